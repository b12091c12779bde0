package unnamed;

import android.view.View;

/** The e-mail code page: kind 0 verifies the code, 1 asks "resend" for a new one once the wait is over. */
public final class EmailCodeClickListener implements View.OnClickListener {
    public final EmailCodeScreen screen;
    public final int kind;

    public EmailCodeClickListener(EmailCodeScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        EmailCodeScreen screen = this.screen;
        if (this.kind == 0) {
            screen.submitCode();
            return;
        }
        // The same whole seconds as updateResendTimer, so the link works once it reads "Send a new code".
        if ((screen.resendDeadline - System.currentTimeMillis()) / 1000L > 0) {
            return;
        }
        ApiClient.postAsync("resend", ApiClient.jsonOf("tokenid", screen.token), new AuthResponseHandler(screen, 0));
    }
}
