/*
 * Maps the orders page's buttons to sign-in, tab switching or reloading.
 */
package unnamed;

import android.view.View;

/** The orders page: kind 0 reloads, 1 signs in, 2 retries after an error, 3 goes shopping. */
public final class OrdersClickListener implements View.OnClickListener {
    public final OrdersCard page;
    public final int kind;

    public OrdersClickListener(OrdersCard page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 and any unlisted kind fall through to a plain reload.
        switch (this.kind) {
            case 1:
                this.page.activity.pushScreen(new AccountScreen((Runnable) null));
                return;
            case 2:
                // The error text is emptied before refresh, so the redrawn page no longer shows it
                // while orders are fetched again.
                this.page.errorMessage = "";
                this.page.refresh();
                this.page.loadOrders();
                return;
            case 3:
                this.page.activity.selectTab(1);
                return;
            default:
                this.page.loadOrders();
        }
    }
}
