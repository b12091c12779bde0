package unnamed;

import org.json.JSONObject;

/**
 * Kind 2: the reply to "review". On success the form turns into the thank-you card, the title and
 * review text are cleared and the published reviews are loaded again.
 */
public final class FormCallback implements ApiCallback {
    public final ReviewFormScreen screen;
    public final int kind;

    public FormCallback(ReviewFormScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void handleResponse(JSONObject reply) {
        ReviewFormScreen screen = this.screen;
        UiHelpers.setDisabledState(screen.submitButton, false);
        UiHelpers.setLabelText(screen.submitButton, "Submit my review");
        if (!reply.optBoolean("ok")) {
            screen.activity.showSnackbar(reply.optString("message", "We could not send your review. Please try again."), false);
            return;
        }
        screen.titleField.setText("");
        screen.bodyField.setText("");
        screen.submitted = true;
        screen.activity.showSnackbar(reply.optString("message"), true);
        screen.refresh();
        ApiClient.postAsync("reviews", null, new ReviewDataCallback(screen, 1));
    }
}
