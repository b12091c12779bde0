/*
 * Builds the events page: either a coming-soon notice, a loading or error state, or one card per
 * event followed by a booking button. The fields events, comingSoon, intro and errorMessage decide
 * which of these createView builds. onShown starts the "events" request while events is still
 * null, and a TaskDispatcher receives the reply. Taps on a card's photos go through
 * PhotoOrSortClickListener with a photo index. openPhotoViewer builds a full-screen dialog in
 * which a PhotoRenderer and the step listeners share a one-element index array.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import online.prinovo.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventsSection extends Page {
    /**
     * Null means no list is loaded yet, which createView shows as loading or error, and which
     * makes onShown fetch again.
     */
    public JSONArray events;
    public boolean comingSoon;
    public String intro = "";
    /**
     * Empty means no error, so a null events list shows the loading view rather than the retry
     * view.
     */
    public String errorMessage = "";

    @Override
    public final boolean showsTabBar() {
        return false;
    }

    @Override
    public final View createView() {
        // createView relies on the header view carrying its content LinearLayout as its tag; every
        // branch below adds its views to that layout.
        View root = createPageHeader("Mirelo at events", "Food vendor, spice & grill", null);
        LinearLayout content = (LinearLayout) root.getTag();
        // comingSoon is checked first, so it hides both the loading state and any events already
        // loaded.
        if (this.comingSoon) {
            content.addView(UiHelpers.createEmptyStateView(activity, R.drawable.ic_camera, "Events coming soon", "We are adding photos from our events. Please check back later.", "Book us for your event", new EventClickListener(this, 0)));
            return root;
        } else if (this.events == null) {
            if (this.errorMessage.isEmpty()) {
                content.addView(UiHelpers.createLoadingLayout(activity, "Loading events..."));
            } else {
                // The retry view appears only once errorMessage is non-empty; onShown clears
                // errorMessage again before the next request.
                content.addView(UiHelpers.createEmptyStateView(activity, R.drawable.ic_refresh, "Could not load events", this.errorMessage, "Try again", new EventClickListener(this, 1)));
            }
            return root;
        } else {
            if (!this.intro.isEmpty()) {
                content.addView(UiHelpers.createBodyText(this.activity, this.intro), UiHelpers.createLayoutParams(-1, -2, 20, 0, 20, 14));
            }
            // An empty array still falls through: the loop below adds nothing, and the booking
            // button is still appended after the placeholder.
            if (this.events.length() == 0) {
                content.addView(UiHelpers.createEmptyStateView(this.activity, R.drawable.ic_camera, "Photos coming soon", "We are adding pictures from our latest events.", null, null));
            }
            for (int i = 0; i < this.events.length(); i++) {
                JSONObject event = this.events.optJSONObject(i);
                // Entries that are not JSON objects make optJSONObject return null and are skipped
                // without a card.
                if (event != null) {
                    LinearLayout card = UiHelpers.createVerticalLayout(this.activity);
                    card.setBackground(UiHelpers.createRoundedDrawable(-1, 22.0f));
                    card.setElevation(UiHelpers.dp(1.5f));
                    card.setClipToOutline(true);
                    JSONArray photos = event.optJSONArray("photos");
                    // A missing "photos" array counts as zero, so such a card has only the text
                    // details.
                    int length = photos == null ? 0 : photos.length();
                    if (length > 0) {
                        FrameLayout photoFrame = new FrameLayout(this.activity);
                        photoFrame.setBackgroundColor(-14804960);
                        ImageView photoView = new ImageView(this.activity);
                        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        JSONObject firstPhoto = photos.optJSONObject(0);
                        ImageLoader.loadEventImage(photoView, firstPhoto.optInt("id"), firstPhoto.optString("v"), false, UiHelpers.dp(360.0f));
                        photoFrame.addView(photoView, new FrameLayout.LayoutParams(-1, -1));
                        if (length > 1) {
                            // The chip is added only when there is more than one photo, and is
                            // placed in the bottom-end corner (gravity 8388693 is BOTTOM | END).
                            TextView countChip = UiHelpers.createChip(this.activity, length + " photos", -871296751, -1);
                            FrameLayout.LayoutParams chipParams = new FrameLayout.LayoutParams(-2, -2, 8388693);
                            chipParams.setMargins(0, 0, UiHelpers.dp(12.0f), UiHelpers.dp(12.0f));
                            photoFrame.addView(countChip, chipParams);
                        }
                        // Index 0 marks the main photo, which matches the thumbnail indices passed
                        // below.
                        photoFrame.setOnClickListener(new PhotoOrSortClickListener(this, event, 0));
                        // The height is 0.66 of the screen width less UiHelpers.dp(36.0f), which
                        // pairs with the 18 and 18 side values passed at card insertion. If that
                        // call returns 108 on a 1080-pixel-wide screen, the frame is (1080 - 108)
                        // * 0.66 = 641.52, cut to 641 pixels by the int cast.
                        card.addView(photoFrame, new LinearLayout.LayoutParams(-1, (int) ((this.activity.getResources().getDisplayMetrics().widthPixels - UiHelpers.dp(36.0f)) * 0.66f)));
                        if (length > 1) {
                            LinearLayout thumbs = UiHelpers.createHorizontalLayout(this.activity);
                            thumbs.setPadding(UiHelpers.dp(4.0f), UiHelpers.dp(4.0f), UiHelpers.dp(4.0f), 0);
                            // Photo 0 is the main image, so thumbnails are photos 1 to 4. Passing
                            // photoIndex makes a tap open the viewer at that photo.
                            int min = Math.min(length, 5);
                            for (int photoIndex = 1; photoIndex < min; photoIndex++) {
                                JSONObject photo = photos.optJSONObject(photoIndex);
                                ImageView thumb = new ImageView(this.activity);
                                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                thumb.setBackground(UiHelpers.createRoundedDrawable(-1118482, 10.0f));
                                thumb.setClipToOutline(true);
                                ImageLoader.loadEventImage(thumb, photo.optInt("id"), photo.optString("v"), false, UiHelpers.dp(120.0f));
                                thumb.setOnClickListener(new PhotoOrSortClickListener(this, event, photoIndex));
                                // A width of 0 with weight 1 gives every cell an equal share of
                                // the row.
                                LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(0, UiHelpers.dp(72.0f), 1.0f);
                                thumbParams.setMargins(UiHelpers.dp(2.0f), 0, UiHelpers.dp(2.0f), 0);
                                thumbs.addView(thumb, thumbParams);
                            }
                            // empty cells keep the thumbnails the same width when there are fewer than five
                            for (int filler = Math.min(length, 5); filler < 5; filler++) {
                                // With 3 photos, the loop above adds two thumbnails (indices 1 and
                                // 2) and this loop adds two fillers (3 and 4). The row therefore
                                // always holds four equal cells, from 2 photos up to 5 or more.
                                thumbs.addView(new View(this.activity), new LinearLayout.LayoutParams(0, UiHelpers.dp(72.0f), 1.0f));
                            }
                            card.addView(thumbs);
                        }
                    }
                    LinearLayout details = UiHelpers.createVerticalLayout(this.activity);
                    details.setPadding(UiHelpers.dp(16.0f), UiHelpers.dp(14.0f), UiHelpers.dp(16.0f), UiHelpers.dp(16.0f));
                    details.addView(UiHelpers.createTextView(this.activity, event.optString("title"), 17.0f, -15000801, 2));
                    // The date, then the place, with a bullet separator only when both are
                    // present. Date "D" and place "P" give "D  •  P"; with an empty date the
                    // result is just "P"; with both empty it is "", and the row is skipped.
                    String meta = new StringBuilder().append(event.optString("date")).append(event.optString("place").isEmpty() ? "" : new StringBuilder().append((!event.optString("date").isEmpty() ? "  \u2022  " : "") + event.optString("place")).toString()).toString();
                    if (!meta.isEmpty()) {
                        LinearLayout metaRow = UiHelpers.createHorizontalLayout(this.activity);
                        metaRow.setPadding(0, UiHelpers.dp(4.0f), 0, 0);
                        metaRow.addView(UiHelpers.createIcon(this.activity, R.drawable.ic_calendar, -4684277, 15.0f));
                        metaRow.addView(UiHelpers.createSpacer(this.activity, 6));
                        metaRow.addView(UiHelpers.createTextView(this.activity, meta, 12.5f, -9475980, 1));
                        details.addView(metaRow);
                    }
                    if (!event.optString("desc").isEmpty()) {
                        TextView desc = UiHelpers.createBodyText(this.activity, event.optString("desc"));
                        desc.setPadding(0, UiHelpers.dp(8.0f), 0, 0);
                        details.addView(desc);
                    }
                    card.addView(details);
                    // One card per valid event, added in array order.
                    content.addView(card, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 14));
                }
            }
            // The button is added in every loaded state, including an empty list.
            View button = UiHelpers.createButton(this.activity, "Book Mirelo for your event", 0, R.drawable.ic_party);
            button.setOnClickListener(new EventClickListener(this, 2));
            content.addView(button, UiHelpers.createLayoutParams(-1, -2, 18, 6, 18, 10));
            return root;
        }
    }

    @Override
    public final void onShown() {
        // While events is non-null nothing is refetched, so a loaded list stays as it is each time
        // the page is shown.
        if (this.events == null) {
            this.errorMessage = "";
            // errorMessage is cleared just before the request, so a rebuild during the wait shows
            // the loading view rather than the old error.
            ApiClient.postAsync("events", null, new TaskDispatcher(4, this));
        }
    }

    /**
     * Round touch target with a ripple and a 24-size icon centred inside; it is used for the
     * viewer's close, previous and next buttons.
     */
    public final FrameLayout createIconCircle(int iconRes) {
        FrameLayout circle = new FrameLayout(this.activity);
        circle.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createCircleDrawable(872415231), 1442840575, 99.0f));
        circle.addView(UiHelpers.createIcon(this.activity, iconRes, -1, 24.0f), new FrameLayout.LayoutParams(UiHelpers.dp(24.0f), UiHelpers.dp(24.0f), Gravity.CENTER));
        return circle;
    }

    /**
     * Full-screen viewer starting at photo startIndex. It does nothing when the event has no photos.
     */
    public final void openPhotoViewer(JSONObject event, int startIndex) {
        JSONArray photos = event.optJSONArray("photos");
        // Returning before any dialog is built means a tap on an event without photos opens
        // nothing.
        if (photos == null || photos.length() == 0) {
            return;
        }
        // one-element array so the click listeners can share and change the current index
        int[] index = {startIndex};
        // The full-screen theme together with the no-title feature lets the viewer cover the whole
        // screen.
        Dialog dialog = new Dialog(this.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout viewer = new FrameLayout(this.activity);
        viewer.setBackgroundColor(-234355191);
        ImageView photoView = new ImageView(activity);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        viewer.addView(photoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        TextView caption = UiHelpers.createTextView(this.activity, "", 14.0f, -2236963, 1);
        caption.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams captionParams = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
        // Adding activity.navBarHeight to the bottom margin raises the caption above the
        // navigation bar.
        captionParams.setMargins(UiHelpers.dp(20.0f), 0, UiHelpers.dp(20.0f), UiHelpers.dp(34.0f) + this.activity.navBarHeight);
        viewer.addView(caption, captionParams);
        // The renderer holds the same index array and views as the step listeners, so a step
        // changes index and then redraws from it.
        PhotoRenderer renderer = new PhotoRenderer(photos, index, photoView, caption, event, 0);
        View closeButton = createIconCircle(R.drawable.ic_close);
        closeButton.setOnClickListener(new DismissClickListener(dialog, 0));
        // Gravity 8388661 is TOP | END, so the close button sits at the top-end corner.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(UiHelpers.dp(46.0f), UiHelpers.dp(46.0f), 8388661);
        closeParams.setMargins(0, UiHelpers.dp(40.0f), UiHelpers.dp(16.0f), 0);
        viewer.addView(closeButton, closeParams);
        // Previous and next arrows are added only when there is more than one photo. A tap on the
        // photo itself still gets a step listener in mode 0.
        if (photos.length() > 1) {
            View previousButton = createIconCircle(R.drawable.ic_arrow_left);
            previousButton.setOnClickListener(new StepClickListener(index, renderer, 1));
            // Gravity 8388627 is CENTER_VERTICAL | START; the next button below uses 8388629,
            // CENTER_VERTICAL | END.
            FrameLayout.LayoutParams previousParams = new FrameLayout.LayoutParams(UiHelpers.dp(46.0f), UiHelpers.dp(46.0f), 8388627);
            previousParams.setMargins(UiHelpers.dp(12.0f), 0, 0, 0);
            viewer.addView(previousButton, previousParams);
            View nextButton = createIconCircle(R.drawable.ic_chevron);
            nextButton.setOnClickListener(new StepClickListener(index, renderer, 2));
            FrameLayout.LayoutParams nextParams = new FrameLayout.LayoutParams(UiHelpers.dp(46.0f), UiHelpers.dp(46.0f), 8388629);
            nextParams.setMargins(0, 0, UiHelpers.dp(12.0f), 0);
            viewer.addView(nextButton, nextParams);
        }
        photoView.setOnClickListener(new StepClickListener(index, renderer, 0));
        dialog.setContentView(viewer);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(-234355191));
        }
        // The layout is set to full width and height on the window after show(), and only if the
        // dialog has a window.
        dialog.show();
        if (window != null) {
            window.setLayout(-1, -1);
        }
        // The first photo and its caption are drawn only here, after the dialog is showing, so the
        // viewer opens at startIndex.
        renderer.run();
    }
}
