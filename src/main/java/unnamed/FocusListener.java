package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/** Redraws a form input's border as it gains or loses focus, keeping the error look while its error line shows. */
public final class FocusListener implements View.OnFocusChangeListener {
    public final EditText input;
    public final TextView errorView;

    public FocusListener(EditText input, TextView errorView) {
        this.input = input;
        this.errorView = errorView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.input.setBackground(UiHelpers.createInputBackground(this.errorView.getVisibility() == View.VISIBLE, hasFocus));
    }
}
