package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's action key on the sign-in password field (kind 0) signs in. */
public final class SignInKeyListener implements TextView.OnEditorActionListener {
    public final AccountScreen screen;
    public final int kind;

    public SignInKeyListener(AccountScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        this.screen.submitLogin();
        return true;
    }
}
