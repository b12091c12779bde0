/*
 * Builds the checkout screen from three cards: a delivery card with the area selector and address,
 * an order card with cart lines and the products, delivery, reward and total rows, and a payment
 * card followed by the pay button. When no area is chosen yet, the area state (areaId, areaName,
 * fare) is preselected from the signed-in user's profile, then feeds updateAreaLabel and
 * updateTotals. updateTotals writes into views that exist only after createView, so onShown checks
 * for them first. createView also asks for the areas list when it is empty, and for the reward
 * when the user is logged in.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import online.prinovo.app.MainActivity;
import online.prinovo.app.R;

import org.json.JSONObject;

public final class CheckoutPage extends Page {

    /**
     * -1 means no area is chosen. 0 means a free-text area whose fare is unknown (fare -1). Above
     * 0, the id is from the areas list and fare holds that area's fare.
     */
    public int areaId = -1;
    public String areaName = "";
    /**
     * -1 means no known fare; updateTotals passes the fare on only when areaId is above 0.
     */
    public double fare = -1.0;

    public LinearLayout areaButton;
    public FormField addressField;
    public TextView deliveryFeeView;
    public TextView discountView;
    public TextView totalView;
    public LinearLayout payButton;

    @Override
    public final boolean showsTabBar() {
        return false;
    }

    @Override
    public final View createView() {
        View view = createPageHeader("Checkout", "Delivery and payment", null);
        LinearLayout content = (LinearLayout) view.getTag();
        JSONObject user = AppState.user;
        // When the config flag ordersPaused is true, a notice card goes first, using the config's
        // ordersPausedText or a fallback message.
        if (AppState.config.optBoolean("ordersPaused")) {
            content.addView(UiHelpers.createInfoCard(this.activity, R.drawable.ic_info, AppState.config.optString("ordersPausedText", "We are not taking new orders right now."), -135958, -2734779), UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 12));
        }
        // Preselect the area saved in the user's profile.
        if (this.areaId < 0 && user != null) {
            // A null or non-positive areaId in the profile falls through to the free-text areaText
            // branch.
            if (!user.isNull("areaId") && user.optInt("areaId") > 0) {
                int userAreaId = user.optInt("areaId");
                JSONObject area = null;
                // Linear search of the cached areas for the profile's id; if none matches, area
                // stays null and nothing is preselected.
                for (int i = 0; i < AppState.areas.length(); i++) {
                    JSONObject candidate = AppState.areas.optJSONObject(i);
                    if (candidate != null && candidate.optInt("id") == userAreaId) {
                        area = candidate;
                        break;
                    }
                }
                // Only an area whose status is exactly "active" is preselected, so a saved
                // inactive area leaves areaId at -1.
                if (area != null && "active".equals(area.optString("status"))) {
                    this.areaId = area.optInt("id");
                    this.areaName = area.optString("name");
                    this.fare = area.optDouble("fare");
                }
            } else if (!user.optString("areaText").isEmpty()) {
                this.areaId = 0;
                this.areaName = user.optString("areaText");
                this.fare = -1.0;
            }
        }
        LinearLayout card = UiHelpers.createCard(this.activity);
        card.addView(createSectionHeader("1", "Deliver to"));
        this.areaButton = UiFactory.createAreaSelector(this.activity, "Choose your area / main street");
        // The same listener class serves the area button, the pay button and the terms text, told
        // apart by the second argument 0, 1 and 2.
        this.areaButton.setOnClickListener(new CheckoutClickListener(this,0));
        card.addView(this.areaButton, UiHelpers.createLayoutParams(-1, -2, 0, 14, 0, 14));
        this.addressField = UiHelpers.createInputField(this.activity, "House number, street and landmark", "e.g. 12 Main Road, near the mosque", 4);
        ((EditText) this.addressField.input).setMinLines(2);
        if (user != null) {
            // Prefills the address from the profile; when logged out the field stays empty.
            this.addressField.setText(user.optString("address"));
        }
        card.addView((LinearLayout) this.addressField.container);
        LinearLayout row = UiHelpers.createHorizontalLayout(this.activity);
        row.addView(UiHelpers.createIcon(this.activity, R.drawable.ic_phone, -7706112, 18.0f));
        row.addView(UiHelpers.createSpacer(this.activity, 8));
        // With no user the text reads "We will call you"; otherwise it inserts the profile's phone
        // value.
        row.addView(UiHelpers.createTextView(this.activity, "We will call " + (user == null ? "you" : user.optString("phone")) + " to arrange delivery.", 13.0f, -9475980, 0), UiHelpers.weightedLayoutParams());
        card.addView(row);
        content.addView(card, UiHelpers.defaultCardParams());
        LinearLayout orderCard = UiHelpers.createCard(this.activity);
        orderCard.addView(createSectionHeader("2", "Your order"));
        orderCard.addView(UiHelpers.createSpacer(this.activity, 8));

        // Cart lines whose code matches no product are skipped, so there can be fewer rows than
        // cart entries, while the Products row below still comes from CartStore.getCartTotal.
        for (Object entry : CartStore.cartItems) {
            CartItem item = (CartItem) entry;
            Product product = AppState.findProductByCode(item.code);
            if (product != null) {
                LinearLayout itemRow = UiHelpers.createHorizontalLayout(this.activity);
                itemRow.setPadding(0, UiHelpers.dp(6), 0, UiHelpers.dp(6));
                TextView quantityText = UiHelpers.createTextView(this.activity, item.quantity + "\u00d7", 14.0f, -7706112, 2);
                quantityText.setMinWidth(UiHelpers.dp(38));
                itemRow.addView(quantityText);
                LinearLayout itemInfo = UiHelpers.createVerticalLayout(this.activity);
                TextView productText = UiHelpers.createTextView(this.activity, product.name, 14.0f, -15000801, 1);
                productText.setSingleLine(true);
                productText.setEllipsize(TextUtils.TruncateAt.END);
                itemInfo.addView(productText);
                // Retail lines read "pieces"; otherwise the pack name is lowercased and gets an
                // "s" unless quantity is 1, e.g. 3 of a pack named Carton gives "cartons".
                itemInfo.addView(UiHelpers.createTextView(this.activity, item.retail ? "pieces" : product.getPackName().toLowerCase(Locale.US) + (item.quantity == 1 ? "" : "s"), 12.0f, -6647394, 0));
                itemRow.addView(itemInfo, UiHelpers.weightedLayoutParams());
                itemRow.addView(UiHelpers.createTextView(this.activity, UiHelpers.formatPrice(item.subtotal()), 14.0f, -15000801, 2));
                orderCard.addView(itemRow);
            }
        }
        orderCard.addView(UiHelpers.createDivider(this.activity), UiHelpers.createLayoutParams(-1, 1, 0, 10, 0, 8));
        orderCard.addView(UiFactory.createLabeledRow(this.activity, "Products", UiHelpers.formatPrice(CartStore.getCartTotal()), false));
        LinearLayout deliveryRow = UiFactory.createLabeledRow(this.activity, "Delivery", "", false);
        // The row's second child is the value text; keeping it lets updateTotals rewrite the
        // amount without rebuilding the row.
        this.deliveryFeeView = (TextView) deliveryRow.getChildAt(1);
        orderCard.addView(deliveryRow);
        LinearLayout discountRow = UiFactory.createLabeledRow(this.activity, "Reward discount", "", false);
        this.discountView = (TextView) discountRow.getChildAt(1);
        this.discountView.setTextColor(-14770598);
        // The discount row shows only while rewardPercent is positive, the same condition under
        // which updateTotals computes a non-zero discount.
        discountRow.setVisibility(AppState.rewardPercent > 0.0 ? View.VISIBLE : View.GONE);
        orderCard.addView(discountRow);
        orderCard.addView(UiHelpers.createDivider(this.activity), UiHelpers.createLayoutParams(-1, 1, 0, 8, 0, 8));
        LinearLayout totalRow = UiFactory.createLabeledRow(this.activity, "Total to pay", "", true);
        this.totalView = (TextView) totalRow.getChildAt(1);
        orderCard.addView(totalRow);
        content.addView(orderCard, UiHelpers.defaultCardParams());
        LinearLayout paymentCard = UiHelpers.createCard(this.activity);
        paymentCard.addView(createSectionHeader("3", "Payment"));
        LinearLayout paymentInfo = UiHelpers.createHorizontalLayout(this.activity);
        paymentInfo.setPadding(0, UiHelpers.dp(14), 0, 0);
        paymentInfo.addView(UiHelpers.createIconBadge(this.activity, R.drawable.ic_shield_check, -1706260, -14770598, 46.0f, 14.0f));
        paymentInfo.addView(UiHelpers.createSpacer(this.activity, 12));
        LinearLayout paymentText = UiHelpers.createVerticalLayout(this.activity);
        paymentText.addView(UiHelpers.createTextView(this.activity, "Pay with Monime", 15.0f, -15000801, 2));
        paymentText.addView(UiHelpers.createTextView(this.activity, "Orange Money or Afrimoney on Monime's secure page. We never see your PIN.", 12.5f, -9475980, 0));
        paymentInfo.addView(paymentText, UiHelpers.weightedLayoutParams());
        paymentCard.addView(paymentInfo);
        content.addView(paymentCard, UiHelpers.defaultCardParams());
        this.payButton = UiHelpers.createButton(this.activity, "Pay", 0, R.drawable.ic_lock);
        this.payButton.setOnClickListener(new CheckoutClickListener(this,1));
        content.addView(this.payButton, UiHelpers.createLayoutParams(-1, -2, 18, 4, 18, 8));
        TextView termsText = UiHelpers.createTextView(this.activity, "By paying you agree to our Terms and Conditions.", 12.0f, -6647394, 0);
        termsText.setGravity(Gravity.CENTER);
        termsText.setOnClickListener(new CheckoutClickListener(this,2));
        content.addView(termsText, UiHelpers.createLayoutParams(-1, -2, 18, 4, 18, 10));
        // Both must run after the area button, the total views and the pay button exist, since
        // each writes into them.
        updateAreaLabel();
        updateTotals();
        // With no cached areas, asks MainActivity to load them; in that case the preselection
        // above found nothing.
        if (AppState.areas.length() == 0) {
            MainActivity.postToAreas(null);
        }
        if (AppState.isLoggedIn()) {
            // Only signed-in users ask the server for their reward; the callback gets this page
            // and the discount row.
            ApiClient.postAsync("reward", null, new CallbackTask(0,this, discountRow));
        }
        return view;
    }

    @Override
    public final void onShown() {
        // deliveryFeeView is null until createView runs, so totals are refreshed only once the
        // views exist, letting a changed cart or area show when the page is shown again.
        if (this.deliveryFeeView != null) {
            updateTotals();
        }
    }

    @Override
    public final void dispose() {
        // Disposing the page while logged out sends the activity back.
        if (!AppState.isLoggedIn()) {
            this.activity.goBack();
        }
    }

    /**
     * The label follows areaId: placeholder text for -1, the name plus a phone-confirmation note
     * for 0, and the name with its formatted fare above 0.
     */
    public final void updateAreaLabel() {
        if (this.areaId < 0) {
            UiFactory.setAreaText(this.areaButton, "Choose your area / main street", false);
        } else if (this.areaId == 0) {
            UiFactory.setAreaText(this.areaButton, this.areaName + "  (fare confirmed by phone)", true);
        } else {
            UiFactory.setAreaText(this.areaButton, this.areaName + "  \u2022  " + UiHelpers.formatPrice(this.fare), true);
        }
    }

    /**
     * Builds a numbered step heading: the number centered in a 26dp circle, a 10dp gap, then the
     * title.
     */
    public final LinearLayout createSectionHeader(String number, String title) {
        LinearLayout layout = UiHelpers.createHorizontalLayout(this.activity);
        TextView view = UiHelpers.createTextView(this.activity, number, 13.0f, -15658735, 3);
        view.setGravity(Gravity.CENTER);
        view.setBackground(UiHelpers.createCircleDrawable(-736208));
        layout.addView(view, new LinearLayout.LayoutParams(UiHelpers.dp(26), UiHelpers.dp(26)));
        layout.addView(UiHelpers.createSpacer(this.activity, 10));
        layout.addView(UiHelpers.createTextView(this.activity, title, 16.5f, -15000801, 2));
        return layout;
    }

    public final void updateTotals() {
        double cartTotal = CartStore.getCartTotal();
        // Only a listed area passes its fare; free-text and unchosen areas pass -1, leaving
        // calculateDeliveryFee to pick the fee.
        double delivery = AppState.calculateDeliveryFee(cartTotal, this.areaId > 0 ? this.fare : -1.0);
        // Only free-text area 0 gets the " (standard)" suffix; listed areas and no area show the
        // bare amount.
        this.deliveryFeeView.setText(UiHelpers.formatPrice(delivery) + (this.areaId > 0 ? "" : this.areaId == 0 ? " (standard)" : ""));
        // The reward discount is a percentage of the products total.
        double discount = 0.0;
        if (AppState.rewardPercent > 0.0) {
            // Rounds to whole hundredths: a cart of 123.45 at rewardPercent 10 gives 1234.5,
            // Math.round gives 1235, so the discount is 12.35.
            discount = Math.round(CartStore.getCartTotal() * AppState.rewardPercent) / 100.0;
        }
        this.discountView.setText("- " + UiHelpers.formatPrice(discount));
        // Clamped at 0 so a discount larger than cart plus delivery never shows a negative total;
        // e.g. cart 100, discount 10, delivery 15 gives 105.
        double total = Math.max(0.0, (cartTotal - discount) + delivery);
        this.totalView.setText(UiHelpers.formatPrice(total));
        // The button label repeats the same total, so it matches the Total row.
        UiHelpers.setLabelText(this.payButton, "Pay " + UiHelpers.formatPrice(total) + " with Monime");
    }


}
