/*
 * Loads product and event images into ImageViews through a shared in-memory bitmap cache. Each
 * request builds a string key from its inputs and tags the view with it. A hit is shown at once; a
 * miss shows a placeholder or clears the view and hands the work to a task on ApiClient.executor.
 * Products also have an on-disk cache file, decoded with power-of-two downsampling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

import online.prinovo.app.R;

public abstract class ImageLoader {
    /**
     * The cache is sized at the smaller of a fixed byte count and a sixth of the maximum heap.
     */
    public static final BitmapCache bitmapCache = new BitmapCache((int) Math.min(50331648L, Runtime.getRuntime().maxMemory() / 6));
    public static final HashSet pendingKeys = new HashSet();

    /**
     * Takes two streams over the same data because the bounds pass consumes the first one. Both
     * are closed on every path, and close failures are attached as suppressed exceptions.
     */
    public static Bitmap decodeSampled(InputStream boundsStream, InputStream dataStream, int requiredSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
            if (boundsStream != null) {
                boundsStream.close();
            }
            int sampleSize = 1;
            // Picks the largest power of two that keeps both sides at or above requiredSize. For
            // 1000x800 with 200: 2 gives 500x400 and 4 gives 250x200, both allowed, while 8 gives
            // 125 wide, so 4 is used.
            while (true) {
                int nextSize = sampleSize * 2;
                if (options.outWidth / nextSize < requiredSize || options.outHeight / nextSize < requiredSize) {
                    break;
                }
                sampleSize = nextSize;
            }
            BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
            sampledOptions.inSampleSize = sampleSize;
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(dataStream, null, sampledOptions);
                if (dataStream != null) {
                    dataStream.close();
                }
                return bitmap;
            } catch (Throwable decodeError) {
                if (dataStream != null) {
                    try {
                        dataStream.close();
                    } catch (Throwable closeError) {
                        decodeError.addSuppressed(closeError);
                    }
                }
                throw decodeError;
            }
        } catch (Throwable boundsError) {
            if (boundsStream != null) {
                try {
                    boundsStream.close();
                } catch (Throwable closeError) {
                    boundsError.addSuppressed(closeError);
                }
            }
            throw boundsError;
        }
    }

    /**
     * The file name is id_iv.img, with "0" when iv is empty; for example, id 12 with an empty iv
     * gives 12_0.img. The pics directory is created on first use.
     */
    public static File getCacheFile(Product product) {
        File directory = new File(AppState.context.getCacheDir(), "pics");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new File(directory, product.id + "_" + (product.iv.isEmpty() ? "0" : product.iv) + ".img");
    }

    /**
     * Returns null when the file is absent or any exception occurs while opening or decoding it.
     */
    public static Bitmap loadFromDisk(Product product, int requiredSize) {
        File cacheFile = getCacheFile(product);
        if (!cacheFile.exists()) {
            return null;
        }
        try {
            return decodeSampled(new FileInputStream(cacheFile), new FileInputStream(cacheFile), requiredSize);
        } catch (Exception e) {
            return null;
        }
    }

    public static void loadImage(ImageView imageView, Product product, int requiredSize) {
        StringBuilder keyBuilder = new StringBuilder();
        // The requested size is part of the key, so the same product at two sizes is cached
        // separately.
        keyBuilder.append(product.code).append("|").append(product.image).append("|").append(product.iv).append("|").append(requiredSize);
        String key = keyBuilder.toString();
        // The tag records which key this view was most recently asked to show.
        imageView.setTag(key);
        
        Bitmap cached = bitmapCache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        
        imageView.setImageResource(R.drawable.koju_logo);
        ApiClient.executor.execute(new ProductImageTask(product, requiredSize, key, imageView));
    }

    public static void loadEventImage(ImageView imageView, int eventId, String imageUrl, boolean isAlbumCover, int requiredSize) {
        StringBuilder keyBuilder = new StringBuilder();
        // The "ev|" prefix keeps event keys apart from product keys.
        keyBuilder.append("ev|").append(eventId).append("|").append(imageUrl).append("|").append(isAlbumCover).append("|").append(requiredSize);
        String key = keyBuilder.toString();
        imageView.setTag(key);
        
        Bitmap cached = bitmapCache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        
        // Album covers keep whatever they are showing while loading; other event images are
        // cleared.
        if (!isAlbumCover) {
            imageView.setImageDrawable(null);
        }
        
        ApiClient.executor.execute(new EventImageTask(eventId, imageUrl, isAlbumCover, requiredSize, key, imageView));
    }
}
