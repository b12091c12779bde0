/*
 * Shows the payment result for one order. createView picks one of three states, paid, failed or
 * waiting, from the loaded order JSON and the checkout flag, then draws a matching icon, message,
 * optional summary and buttons. onShown starts a reload unless a check is running or the order is
 * already paid. loadOrders sets checking, counts the poll and posts an async "orders" request with
 * a TaskDispatcher of code 11 that holds this page. The order, checking and pollCount fields are
 * shared with that request, so each createView call reflects whatever they hold at that moment.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import online.prinovo.app.R;

import org.json.JSONObject;

public final class PaymentStatusPage extends Page {
    public final String orderNumber;
    public final Boolean checkoutSucceeded;
    public JSONObject order;
    public boolean checking;
    public int pollCount;

    public PaymentStatusPage(String orderNumber, Boolean checkoutSucceeded) {
        // A null order number becomes empty, which drops the header subtitle and makes loadOrders
        // return without sending a request.
        this.orderNumber = orderNumber == null ? "" : orderNumber;
        this.checkoutSucceeded = checkoutSucceeded;
    }

    @Override
    public final View createView() {
        View root = createPageHeader("Payment", orderNumber.isEmpty() ? null : "Order " + orderNumber, null);
        // The root's tag is cast to the LinearLayout that every card and button below is appended
        // to.
        LinearLayout list = (LinearLayout) root.getTag();
        // optString returns an empty string for a missing key, so a missing payment field counts
        // as not paid; "PAID" counts as paid because the text is lower-cased first.
        boolean paid = order != null && order.optString("payment").toLowerCase(Locale.US).equals("paid");
        // Failed needs a loaded order that is not paid, plus either "fail" in its payment text or
        // a checkout flag of false; a null flag does not count. Example: payment "pending" with
        // checkoutSucceeded false gives failed, while the same order with a null flag gives the
        // waiting state.
        boolean failed = order != null && !paid && (order.optString("payment").toLowerCase(Locale.US).contains("fail") || Boolean.FALSE.equals(checkoutSucceeded));
        LinearLayout box = UiHelpers.createCard(activity);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(UiHelpers.dp(22.0f), UiHelpers.dp(30.0f), UiHelpers.dp(22.0f), UiHelpers.dp(24.0f));
        FrameLayout iconCircle = new FrameLayout(activity);
        int circleColor = paid ? 0xFFE5F6EC : failed ? 0xFFFDECEA : 0xFFFFF4D1;
        iconCircle.setBackground(UiHelpers.createCircleDrawable(circleColor));
        // The spinner appears only while a check runs and no order has arrived yet; during a
        // recheck of an already loaded order the state icon stays.
        if (checking && order == null) {
            iconCircle.addView(UiHelpers.createProgressBar(activity, 44), new FrameLayout.LayoutParams(UiHelpers.dp(44.0f), UiHelpers.dp(44.0f), Gravity.CENTER));
        } else {
            View icon = UiHelpers.createIcon(activity, paid ? R.drawable.ic_check_circle : failed ? R.drawable.ic_close : R.drawable.ic_clock, paid ? 0xFF1E9E5A : failed ? 0xFFD64545 : 0xFFB8860B, 48.0f);
            iconCircle.addView(icon, new FrameLayout.LayoutParams(UiHelpers.dp(48.0f), UiHelpers.dp(48.0f), Gravity.CENTER));
        }
        box.addView(iconCircle, new LinearLayout.LayoutParams(UiHelpers.dp(100.0f), UiHelpers.dp(100.0f)));
        String title = paid ? "Payment received!" : failed ? "Payment not completed" : "Waiting for your payment";
        String body = paid ? "Thank you! Your order is confirmed. We will call you on your phone number to arrange delivery." : failed ? "No money was taken. You can try again now or pay later from My orders." : "Finish paying on the Monime page. When you are done, come back here and we will confirm your order.";
        TextView heading = UiHelpers.createTextView(activity, title, 21.0f, 0xFF1B1B1F, 3);
        heading.setGravity(Gravity.CENTER);
        heading.setPadding(0, UiHelpers.dp(18.0f), 0, UiHelpers.dp(6.0f));
        box.addView(heading);
        TextView text = UiHelpers.createBodyText(activity, body);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        // The summary needs loaded order data, so the waiting state without an order shows only
        // the message.
        if (order != null) {
            LinearLayout summary = UiHelpers.createVerticalLayout(activity);
            summary.setBackground(UiHelpers.createRoundedDrawable(0xFFFAF7F9, 16.0f));
            summary.setPadding(UiHelpers.dp(14.0f), UiHelpers.dp(10.0f), UiHelpers.dp(14.0f), UiHelpers.dp(10.0f));
            summary.addView(UiFactory.createLabeledRow(activity, "Order", order.optString("code"), false));
            summary.addView(UiFactory.createLabeledRow(activity, "Total", UiHelpers.formatPrice(order.optDouble("total")), false));
            // -1 and -2 are the match-parent and wrap-content sizes.
            box.addView(summary, UiHelpers.createLayoutParams(-1, -2, 0, 18, 0, 0));
        }
        list.addView(box, UiHelpers.defaultCardParams());
        // Clearing pay_pending and pay_url happens inside view creation, so it runs every time a
        // paid view is drawn.
        if (paid) {
            AppState.setPref("pay_pending", "");
            AppState.setPref("pay_url", "");
            View orders = UiHelpers.createButton(activity, "View my orders", 0, R.drawable.ic_receipt);
            // PaymentClickListener codes 0 to 4 tell apart the buttons of this page.
            orders.setOnClickListener(new PaymentClickListener(this, 0));
            list.addView(orders, UiHelpers.createLayoutParams(-1, -2, 18, 4, 18, 10));
            View shop = UiHelpers.createButton(activity, "Keep shopping", 2, 0);
            shop.setOnClickListener(new PaymentClickListener(this, 1));
            list.addView(shop, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 10));
        } else {
            View pay = UiHelpers.createButton(activity, failed ? "Try paying again" : "Open the payment page", 0, R.drawable.ic_card);
            // Code 9 also receives the button itself, not only the page.
            pay.setOnClickListener(new ActionClickListener(9, this, pay));
            list.addView(pay, UiHelpers.createLayoutParams(-1, -2, 18, 4, 18, 10));
            View checkNow = UiHelpers.createButton(activity, "I have paid - check again", 1, R.drawable.ic_refresh);
            checkNow.setOnClickListener(new PaymentClickListener(this, 2));
            list.addView(checkNow, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 10));
            View later = UiHelpers.createButton(activity, "Pay later from My orders", 2, 0);
            later.setOnClickListener(new PaymentClickListener(this, 3));
            list.addView(later, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 10));
            View wa = UiHelpers.createInfoCard(activity, R.drawable.ic_whatsapp, "Paid but it still says waiting? Send us your order number on WhatsApp and we will check straight away.", 0xFFE5F6EC, 0xFF17643C);
            wa.setOnClickListener(new PaymentClickListener(this, 4));
            list.addView(wa, UiHelpers.createLayoutParams(-1, -2, 18, 6, 18, 10));
        }
        return root;
    }

    @Override
    public final boolean showsTabBar() {
        return false;
    }

    @Override
    public final void onShown() {
        // A check already in flight is not started a second time.
        if (checking) {
            return;
        }
        // Once the order reports paid, showing the page again no longer fetches.
        if (order == null || !"paid".equalsIgnoreCase(order.optString("payment"))) {
            loadOrders();
        }
    }

    public final void loadOrders() {
        // Without an order number or a logged-in user nothing is sent, and checking and pollCount
        // stay unchanged.
        if (orderNumber.isEmpty() || !AppState.isLoggedIn()) {
            return;
        }
        checking = true;
        // pollCount rises with each request sent, not with each answer.
        pollCount++;
        ApiClient.postAsync("orders", null, new TaskDispatcher(11, this));
    }
}
