/*
 * Runs one reaction after each edit, chosen by kind, with target cast to the type that kind
 * expects. The before and during callbacks are empty, so all work happens once the edit has been
 * applied.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * After each change: kind 0 saves the quote draft, kind 2 clears the e-mail code error, any other
 * kind (3 area search, 4 password rules) runs its Runnable.
 */
public final class FieldTextWatcher implements TextWatcher {
    /**
     * Picks the branch in afterTextChanged and so fixes the runtime type target must have; a
     * mismatched target throws ClassCastException on the first edit.
     */
    public final int kind;
    public final Object target;

    public FieldTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
                ((QuoteFormView) this.target).saveQuote();
                return;
            case 2: {
                EmailCodeScreen screen = (EmailCodeScreen) this.target;
                // Acts only while the error line is shown, so ordinary typing does not rebuild the
                // background on every change; the new border is drawn without error and as
                // focused.
                if (screen.errorText.getVisibility() == View.VISIBLE) {
                    screen.errorText.setVisibility(View.GONE);
                    screen.codeInput.setBackground(UiHelpers.createInputBackground(false, true));
                }
                return;
            }
            default:
                ((Runnable) this.target).run();
        }
    }
}
