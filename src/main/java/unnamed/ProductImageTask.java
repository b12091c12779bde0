package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.FileOutputStream;

/**
 * Background load of a product picture: from the disk cache, else downloaded into it; the bitmap
 * goes into the memory cache and onto the view if the view still shows this product.
 */
public final class ProductImageTask implements Runnable {
    public final Product product;
    public final int requiredSize;
    public final String key;
    public final ImageView imageView;

    public ProductImageTask(Product product, int requiredSize, String key, ImageView imageView) {
        this.product = product;
        this.requiredSize = requiredSize;
        this.key = key;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        Bitmap bitmap = ImageLoader.loadFromDisk(this.product, this.requiredSize);
        if (bitmap == null) {
            try {
                byte[] bytes = ApiClient.download("img/" + this.product.id + "?v=" + this.product.iv);
                if (bytes == null) {
                    return;
                }
                try (FileOutputStream out = new FileOutputStream(ImageLoader.getCacheFile(this.product))) {
                    out.write(bytes);
                }
            } catch (Exception e) {
                return;
            }
            bitmap = ImageLoader.loadFromDisk(this.product, this.requiredSize);
        }
        if (bitmap != null) {
            ImageLoader.bitmapCache.put(this.key, bitmap);
            ApiClient.mainHandler.post(new ImageSetter(this.key, this.imageView, bitmap, 0));
        }
    }
}
