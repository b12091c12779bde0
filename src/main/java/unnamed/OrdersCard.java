/*
 * Page that lists the signed-in user's orders as tappable cards. onShown starts the orders
 * request, and the loading flag keeps requests from overlapping. createView chooses among states
 * in order: a sign-in prompt when logged out, a loading view when orders is null and errorMessage
 * is empty, an error view with a retry when orders is null and errorMessage is set, an empty view
 * for an empty array, and otherwise one card for each order object. dispose drops the cached list
 * once the user is logged out.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import online.prinovo.app.MainActivity;
import online.prinovo.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrdersCard extends Page {
    public JSONArray orders;
    public boolean loading;
    public String errorMessage = "";

    public static void showRetry(MainActivity activity, JSONObject json, LinearLayout button) {
        // The button is put in its disabled state before the request is posted. The EventStoreTask
        // holds the button, the order and the activity for when the call returns.
        UiHelpers.setDisabledState(button, true);
        // optInt gives 0 when the order has no "id".
        ApiClient.postAsync("retry", ApiClient.jsonOf("orderId", json.optInt("id")), new EventStoreTask(button, json, activity, 2));
    }

    @Override
    public final boolean showsTabBar() {
        return false;
    }

    @Override
    public final View createView() {
        // The one-element array lets createPageHeader hand the header layout back to this method.
        LinearLayout[] header = new LinearLayout[1];
        String subtitle;
        if (this.orders == null) {
            subtitle = null;
        } else {
            // Example: 1 gives "1 order" and 3 gives "3 orders"; while orders is null, the
            // subtitle stays null.
            subtitle = this.orders.length() + (this.orders.length() == 1 ? " order" : " orders");
        }
        View page = createPageHeader("My orders", subtitle, header);
        addHeaderAction(header[0], R.drawable.ic_refresh, new OrdersClickListener(this, 0));
        // The content container is read from the tag of the page that createPageHeader returned.
        LinearLayout content = (LinearLayout) page.getTag();
        // The login check comes before any look at orders, so a logged-out user sees the sign-in
        // prompt even when a list is still cached.
        if (!AppState.isLoggedIn()) {
            content.addView(UiHelpers.createEmptyStateView(this.activity, R.drawable.ic_lock, "Please sign in", "Sign in to see your orders.", "Sign in", new OrdersClickListener(this, 1)));
            return page;
        }
        if (this.orders == null) {
            // An empty errorMessage means no failure has been recorded, so a null list is shown as
            // loading.
            if (this.errorMessage.isEmpty()) {
                content.addView(UiHelpers.createLoadingLayout(this.activity, "Loading your orders..."));
                return page;
            }
            content.addView(UiHelpers.createEmptyStateView(this.activity, R.drawable.ic_refresh, "Could not load your orders", this.errorMessage, "Try again", new OrdersClickListener(this, 2)));
            return page;
        }
        if (this.orders.length() == 0) {
            content.addView(UiHelpers.createEmptyStateView(this.activity, R.drawable.ic_receipt, "No orders yet", "When you order, you can follow it here - from payment to delivery.", "Start shopping", new OrdersClickListener(this, 3)));
            return page;
        }
        for (int i = 0; i < this.orders.length(); i++) {
            JSONObject order = this.orders.optJSONObject(i);
            // optJSONObject returns null for entries that are not objects, and those entries get
            // no card.
            if (order != null) {
                LinearLayout card = UiHelpers.createCard(this.activity);
                card.setPadding(UiHelpers.dp(16.0f), UiHelpers.dp(16.0f), UiHelpers.dp(16.0f), UiHelpers.dp(14.0f));
                card.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(-1, 22.0f), 335544320, 22.0f));
                card.setClickable(true);
                card.setOnClickListener(new ActionClickListener(8, this, order));
                ViewGroup topRow = UiHelpers.createHorizontalLayout(this.activity);
                topRow.addView(UiHelpers.createIconBadge(this.activity, R.drawable.ic_package, -2863, -7706112, 42.0f, 13.0f));
                topRow.addView(UiHelpers.createSpacer(this.activity, 12));
                ViewGroup titleColumn = UiHelpers.createVerticalLayout(this.activity);
                TextView codeView = UiHelpers.createTextView(this.activity, order.optString("code"), 15.0f, -15000801, 2);
                codeView.setSingleLine(true);
                codeView.setEllipsize(TextUtils.TruncateAt.END);
                titleColumn.addView(codeView);
                titleColumn.addView(UiHelpers.createTextView(this.activity, order.optString("date"), 12.5f, -6647394, 0));
                topRow.addView(titleColumn, UiHelpers.weightedLayoutParams());
                topRow.addView(UiFactory.createStatusBadge(this.activity, order.optString("payment"), order.optString("status")));
                card.addView(topRow);
                JSONArray lines = order.optJSONArray("lines");
                StringBuilder sb = new StringBuilder();
                if (lines != null) {
                    // At most three line items are listed; for example, qty 2 Tea and qty 1 Cake
                    // give "2× Tea, 1× Cake".
                    for (int j = 0; j < lines.length() && j < 3; j++) {
                        JSONObject line = lines.optJSONObject(j);
                        // Line items that are not objects are skipped, as orders are above.
                        if (line == null) {
                            continue;
                        }
                        // Adds a separator only between items, never before the first one.
                        if (sb.length() > 0) {
                            sb.append(", ");
                        }
                        sb.append(line.optString("qty"));
                        sb.append("× ");
                        sb.append(line.optString("name"));
                    }
                    // With 5 lines, three are listed and " and 2 more" is added. The count uses
                    // the full array length, so it includes any line that was skipped for not
                    // being an object.
                    if (lines.length() > 3) {
                        sb.append(" and ");
                        sb.append(lines.length() - 3);
                        sb.append(" more");
                    }
                }
                TextView linesView = UiHelpers.createTextView(this.activity, sb.toString(), 13.0f, -9475980, 0);
                // Caps the summary at two lines.
                linesView.setMaxLines(2);
                linesView.setPadding(0, UiHelpers.dp(12.0f), 0, UiHelpers.dp(10.0f));
                card.addView(linesView);
                ViewGroup bottomRow = UiHelpers.createHorizontalLayout(this.activity);
                // optDouble gives NaN when "total" is missing, and that NaN is what formatPrice
                // receives.
                bottomRow.addView(UiHelpers.createTextView(this.activity, UiHelpers.formatPrice(order.optDouble("total")), 17.0f, -15658735, 3), UiHelpers.weightedLayoutParams());
                // Orders with canPay get a "Pay now" button; the others show a details hint. In
                // both cases the whole card stays clickable.
                if (order.optBoolean("canPay")) {
                    View payButton = UiHelpers.createButton(this.activity, "Pay now", 0, 0);
                    payButton.setMinimumHeight(UiHelpers.dp(40.0f));
                    payButton.setPadding(UiHelpers.dp(16.0f), UiHelpers.dp(8.0f), UiHelpers.dp(16.0f), UiHelpers.dp(8.0f));
                    payButton.setOnClickListener(new DialogClickListener(this, order, payButton, 0));
                    // -2 is WRAP_CONTENT, so the button keeps its natural size instead of taking
                    // the weighted space.
                    bottomRow.addView(payButton, new LinearLayout.LayoutParams(-2, -2));
                } else {
                    bottomRow.addView(UiHelpers.createTextView(this.activity, "Details  →", 13.5f, -7706112, 2));
                }
                card.addView(bottomRow);
                content.addView(card, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 12));
            }
        }
        return page;
    }

    @Override
    public final void onShown() {
        loadOrders();
    }

    @Override
    public final void dispose() {
        // After logout, the cached list is dropped and the page is rebuilt, so the next render
        // starts from the null state.
        if (!AppState.isLoggedIn()) {
            this.orders = null;
            refresh();
        }
    }

    public final void loadOrders() {
        // While loading is true, further calls do nothing until something sets it back to false.
        if (!this.loading && AppState.isLoggedIn()) {
            this.loading = true;
            ApiClient.postAsync("orders", null, new TaskDispatcher(9, this));
        }
    }
}
