package unnamed;

import android.view.View;

/**
 * Cart page: 0 clear the cart after a confirmation, 1 and 2 go shopping, 3 checkout (signing in
 * first when signed out; run() then replaces the sign-in screen with the checkout).
 */
public final class CartPageClickListener implements View.OnClickListener, Runnable {
    public final int kind;
    public final ShopPage page;

    public CartPageClickListener(ShopPage page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.page.activity.showConfirmDialog("Clear your cart?", "All products will be removed from your cart.", "Clear cart", "Keep them", new CleanupTask(1));
                return;
            case 1:
            case 2:
                this.page.activity.selectTab(1);
                return;
            default:
                if (AppState.isLoggedIn()) {
                    this.page.activity.pushScreen(new CheckoutPage());
                } else {
                    this.page.activity.pushScreen(new AccountScreen(this));
                }
                return;
        }
    }

    @Override
    public final void run() {
        this.page.activity.replaceScreen(new CheckoutPage());
    }
}
