package unnamed;

/** Receives the chosen delivery area: areaId 0 is a typed area, fare -1 is unknown. */
public interface DialogCallback {
    void onStateChanged(int areaId, String name, double fare);
}
