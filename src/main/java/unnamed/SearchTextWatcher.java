/*
 * Keeps the shop screen's search state in step with the field. After each edit it stores the text
 * on the screen, shows or hides the clear button, and asks the screen to rebuild its grid. Only
 * afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Filters the shop grid as the search text changes, showing the clear button while there is text. */
public final class SearchTextWatcher implements TextWatcher {
    public final ShopScreen screen;
    public final View clearButton;

    public SearchTextWatcher(ShopScreen screen, View clearButton) {
        this.screen = screen;
        this.clearButton = clearButton;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The text is stored before the rebuild below, so rebuildProducts reads the new text
        // rather than the old one.
        this.screen.searchText = s.toString();
        this.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        this.screen.rebuildProducts();
    }
}
