/*
 * Shows the privacy policy or the terms document as styled text in a card. The HTML comes from
 * this object, then from a prefs cache. With neither, createView shows a loading layout. onShown
 * posts a "docs" request naming the document, handled by a TaskDispatcher with this page.
 */
package unnamed;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LegalDocPage extends Page {
    public final String docName;
    public String html;

    public LegalDocPage(String docName) {
        this.docName = docName;
    }

    @Override
    public final boolean showsTabBar() {
        return false;
    }

    @Override
    public final View createView() {
        // Any name other than "privacy" gets the terms title; the footer path below uses the same
        // check.
        String title = "privacy".equals(docName) ? "Privacy Policy" : "Terms and Conditions";
        View layout = createPageHeader(title, "Sample Store", null);
        LinearLayout contentLayout = (LinearLayout) layout.getTag();
        
        if (html == null) {
            String cached = AppState.getPref("doc_".concat(docName));
            // An empty cached string counts as not cached.
            if (!cached.isEmpty()) html = cached;
        }

        if (html == null) {
            contentLayout.addView(UiHelpers.createLoadingLayout(activity, "Loading..."));
            return layout;
        }

        LinearLayout contentCard = UiHelpers.createCard(activity);
        contentCard.setPadding(UiHelpers.dp(20), UiHelpers.dp(20), UiHelpers.dp(20), UiHelpers.dp(20));
        
        // Adapts the markup for Html.fromHtml, case-insensitively and across line breaks. Spans
        // holding only digits become list numbers ("<span>3</span>" gives "3. "), headings become
        // bold text with breaks, and the "updated" span becomes italics.
        String modifiedHtml = html.replaceAll("(?is)<span>(\\d+)</span>", "$1. ")
                .replaceAll("(?is)<h2[^>]*>", "<br><b><big>")
                .replaceAll("(?is)</h2>", "</big></b><br>")
                .replaceAll("(?is)<h3[^>]*>", "<br><b>")
                .replaceAll("(?is)</h3>", "</b><br>")
                .replaceAll("(?is)<span class=\"updated\">(.*?)</span>", "<i>$1</i><br>");

        TextView textView = UiHelpers.createTextView(activity, Html.fromHtml(modifiedHtml, Html.FROM_HTML_MODE_COMPACT), 14.5f, 0xff3d3640, 0);
        textView.setLineSpacing(0.0f, 1.4f);
        textView.setLinkTextColor(0xff8a6a00);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextIsSelectable(false);
        
        contentCard.addView(textView);
        contentLayout.addView(contentCard, UiHelpers.defaultCardParams());

        TextView webLink = UiHelpers.createTextView(activity, 
                "Also on our website: samplestore.example/" + ("privacy".equals(docName) ? "privacy-policy" : "terms-and-conditions"), 
                12.5f, 0xff9a919e, 0);
        webLink.setGravity(Gravity.CENTER);
        contentLayout.addView(webLink, UiHelpers.createLayoutParams(-1, -2, 18, 4, 18, 10));
        
        return layout;
    }

    @Override
    public final void onShown() {
        // Requests the document each time the page is shown, not only when no HTML is held.
        ApiClient.postAsync("docs", ApiClient.jsonOf("name", docName), new TaskDispatcher(3, this));
    }
}
