package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import online.prinovo.app.R;

/**
 * About screen: a centred brand card, three stat cards in a row, a safety note and a version
 * footer, all added to the shell's content layout.
 */
public final class AboutFragment extends Page {
    @Override
    public final View createView() {
        View buildShell = createPageHeader("About us", null, null);
        // The shell's tag holds the inner LinearLayout that takes the page content, so every card
        // below goes into it and the shell itself is returned.
        LinearLayout linearLayout = (LinearLayout) buildShell.getTag();
        LinearLayout createCard = UiHelpers.createCard(activity);
        // Gravity 1 is CENTER_HORIZONTAL, so the logo and texts are centred across the card.
        createCard.setGravity(1);
        createCard.setPadding(UiHelpers.dp(22.0f), UiHelpers.dp(26.0f), UiHelpers.dp(22.0f), UiHelpers.dp(24.0f));
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.koju_logo);
        // 0xFF000000 is opaque black; with clipToOutline the logo is cropped to the circle of this
        // background.
        imageView.setBackground(UiHelpers.createCircleDrawable(-16777216));
        imageView.setClipToOutline(true);
        createCard.addView(imageView, new LinearLayout.LayoutParams(UiHelpers.dp(110.0f), UiHelpers.dp(110.0f)));
        TextView createTextView = UiHelpers.createTextView(activity, "Acme Pantry", 23.0f, -15000801, 3);
        createTextView.setPadding(0, UiHelpers.dp(14.0f), 0, 0);
        createCard.addView(createTextView);
        createCard.addView(UiHelpers.createTextView(activity, "Quality • Flavour • Satisfaction", 13.0f, -6522350, 2));
        TextView createBodyText = UiHelpers.createBodyText(activity, "Acme Pantry sells quality food seasonings and spices - Onga, Maggi, Knorr, Badia and more - wholesale and retail in Freetown, Sierra Leone. Beyond the shop we are a food vendor at events: spice & grill, and our seasonings on sale.\n\nOrder in the app, pay safely with Monime (Orange Money or Afrimoney) and we deliver across Freetown.");
        // Gravity 17 is CENTER, so the body text is centred both ways.
        createBodyText.setGravity(17);
        createBodyText.setPadding(0, UiHelpers.dp(14.0f), 0, 0);
        createCard.addView(createBodyText);
        linearLayout.addView(createCard, UiHelpers.defaultCardParams());
        LinearLayout createHorizontalLayout = UiHelpers.createHorizontalLayout(activity);
        // Baseline alignment is off so the stat cards, whose texts differ in size, are not shifted
        // against each other.
        createHorizontalLayout.setBaselineAligned(false);
        // Math.max shows at least 1, so an empty catalog still reads "1 Products" rather than 0.
        createHorizontalLayout.addView(buildStatCard(String.valueOf(Math.max(AppState.products.size(), 1)), "Products"), UiHelpers.weightedLayoutParams());
        createHorizontalLayout.addView(UiHelpers.createSpacer(activity, 10));
        createHorizontalLayout.addView(buildStatCard(String.valueOf(Math.max(AppState.categories.size(), 1)), "Categories"), UiHelpers.weightedLayoutParams());
        createHorizontalLayout.addView(UiHelpers.createSpacer(activity, 10));
        // The fee is formatted by formatPrice and can be longer than the counts; the stat card
        // cuts it to one line.
        createHorizontalLayout.addView(buildStatCard(UiHelpers.formatPrice(AppState.getStandardDeliveryFee()), "Delivery from"), UiHelpers.weightedLayoutParams());
        linearLayout.addView(createHorizontalLayout, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 14));
        LinearLayout createCard2 = UiHelpers.createCard(activity);
        LinearLayout createHorizontalLayout2 = UiHelpers.createHorizontalLayout(activity);
        createHorizontalLayout2.addView(UiHelpers.createIconBadge(activity, R.drawable.ic_shield_check, -1706260, -14770598, 46.0f, 14.0f));
        createHorizontalLayout2.addView(UiHelpers.createSpacer(activity, 12));
        LinearLayout createVerticalLayout = UiHelpers.createVerticalLayout(activity);
        createVerticalLayout.addView(UiHelpers.createTextView(activity, "Built to keep you safe", 15.0f, -15000801, 2));
        createVerticalLayout.addView(UiHelpers.createTextView(activity, "Encrypted connection, your sign-in kept in the phone's secure key store, payments only on Monime's page.", 12.5f, -9475980, 0));
        createHorizontalLayout2.addView(createVerticalLayout, UiHelpers.weightedLayoutParams());
        createCard2.addView(createHorizontalLayout2);
        linearLayout.addView(createCard2, UiHelpers.defaultCardParams());
        // The version text is fixed here and is not read from the installed package.
        TextView createTextView2 = UiHelpers.createTextView(activity, "App version 5.1 (51)\n© 2026 Acme Pantry. All rights reserved.", 12.0f, -6647394, 0);
        createTextView2.setGravity(17);
        linearLayout.addView(createTextView2, UiHelpers.createLayoutParams(-1, -2, 18, 6, 18, 10));
        return buildShell;
    }

    // A small card with a large value above a caption
    public final LinearLayout buildStatCard(String str, String str2) {
        LinearLayout createVerticalLayout = UiHelpers.createVerticalLayout(activity);
        createVerticalLayout.setGravity(1);
        createVerticalLayout.setBackground(UiHelpers.createRoundedDrawable(-1, 18.0f));
        createVerticalLayout.setElevation(UiHelpers.dp(1.0f));
        createVerticalLayout.setPadding(UiHelpers.dp(8.0f), UiHelpers.dp(14.0f), UiHelpers.dp(8.0f), UiHelpers.dp(14.0f));
        // One line with an end ellipsis keeps the three equally weighted cards the same height
        // when a value is too wide.
        TextView createTextView = UiHelpers.createTextView(activity, str, 18.0f, -15658735, 3);
        createTextView.setSingleLine(true);
        createTextView.setEllipsize(TextUtils.TruncateAt.END);
        createVerticalLayout.addView(createTextView);
        createVerticalLayout.addView(UiHelpers.createTextView(activity, str2, 12.0f, -6647394, 1));
        return createVerticalLayout;
    }
}
