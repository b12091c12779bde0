package unnamed;

import online.prinovo.app.KojuApp;
import online.prinovo.app.MainActivity;

import org.json.JSONObject;

/**
 * The "checkout" reply (ok, code, redirectUrl, message): on success the cart is emptied, the order
 * waits as pay_pending, its status page replaces the checkout and the payment page opens.
 */
public final class CheckoutResponseCallback implements ApiCallback {
    public final int kind;
    public final CheckoutPage page;

    public CheckoutResponseCallback(CheckoutPage page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void handleResponse(JSONObject reply) {
        MainActivity activity = this.page.activity;
        UiHelpers.setDisabledState(this.page.payButton, false);
        this.page.updateTotals();
        if (!reply.optBoolean("ok")) {
            activity.showSnackbar(reply.optString("message", "We could not place your order. Please try again."), false);
            return;
        }
        String code = reply.optString("code");
        String url = reply.optString("redirectUrl");
        CartStore.cartItems.clear();
        CartStore.saveCart();
        AppState.setPref("pay_pending", code);
        AppState.setPref("pay_url", url);
        activity.replaceScreen(new PaymentStatusPage(code, null));
        KojuApp.runPendingListeners();
        if (!url.isEmpty()) {
            activity.openWebPage(url);
        }
    }
}
