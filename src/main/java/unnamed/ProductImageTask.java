package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import online.prinovo.app.R;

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

    /** GET of a path under the api_base address; null unless the reply is 200. */
    public static byte[] download(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppState.context.getString(R.string.api_base) + path).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public final void run() {
        Bitmap bitmap = ImageLoader.loadFromDisk(this.product, this.requiredSize);
        if (bitmap == null) {
            try {
                byte[] bytes = download("img/" + this.product.id + "?v=" + this.product.iv);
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
