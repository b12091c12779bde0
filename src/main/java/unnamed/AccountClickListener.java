package unnamed;

import android.view.View;

import online.prinovo.app.MainActivity;

/**
 * Account tab rows: 0 edit profile, 1 sign in, 2 create account, 3 orders, 4 notifications,
 * 5 personal details, 6 delivery address, 7 change password, 8 quote, 9 delivery areas, 10 FAQ,
 * 11 sign out. run() is the confirmed sign-out.
 */
public final class AccountClickListener implements View.OnClickListener, Runnable {
    public final ShopPage page;
    public final int kind;

    public AccountClickListener(ShopPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.page.activity;
        switch (this.kind) {
            case 1:
                activity.pushScreen(new AccountScreen((Runnable) null));
                return;
            case 2:
                activity.pushScreen(new CreateAccountPage(null));
                return;
            case 3:
                activity.pushScreen(new OrdersCard());
                return;
            case 4:
                activity.pushScreen(new InfoPage(1));
                return;
            case 7:
                activity.pushScreen(new AccountScreen(1));
                return;
            case 8:
                activity.pushScreen(new QuoteFormView(null));
                return;
            case 9:
                activity.pushScreen(new ShopPage(3));
                return;
            case 10:
                activity.pushScreen(new InfoPage(0));
                return;
            case 11:
                activity.showConfirmDialog("Sign out?", "You can sign in again at any time.", "Sign out", "Cancel", this);
                return;
            default:
                activity.pushScreen(new PersonalDetailsPage());
        }
    }

    @Override
    public final void run() {
        AppState.clearSession();
        this.page.activity.disposeScreens();
        this.page.activity.showSnackbar("You are signed out.", true);
    }
}
