package unnamed;

import android.view.View;

/**
 * Photo viewer steps over the shared index: 0 a tap on the photo and 2 next go forward, 1 goes back;
 * both wrap around.
 */
public final class StepClickListener implements View.OnClickListener {
    public final int[] index;
    public final PhotoRenderer renderer;
    public final int kind;

    public StepClickListener(int[] index, PhotoRenderer renderer, int kind) {
        this.index = index;
        this.renderer = renderer;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int count = this.renderer.photos.length();
        this.index[0] = (this.index[0] + (this.kind == 1 ? count - 1 : 1)) % count;
        this.renderer.run();
    }
}
