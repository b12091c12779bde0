package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog: kind 0 the photo viewer's close button, kind 1 a confirm sheet's cancel.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
