package unnamed;

import android.view.View;

/**
 * Kind 2: a star on the review form sets the rating to its value.
 */
public final class RatingStarClickListener implements View.OnClickListener {
    public final ReviewFormScreen screen;
    public final int value;
    public final int kind;

    public RatingStarClickListener(ReviewFormScreen screen, int value, int kind) {
        this.screen = screen;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.screen.selectedRating = this.value;
        this.screen.updateStars();
    }
}
