/*
 * Handles an API JSON reply for the email-code screen, choosing its path by phase: phase 0 is the
 * send or resend of a code, and any other value is code verification. The send path writes the
 * screen's token and resendDeadline, refreshes the countdown, then shows the server message. The
 * verification path re-enables the button, then either shows the error on the screen or finishes
 * sign-in with the screen's onVerified runnable.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public final class AuthResponseHandler implements ApiCallback {

    public final int phase;
    public final EmailCodeScreen screen;

    public AuthResponseHandler(EmailCodeScreen screen, int phase) {
        this.phase = phase;
        this.screen = screen;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        switch (this.phase) {
            case 0:
                EmailCodeScreen emailCodeScreen = this.screen;
                if (response.optBoolean("ok")) {
                    // Keeps the previous token when the reply lacks "tokenid".
                    emailCodeScreen.token = response.optString("tokenid", emailCodeScreen.token);
                    // Converts the wait in seconds to an absolute deadline in milliseconds, for
                    // example a wait of 45 gives now + 45000, with 60 seconds as the default.
                    emailCodeScreen.resendDeadline = (response.optInt("wait", 60) * 1000L) + System.currentTimeMillis();
                    emailCodeScreen.updateResendTimer();
                    emailCodeScreen.activity.showSnackbar(response.optString("message"), true);
                    return;
                } else {
                    // On failure, only a positive wait restarts the countdown.
                    if (response.optInt("wait") > 0) {
                        emailCodeScreen.resendDeadline = (response.optInt("wait") * 1000L) + System.currentTimeMillis();
                        emailCodeScreen.updateResendTimer();
                    }
                    emailCodeScreen.activity.showSnackbar(response.optString("message"), false);
                    return;
                }
            default:
                Runnable runnable = this.screen.onVerified;
                // The button is re-enabled before branching, so it is usable after both success
                // and failure.
                UiHelpers.setDisabledState(this.screen.verifyButton, false);
                if (!response.optBoolean("ok")) {
                    String message = response.optString("message");
                    this.screen.errorText.setText(message);
                    this.screen.errorText.setVisibility(View.VISIBLE);
                    this.screen.codeInput.setBackground(UiHelpers.createInputBackground(true, true));
                    // The codes "already" and "invalid" send the user back to AccountScreen with
                    // the same runnable; other failures stay here with the error shown.
                    if ("already".equals(response.optString("code")) || "invalid".equals(response.optString("code"))) {
                        this.screen.activity.replaceScreen(new AccountScreen(runnable));
                        return;
                    }
                    return;
                }
                this.screen.activity.showSnackbar(response.optString("message"), true);
                AccountScreen.completeSignIn(this.screen.activity, response, runnable);
                return;
        }
    }
}
