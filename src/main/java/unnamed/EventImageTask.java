package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;

/** Background load of an event photo (GET photo/<id>?v=<version>) into the memory cache and the view. */
public final class EventImageTask implements Runnable {
    public final int photoId;
    public final String version;
    public final boolean isAlbumCover;
    public final int requiredSize;
    public final String key;
    public final ImageView imageView;

    public EventImageTask(int photoId, String version, boolean isAlbumCover, int requiredSize, String key, ImageView imageView) {
        this.photoId = photoId;
        this.version = version;
        this.isAlbumCover = isAlbumCover;
        this.requiredSize = requiredSize;
        this.key = key;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        try {
            // The version goes into the query, so a new version means a new URL. For example,
            // photo 7 at version 3 gives photo/7?v=3.
            byte[] bytes = ApiClient.download("photo/" + this.photoId + "?v=" + this.version);
            // With no bytes, nothing is cached or shown, and the view keeps what it had.
            if (bytes == null) {
                return;
            }
            // The two streams each read the same bytes from the start.
            bitmap = ImageLoader.decodeSampled(new ByteArrayInputStream(bytes), new ByteArrayInputStream(bytes), this.requiredSize);
        } catch (Exception e) {
            // Any download or decode exception ends the task silently.
            return;
        }
        if (bitmap != null) {
            // The bitmap is cached under key before being posted, so later lookups can find it
            // without downloading again.
            ImageLoader.bitmapCache.put(this.key, bitmap);
            // Views may only be changed on the main thread, so setting the image is posted to the
            // main handler.
            ApiClient.mainHandler.post(new ImageSetter(this.key, this.imageView, bitmap, 1));
        }
    }
}
