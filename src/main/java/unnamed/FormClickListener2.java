package unnamed;

import android.view.View;

public final class FormClickListener2 implements View.OnClickListener {
    public final int action;
    public final ReviewFormScreen screen;

    public FormClickListener2(ReviewFormScreen reviewFormScreen, int i) {
        this.action = i;
        this.screen = reviewFormScreen;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ReviewFormScreen reviewFormScreen = this.screen;
        switch (i) {
            case 0:
                reviewFormScreen.submitted = false;
                reviewFormScreen.rating = 0;
                reviewFormScreen.render();
                return;
            default:
                // Validate the form and send the review.
                reviewFormScreen.host.hideKeyboard();
                FormField[] fields = {reviewFormScreen.nameField, reviewFormScreen.bodyField, reviewFormScreen.contactField};
                for (int k = 0; k < 3; k++) {
                    fields[k].setError((String) null);
                }
                boolean valid = true;
                if (reviewFormScreen.rating < 1) {
                    reviewFormScreen.ratingError.setVisibility(View.VISIBLE);
                    valid = false;
                }
                if (reviewFormScreen.nameField.getText().length() < 2) {
                    reviewFormScreen.nameField.setError("Please enter your name.");
                    valid = false;
                }
                if (reviewFormScreen.bodyField.getText().length() < 10) {
                    reviewFormScreen.bodyField.setError("Please write a little more (at least 10 characters).");
                    valid = false;
                }
                if (!valid) {
                    reviewFormScreen.host.showMessage("Please check the highlighted fields.", false);
                    return;
                }
                UiHelpers.setBusy(reviewFormScreen.sendButton, true);
                UiHelpers.setButtonText(reviewFormScreen.sendButton, "Sending...");
                KojuApi.postAsync("review", KojuApi.jsonOf("name", reviewFormScreen.nameField.getText(), "area", reviewFormScreen.areaField.getText(), "contact", reviewFormScreen.contactField.getText(), "rating", reviewFormScreen.rating, "topic", reviewFormScreen.topic, "title", reviewFormScreen.titleField.getText(), "body", reviewFormScreen.bodyField.getText()), new FormCallback(reviewFormScreen, 2));
                return;
        }
    }
}
