package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows photo index[0] of an event in the viewer, with the event title and "n / count" as caption.
 */
public final class PhotoRenderer implements Runnable {
    public final JSONArray photos;
    public final int[] index;
    public final ImageView imageView;
    public final TextView caption;
    public final JSONObject event;
    public final int kind;

    public PhotoRenderer(JSONArray photos, int[] index, ImageView imageView, TextView caption, JSONObject event, int kind) {
        this.photos = photos;
        this.index = index;
        this.imageView = imageView;
        this.caption = caption;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final void run() {
        JSONObject photo = this.photos.optJSONObject(this.index[0]);
        // The previous photo stays on screen until the next one has loaded.
        ImageLoader.loadEventImage(this.imageView, photo.optInt("id"), photo.optString("v"), true, this.imageView.getResources().getDisplayMetrics().widthPixels);
        this.caption.setText(this.event.optString("title") + "  \u2022  " + (this.index[0] + 1) + " / " + this.photos.length());
    }
}
