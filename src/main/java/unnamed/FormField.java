package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Merged holder: kind 6 holds the key and value types of a map entry; kind 12 is a form input
 * (its column, EditText and error line); the no-argument form is the TransportContext builder.
 */
public final class FormField {
    public Object container;
    public Object input;
    public TextView errorView;
    public FieldType keyType;
    public FieldType valueType;
    public String backendName;
    public Priority priority;
    public byte[] extras;

    public FormField() {
    }

    public FormField(Object first, Object second, Object third, int kind, boolean flag) {
        if (kind == 6) {
            this.keyType = (FieldType) first;
            this.valueType = (FieldType) second;
        } else if (kind == 12) {
            this.container = first;
            this.input = second;
            this.errorView = (TextView) third;
        }
    }

    // The typed text, trimmed.
    public String getText() {
        return ((EditText) input).getText().toString().trim();
    }

    public void setText(String text) {
        ((EditText) input).setText(text);
    }

    // A null or empty message hides the error line.
    public void setError(String message) {
        boolean error = message != null && !message.isEmpty();
        errorView.setText(error ? message : "");
        errorView.setVisibility(error ? View.VISIBLE : View.GONE);
        ((EditText) input).setBackground(UiHelpers.createInputBackground(error, ((EditText) input).hasFocus()));
    }

    public FormField setBackendName(String backendName) {
        this.backendName = backendName;
        return this;
    }

    public TransportContext build() {
        if (backendName == null || priority == null) {
            throw new IllegalStateException("Missing required properties of the transport context");
        }
        return new TransportContext(backendName, priority, extras);
    }
}
