package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * The delete-account page (AccountScreen mode 0): kind 0 signs in first (run() brings the page
 * back rebuilt), kind 1 checks the password and the typed DELETE and sends "delete_account".
 */
public final class DeleteAccountClickListener implements View.OnClickListener, Runnable {
    public final AccountScreen screen;
    public final int kind;

    public DeleteAccountClickListener(AccountScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AccountScreen screen = this.screen;
        if (this.kind == 0) {
            // The new screen receives this listener, whose run() refreshes this page and then goes
            // back.
            screen.activity.pushScreen(new AccountScreen(this));
            return;
        }
        FormField confirm = (FormField) screen.thirdInput;
        // Both errors are cleared first, so only the failure from this attempt is shown.
        screen.activity.hideKeyboard();
        screen.primaryInput.setError(null);
        confirm.setError(null);
        String password = ((EditText) screen.primaryInput.input).getText().toString();
        // Locally, the password is only checked for being empty; it is sent as typed.
        if (password.isEmpty()) {
            screen.primaryInput.setError("Please enter your password.");
            return;
        }
        // String.equals is case-sensitive, so typing "delete" fails this check.
        if (!"DELETE".equals(confirm.getText())) {
            confirm.setError("Please type DELETE to confirm.");
            return;
        }
        // The button is disabled before the request is sent; TaskDispatcher kind 2 receives the
        // screen to handle the reply.
        UiHelpers.setDisabledState(screen.actionButton, true);
        ApiClient.postAsync("delete_account", ApiClient.jsonOf("reason", screen.secondaryInput.getText(), "password", password), new TaskDispatcher(2, screen));
    }

    @Override
    public final void run() {
        // The page is refreshed before goBack, so it is already rebuilt when it comes back into
        // view.
        this.screen.refresh();
        this.screen.activity.goBack();
    }
}
