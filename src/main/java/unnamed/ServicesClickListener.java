/*
 * A click listener whose fixed kind picks one services-page action. Each case calls into the page
 * or its activity and returns at once, so only one action runs per tap.
 */
package unnamed;

import android.view.View;

/**
 * Services page actions: 0 shop, 1-3 and 5 book us (quote form preset to an event), 4 events,
 * 6 call, 7 WhatsApp.
 */
public final class ServicesClickListener implements View.OnClickListener {
    public final ShopPage page;
    public final int kind;

    public ServicesClickListener(ShopPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.page.activity.selectTab(1);
                return;
            case 4:
                this.page.activity.pushScreen(new EventsSection());
                return;
            case 6:
                this.page.activity.dialPhone(AppState.getPhoneTel(0));
                return;
            case 7:
                this.page.activity.openWhatsApp("");
                return;
            // Every kind not matched above falls through to here, including any unexpected value
            // as well as 1, 2, 3 and 5.
            default:
                this.page.openEventBooking();
        }
    }
}
