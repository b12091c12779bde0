/*
 * Applies review page replies to the ReviewFormScreen and redraws it; replies whose ok is not true
 * leave the screen untouched.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replies for the review page: 0 "review_form" (topics; for a signed-in user the name, area and
 * contact fill the empty fields), 1 "reviews" (the published reviews and their summary).
 */
public final class ReviewDataCallback implements ApiCallback {
    public final ReviewFormScreen screen;
    public final int kind;

    public ReviewDataCallback(ReviewFormScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void handleResponse(JSONObject reply) {
        ReviewFormScreen screen = this.screen;
        if (!reply.optBoolean("ok")) {
            return;
        }
        JSONArray topics = reply.optJSONArray("topics");
        // Topics from an earlier reply are kept when this reply has none.
        if (topics != null) {
            screen.topics = topics;
        }
        if (this.kind == 0) {
            screen.signedIn = reply.optBoolean("signedIn");
            if (screen.signedIn) {
                // Only empty fields take the server's values, so text the user has already typed
                // stays.
                screen.savedName = screen.savedName.isEmpty() ? reply.optString("name") : screen.savedName;
                screen.savedArea = screen.savedArea.isEmpty() ? reply.optString("area") : screen.savedArea;
                screen.savedEmail = screen.savedEmail.isEmpty() ? reply.optString("contact") : screen.savedEmail;
            }
        } else {
            // Unlike topics, these are overwritten even when absent, and then become null.
            screen.customerReviews = reply.optJSONArray("reviews");
            screen.reviewSummary = reply.optJSONObject("summary");
        }
        // Redraws for both kinds, after every field has been set.
        screen.refresh();
    }
}
