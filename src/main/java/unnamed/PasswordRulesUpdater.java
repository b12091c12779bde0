/*
 * Rechecks the password rules against the current field contents each time it runs.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

/** Ticks each password rule row (the rules of UiFactory.isPasswordValid) as the two fields change. */
public final class PasswordRulesUpdater implements Runnable {
    public final FormField password;
    public final FormField confirm;
    public final String[] labels;
    public final TextView[] rows;

    public PasswordRulesUpdater(FormField password, FormField confirm, String[] labels, TextView[] rows) {
        this.password = password;
        this.confirm = confirm;
        this.labels = labels;
        this.rows = rows;
    }

    @Override
    public final void run() {
        String pw = ((EditText) this.password.input).getText().toString();
        String again = ((EditText) this.confirm.input).getText().toString();
        // The five rules are: length at least 9, an ASCII capital, a digit, a character that is
        // neither a letter, a digit nor whitespace, and a non-empty match with the confirmation.
        // For example, "Spice#2024" meets the first four; the fifth holds only once the
        // confirmation is identical.
        boolean[] met = {pw.length() >= 9, pw.matches(".*[A-Z].*"), pw.matches(".*[0-9].*"),
                pw.matches(".*[^A-Za-z0-9\\s].*"), !pw.isEmpty() && pw.equals(again)};
        // rows may hold at most five entries, the size of met, and labels needs at least as many
        // entries as rows, or indexing throws.
        for (int i = 0; i < this.rows.length; i++) {
            this.rows[i].setText((met[i] ? "\u2713  " : "\u25cb  ") + this.labels[i]);
            this.rows[i].setTextColor(met[i] ? -14770598 : -6647394);
        }
    }
}
