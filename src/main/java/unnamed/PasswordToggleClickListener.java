/*
 * Flips a shared shown flag and switches the field between hidden and visible password input.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/** The eye icon of a password field (kind 2): shows or hides the password, keeping the cursor. */
public final class PasswordToggleClickListener implements View.OnClickListener {
    /**
     * A one-element array, so the flag is shared with the code that built the field and survives
     * across clicks.
     */
    public final boolean[] shown;
    public final FormField field;
    public final ImageView icon;
    public final int kind;

    public PasswordToggleClickListener(boolean[] shown, FormField field, ImageView icon, int kind) {
        this.shown = shown;
        this.field = field;
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        EditText input = (EditText) this.field.input;
        // The cursor is read before setInputType, which can move it.
        int cursor = input.getSelectionEnd();
        this.shown[0] = !this.shown[0];
        input.setInputType(InputType.TYPE_CLASS_TEXT | (this.shown[0]
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Clamps to the range 0 to length; getSelectionEnd gives -1 with no selection, which
        // becomes 0.
        input.setSelection(Math.max(0, Math.min(cursor, input.length())));
        // The icon takes the first color while the password is visible and the second while it is
        // hidden.
        this.icon.setImageTintList(ColorStateList.valueOf(this.shown[0] ? -15000801 : -6647394));
    }
}
