/*
 * Handles the review form's two buttons. Action 0 clears the submitted flag and the rating and
 * redraws the form for a new review. Any other action checks the form, then locks the submit
 * button and posts the review, and FormCallback kind 2 handles the reply.
 */
package unnamed;

import android.view.View;

/** The review form's buttons: 0 writes another review, 1 checks the form and sends it. */
public final class ReviewFormClickListener implements View.OnClickListener {
    public final int action;
    public final ReviewFormScreen screen;

    public ReviewFormClickListener(ReviewFormScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        ReviewFormScreen reviewFormScreen = this.screen;
        switch (this.action) {
            case 0:
                reviewFormScreen.submitted = false;
                reviewFormScreen.selectedRating = 0;
                reviewFormScreen.refresh();
                return;
            default:
                // Validate the form and send the review.
                reviewFormScreen.activity.hideKeyboard();
                FormField[] fields = {reviewFormScreen.fullNameField, reviewFormScreen.bodyField, reviewFormScreen.emailField};
                for (int k = 0; k < 3; k++) {
                    // Clears errors left from an earlier attempt before checking again.
                    fields[k].setError(null);
                }
                // Every check runs even after one fails, so all bad fields are marked at once.
                boolean valid = true;
                // A rating below 1 means no star has been chosen; action 0 resets it to 0.
                if (reviewFormScreen.selectedRating < 1) {
                    reviewFormScreen.ratingHint.setVisibility(View.VISIBLE);
                    valid = false;
                }
                // Example: a one-letter name fails and a two-letter name passes.
                if (reviewFormScreen.fullNameField.getText().length() < 2) {
                    reviewFormScreen.fullNameField.setError("Please enter your name.");
                    valid = false;
                }
                // A nine-character body fails and a ten-character body passes.
                if (reviewFormScreen.bodyField.getText().length() < 10) {
                    reviewFormScreen.bodyField.setError("Please write a little more (at least 10 characters).");
                    valid = false;
                }
                if (!valid) {
                    reviewFormScreen.activity.showSnackbar("Please check the highlighted fields.", false);
                    return;
                }
                // Disabled before the post, so a second tap cannot send the review again.
                UiHelpers.setDisabledState(reviewFormScreen.submitButton, true);
                UiHelpers.setLabelText(reviewFormScreen.submitButton, "Sending...");
                // Sends all fields, including area, topic and title, as one JSON body.
                ApiClient.postAsync("review", ApiClient.jsonOf("name", reviewFormScreen.fullNameField.getText(), "area", reviewFormScreen.areaField.getText(), "contact", reviewFormScreen.emailField.getText(), "rating", reviewFormScreen.selectedRating, "topic", reviewFormScreen.selectedTopic, "title", reviewFormScreen.titleField.getText(), "body", reviewFormScreen.bodyField.getText()), new FormCallback(reviewFormScreen, 2));
                return;
        }
    }
}
