package unnamed;

/** Receives the chosen delivery area: areaId 0 is a typed area, fare -1 is unknown. */
public interface AreaChoiceCallback {
    void onAreaChosen(int areaId, String name, double fare);
}
