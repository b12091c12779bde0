/*
 * One click listener for two actions, chosen by the constructor used. One opens the events
 * section's photo viewer at an index. The other sets the shop's sort mode, rebuilds its products
 * and dismisses the sort dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import org.json.JSONObject;

public final class PhotoOrSortClickListener implements View.OnClickListener {
    public final int mode;
    public final Page owner;
    public final Object data;
    public final int index;

    // Opens the photo viewer at the given index
    public PhotoOrSortClickListener(EventsSection owner, JSONObject photo, int index) {
        this.mode = 0;
        this.owner = owner;
        this.data = photo;
        this.index = index;
    }

    // Applies the chosen sort mode and closes the dialog
    public PhotoOrSortClickListener(ShopScreen owner, int sortMode, Dialog[] dialogRef) {
        this.mode = 1;
        this.owner = owner;
        // The sort mode reuses index, and the dialog holder reuses data.
        this.index = sortMode;
        this.data = dialogRef;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                ((EventsSection) owner).openPhotoViewer((JSONObject) data, index);
                break;
            case 1:
                ShopScreen screen = (ShopScreen) owner;
                Dialog[] refs = (Dialog[]) data;
                screen.sortMode = index;
                screen.rebuildProducts();
                // The one-element array is read at click time; while its slot is null, the sort is
                // applied without dismissing anything.
                if (refs[0] != null) {
                    refs[0].dismiss();
                }
                break;
        }
    }
}
