package unnamed;

import android.view.View;

import org.json.JSONObject;

/**
 * The sign-in page (AccountScreen mode 2): kind 0 "Forgot password?" asks "forgot" to mail a
 * temporary password for the typed phone (the reply comes back here), 1 signs in, 2 switches to
 * creating an account with the same follow-up.
 */
public final class LoginClick implements View.OnClickListener, ApiCallback {
    public final AccountScreen screen;
    public final int kind;

    public LoginClick(AccountScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AccountScreen screen = this.screen;
        switch (this.kind) {
            case 0:
                screen.primaryInput.setError(null);
                if (screen.primaryInput.getText().length() < 6) {
                    screen.primaryInput.setError("Please enter your phone number first.");
                    return;
                }
                ApiClient.postAsync("forgot", ApiClient.jsonOf("phone", screen.primaryInput.getText()), this);
                return;
            case 1:
                screen.submitLogin();
                return;
            default:
                screen.activity.replaceScreen(new CreateAccountPage((Runnable) screen.thirdInput));
        }
    }

    @Override
    public final void handleResponse(JSONObject reply) {
        this.screen.activity.showSnackbar(reply.optString("message"), reply.optBoolean("ok"));
    }
}
