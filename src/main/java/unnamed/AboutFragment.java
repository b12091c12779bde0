/*
 * Builds the static About screen by stacking cards into the scrolling content of a shared page
 * header. The cards are a brand card with a round logo, name, tagline and story, then a row of
 * three stat cards read from AppState, then a safety note and a centred footer. The stat values
 * are read once, when the view is built. buildStatCard makes each of the three equal-width tiles
 * in the stats row.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import online.prinovo.app.R;

public final class AboutFragment extends Page {
    @Override
    public final View createView() {
        // createPageHeader returns the page root, and its tag holds the LinearLayout that every
        // card below is added to.
        View page = createPageHeader("About us", null, null);
        LinearLayout content = (LinearLayout) page.getTag();
        LinearLayout brandCard = UiHelpers.createCard(activity);
        brandCard.setGravity(Gravity.CENTER_HORIZONTAL);
        brandCard.setPadding(UiHelpers.dp(22.0f), UiHelpers.dp(26.0f), UiHelpers.dp(22.0f), UiHelpers.dp(24.0f));
        ImageView logo = new ImageView(activity);
        logo.setImageResource(R.drawable.koju_logo);
        logo.setBackground(UiHelpers.createCircleDrawable(-16777216));
        // Clipping to the outline crops the logo to the circular background drawable set just
        // above.
        logo.setClipToOutline(true);
        brandCard.addView(logo, new LinearLayout.LayoutParams(UiHelpers.dp(110.0f), UiHelpers.dp(110.0f)));
        TextView nameView = UiHelpers.createTextView(activity, "Acme Pantry", 23.0f, -15000801, 3);
        nameView.setPadding(0, UiHelpers.dp(14.0f), 0, 0);
        brandCard.addView(nameView);
        brandCard.addView(UiHelpers.createTextView(activity, "Quality • Flavour • Satisfaction", 13.0f, -6522350, 2));
        TextView storyView = UiHelpers.createBodyText(activity, "Acme Pantry sells quality food seasonings and spices - Onga, Maggi, Knorr, Badia and more - wholesale and retail in Freetown, Sierra Leone. Beyond the shop we are a food vendor at events: spice & grill, and our seasonings on sale.\n\nOrder in the app, pay safely with Monime (Orange Money or Afrimoney) and we deliver across Freetown.");
        storyView.setGravity(Gravity.CENTER);
        storyView.setPadding(0, UiHelpers.dp(14.0f), 0, 0);
        brandCard.addView(storyView);
        content.addView(brandCard, UiHelpers.defaultCardParams());
        LinearLayout statsRow = UiHelpers.createHorizontalLayout(activity);
        // Baseline alignment is turned off so that the weighted tiles line up by their tops, not
        // by the baseline of their first text.
        statsRow.setBaselineAligned(false);
        // Math.max keeps the count at least 1, so an empty or not yet loaded catalog shows "1" and
        // not "0"; the same holds for categories.
        statsRow.addView(buildStatCard(String.valueOf(Math.max(AppState.products.size(), 1)), "Products"), UiHelpers.weightedLayoutParams());
        statsRow.addView(UiHelpers.createSpacer(activity, 10));
        statsRow.addView(buildStatCard(String.valueOf(Math.max(AppState.categories.size(), 1)), "Categories"), UiHelpers.weightedLayoutParams());
        statsRow.addView(UiHelpers.createSpacer(activity, 10));
        // The third tile shows the standard delivery fee run through formatPrice. A long price is
        // cut with an ellipsis by buildStatCard, not wrapped.
        statsRow.addView(buildStatCard(UiHelpers.formatPrice(AppState.getStandardDeliveryFee()), "Delivery from"), UiHelpers.weightedLayoutParams());
        // -1 and -2 are the platform MATCH_PARENT and WRAP_CONTENT, so the row spans the width
        // with 18dp side margins and a 14dp bottom gap.
        content.addView(statsRow, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 14));
        LinearLayout safetyCard = UiHelpers.createCard(activity);
        LinearLayout safetyRow = UiHelpers.createHorizontalLayout(activity);
        safetyRow.addView(UiHelpers.createIconBadge(activity, R.drawable.ic_shield_check, -1706260, -14770598, 46.0f, 14.0f));
        safetyRow.addView(UiHelpers.createSpacer(activity, 12));
        LinearLayout safetyTexts = UiHelpers.createVerticalLayout(activity);
        safetyTexts.addView(UiHelpers.createTextView(activity, "Built to keep you safe", 15.0f, -15000801, 2));
        safetyTexts.addView(UiHelpers.createTextView(activity, "Encrypted connection, your sign-in kept in the phone's secure key store, payments only on Monime's page.", 12.5f, -9475980, 0));
        safetyRow.addView(safetyTexts, UiHelpers.weightedLayoutParams());
        safetyCard.addView(safetyRow);
        content.addView(safetyCard, UiHelpers.defaultCardParams());
        TextView footer = UiHelpers.createTextView(activity, "App version 5.1 (51)\n© 2026 Acme Pantry. All rights reserved.", 12.0f, -6647394, 0);
        footer.setGravity(Gravity.CENTER);
        content.addView(footer, UiHelpers.createLayoutParams(-1, -2, 18, 6, 18, 10));
        return page;
    }

    // A small card with a large value above a caption
    public final LinearLayout buildStatCard(String value, String caption) {
        LinearLayout card = UiHelpers.createVerticalLayout(activity);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackground(UiHelpers.createRoundedDrawable(-1, 18.0f));
        card.setElevation(UiHelpers.dp(1.0f));
        card.setPadding(UiHelpers.dp(8.0f), UiHelpers.dp(14.0f), UiHelpers.dp(8.0f), UiHelpers.dp(14.0f));
        TextView valueView = UiHelpers.createTextView(activity, value, 18.0f, -15658735, 3);
        valueView.setSingleLine(true);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        card.addView(valueView);
        card.addView(UiHelpers.createTextView(activity, caption, 12.0f, -6647394, 1));
        return card;
    }
}
