package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded pictures by key, limited by their size in bytes. */
public final class BitmapCache extends LruCache<String, Bitmap> {
    public BitmapCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
