/*
 * Handles the checkout screen's clicks, with kind picking the action: 0 opens the area dialog, 1
 * checks the cart and places the order, and any other value opens the terms page. The order path
 * runs a chain of guards, and each guard stops the path at its first failure with a snackbar, a
 * field error or a dialog. When every guard passes, it disables the pay button and runs the order
 * task, loading the catalog first when the app is not ready.
 */
package unnamed;

import android.view.View;

import online.prinovo.app.MainActivity;

public final class CheckoutClickListener implements View.OnClickListener {

    public final int kind;
    public final CheckoutPage page;

    public CheckoutClickListener(CheckoutPage page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        CheckoutPage checkoutPage = page;
        switch (this.kind) {
            case 0: {
                UiFactory.showAreaDialog(checkoutPage.activity, new AreaSelectionHandler(checkoutPage, 0));
                return;
            }
            case 1: {
                checkoutPage.activity.hideKeyboard();
                // Guards run in this order: paused ordering, empty cart (which navigates back
                // instead of warning), unavailable items, minimum total, area, then address.
                if (AppState.config.optBoolean("ordersPaused")) {
                    checkoutPage.activity.showSnackbar(AppState.config.optString("ordersPausedText", "We are not taking new orders right now."), false);
                    return;
                }
                if (CartStore.cartItems.size() == 0) {
                    checkoutPage.activity.goBack();
                    return;
                }
                if (!CartStore.getInvalidItems().isEmpty()) {
                    checkoutPage.activity.showSnackbar("Some products in your cart are no longer available.", false);
                    return;
                }
                final double min = AppState.config.optDouble("minOrder", 0.0);
                // A minOrder of 0 or a missing one turns this check off; with minOrder 10 and a
                // cart total of 8 the snackbar shows and nothing is sent.
                if (min > 0.0 && CartStore.getCartTotal() < min) {
                    checkoutPage.activity.showSnackbar("The smallest order is " + UiHelpers.formatPrice(min) + ". Please add a little more.", false);
                    return;
                }
                // A negative areaId means no area has been picked yet, and the dialog then opens
                // with handler mode 1 instead of 0.
                if (checkoutPage.areaId < 0) {
                    checkoutPage.activity.showSnackbar("Please choose your area / main street.", false);
                    UiFactory.showAreaDialog(checkoutPage.activity, new AreaSelectionHandler(checkoutPage, 1));
                    return;
                }
                final String address = checkoutPage.addressField.getText();
                // Fewer than four characters, such as "12", only sets the field error and leaves
                // the pay button enabled.
                if (address.length() < 4) {
                    checkoutPage.addressField.setError("Please type your house number, street or a landmark.");
                }
                else {
                    checkoutPage.addressField.setError(null);
                    UiHelpers.setDisabledState(checkoutPage.payButton, true);
                    UiHelpers.setLabelText(checkoutPage.payButton, "Making your order...");
                    final TaskRunnable placeOrder = new TaskRunnable(1, checkoutPage, address);
                    // When the app is not ready, the order task is wrapped so it runs after the
                    // catalog response arrives rather than right away.
                    if (!AppState.ready) {
                        // Load the catalog first, then place the order
                        MainActivity activity = checkoutPage.activity;
                        TaskRunnable afterCatalog = new TaskRunnable(2, checkoutPage, placeOrder);
                        ApiClient.postAsync("catalog", null, new CallbackTask(4, activity, afterCatalog));
                        return;
                    }
                    placeOrder.run();
                }
                return;
            }
            default: {
                checkoutPage.activity.pushScreen(new LegalDocPage("terms"));
            }
        }
    }
}
