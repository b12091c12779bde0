package unnamed;

/** Takes the area chosen in the picker into the checkout (kind 0 from the area button, 1 from Pay). */
public final class AreaSelectionHandler implements AreaChoiceCallback {
    public final int kind;
    public final CheckoutPage page;

    public AreaSelectionHandler(CheckoutPage page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onAreaChosen(int areaId, String name, double fare) {
        this.page.areaId = areaId;
        this.page.areaName = name;
        this.page.fare = fare;
        this.page.updateAreaLabel();
        this.page.updateTotals();
    }
}
