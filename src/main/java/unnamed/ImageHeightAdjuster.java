package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Runs after layout: a card without a fixed width gets a square picture as wide as the card. */
public final class ImageHeightAdjuster implements Runnable {
    public final int fixedWidth;
    public final View holder;

    public ImageHeightAdjuster(int fixedWidth, View holder) {
        this.fixedWidth = fixedWidth;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int width = this.holder.getWidth();
        ViewGroup.LayoutParams params = this.holder.getLayoutParams();
        if (this.fixedWidth > 0 || width <= 0 || params == null || params.height == width) {
            return;
        }
        params.height = width;
        this.holder.setLayoutParams(params);
    }
}
