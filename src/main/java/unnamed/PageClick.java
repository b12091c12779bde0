/*
 * Dispatches four buttons shared across pages. Kind 2 expects the page to be an InfoPage whose
 * data is a JSONObject, and kind 3 expects an AccountScreen whose thirdInput is a FormField. On
 * any other page these casts throw ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;

/**
 * Kind 0 WhatsApp from the FAQ, 1 the system's notification settings, 2 WhatsApp about the shown
 * order (InfoPage), 3 change password (AccountScreen mode 1) through "password".
 */
public final class PageClick implements View.OnClickListener {
    public final Page page;
    public final int kind;

    public PageClick(Page page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.page.activity.openWhatsApp("");
                return;
            case 1:
                InfoPage.openNotificationSettings(this.page.activity);
                return;
            case 2:
                // optString yields an empty string when the order has no "code", so the message
                // still sends.
                this.page.activity.openWhatsApp("Hello, I have a question about my order " + ((JSONObject) ((InfoPage) this.page).data).optString("code"));
                return;
            // Kind 3 and any unlisted kind run the password change.
            default: {
                AccountScreen screen = (AccountScreen) this.page;
                FormField confirm = (FormField) screen.thirdInput;
                String current = ((EditText) screen.primaryInput.input).getText().toString();
                String password = ((EditText) screen.secondaryInput.input).getText().toString();
                String again = ((EditText) confirm.input).getText().toString();
                // Old errors are cleared first, so only the current validation failure shows.
                screen.activity.hideKeyboard();
                screen.primaryInput.setError(null);
                screen.secondaryInput.setError(null);
                if (current.isEmpty()) {
                    screen.primaryInput.setError("Please enter your current password.");
                    return;
                }
                // Checks the new password and its confirmation together; the current password is
                // only checked for being non-empty here.
                if (!UiFactory.isPasswordValid(password, again)) {
                    screen.secondaryInput.setError("Your new password does not meet all the rules below.");
                    return;
                }
                // The button is disabled before posting, so repeated taps do not send duplicate
                // requests; TaskDispatcher kind 10 handles the reply.
                UiHelpers.setDisabledState(screen.actionButton, true);
                ApiClient.postAsync("password", ApiClient.jsonOf("current", current, "password", password, "confirm", again), new TaskDispatcher(10, screen));
            }
        }
    }
}
