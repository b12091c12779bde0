/*
 * Runnable that puts a bitmap on an ImageView only while the view's tag still equals the stored
 * tag. A view whose tag has changed before run keeps its current image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageSetter implements Runnable {
    public final int kind;
    public final String tag;
    public final ImageView imageView;
    public final Bitmap bitmap;

    public ImageSetter(String tag, ImageView imageView, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.tag = tag;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // Both branches perform the same check and update, so kind does not change the outcome.
        switch (this.kind) {
            case 0:
                // equals is called on the stored tag, so it must be non-null; a null view tag
                // simply fails the match.
                if (this.tag.equals(this.imageView.getTag())) {
                    this.imageView.setImageBitmap(this.bitmap);
                    return;
                }
                return;
            default:
                if (this.tag.equals(this.imageView.getTag())) {
                    this.imageView.setImageBitmap(this.bitmap);
                    return;
                }
                return;
        }
    }
}
