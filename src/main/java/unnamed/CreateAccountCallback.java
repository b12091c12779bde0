/*
 * Both callbacks write into the page given at construction. An area choice stores its id and name,
 * shows the name on the area button and hides the area error. A signup reply always restores the
 * button first, then branches on the reply's ok flag.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

/**
 * The create-account page's chosen area (onAreaChosen) and its "signup" reply: on success the
 * e-mail code page takes the form's place, with the same follow-up.
 */
public final class CreateAccountCallback implements AreaChoiceCallback, ApiCallback {
    public final CreateAccountPage page;

    public CreateAccountCallback(CreateAccountPage page) {
        this.page = page;
    }

    @Override
    public void onAreaChosen(int areaId, String name, double fare) {
        this.page.selectedIndex = areaId;
        this.page.extraText = name;
        UiFactory.setAreaText(this.page.areaButton, name, true);
        this.page.areaErrorView.setVisibility(View.GONE);
    }

    @Override
    public void handleResponse(JSONObject reply) {
        CreateAccountPage page = this.page;
        // The button is re-enabled before ok is checked, so it is usable again whether the reply
        // failed or succeeded.
        UiHelpers.setDisabledState(page.createAccountButton, false);
        UiHelpers.setLabelText(page.createAccountButton, "Create account");
        // A missing or false ok counts as failure: only the message is shown, and the form stays
        // in place for another try.
        if (!reply.optBoolean("ok")) {
            page.activity.showSnackbar(reply.optString("message"), false);
            return;
        }
        page.activity.showSnackbar(reply.optString("message"), true);
        // The verify token and e-mail from the reply go to the code page together with
        // page.onComplete.
        page.activity.replaceScreen(new EmailCodeScreen(reply.optString("verify"), reply.optString("email"), page.onComplete));
    }
}
