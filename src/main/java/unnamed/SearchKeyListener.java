package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's search key in the shop (kind 1): the grid already follows the text, so it only closes the keyboard. */
public final class SearchKeyListener implements TextView.OnEditorActionListener {
    public final ShopScreen screen;
    public final int kind;

    public SearchKeyListener(ShopScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        this.screen.activity.hideKeyboard();
        return true;
    }
}
