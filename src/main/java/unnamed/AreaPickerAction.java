package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;

import online.prinovo.app.MainActivity;
import online.prinovo.app.R;

import org.json.JSONObject;

/**
 * The area picker. Kind 1 (run) fills the list with the areas whose name or axis holds the search
 * text, then the "not listed" row; kind 0 (onClick) hands its area to the callback and closes the
 * dialog. target is the list for kind 1 and the area for kind 0.
 */
public final class AreaPickerAction implements Runnable, View.OnClickListener {
    public final Object target;
    public final EditText search;
    public final MainActivity activity;
    public final Dialog[] dialogHolder;
    public final AreaChoiceCallback callback;
    public final int kind;

    public AreaPickerAction(Object target, EditText search, MainActivity activity, Dialog[] dialogHolder, AreaChoiceCallback callback, int kind) {
        this.target = target;
        this.search = search;
        this.activity = activity;
        this.dialogHolder = dialogHolder;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LinearLayout list = (LinearLayout) this.target;
        list.removeAllViews();
        String query = this.search.getText().toString().trim().toLowerCase(Locale.US);
        if (AppState.areas.length() == 0) {
            list.addView(UiHelpers.createLoadingLayout(this.activity, "Loading areas..."));
        }
        for (int i = 0; i < AppState.areas.length(); i++) {
            JSONObject area = AppState.areas.optJSONObject(i);
            if (area == null || !(area.optString("name") + " " + area.optString("axis")).toLowerCase(Locale.US).contains(query)) {
                continue;
            }
            // Areas marked "no_delivery" are listed greyed out and cannot be chosen.
            boolean open = !"no_delivery".equals(area.optString("status"));
            LinearLayout row = UiHelpers.createHorizontalLayout(this.activity);
            row.setPadding(UiHelpers.dp(4.0f), UiHelpers.dp(12.0f), UiHelpers.dp(4.0f), UiHelpers.dp(12.0f));
            row.addView(UiHelpers.createIcon(this.activity, R.drawable.ic_pin, open ? -4684277 : -3555386, 18.0f));
            row.addView(UiHelpers.createSpacer(this.activity, 10));
            row.addView(UiHelpers.createTextView(this.activity, area.optString("name"), 15.0f, open ? -15000801 : -6647394, 1), UiHelpers.weightedLayoutParams());
            if (open) {
                row.addView(UiHelpers.createTextView(this.activity, UiHelpers.formatPrice(area.optDouble("fare")), 14.0f, -15000801, 2));
                row.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(0, 12.0f), 335544320, 12.0f));
                row.setOnClickListener(new AreaPickerAction(area, this.search, this.activity, this.dialogHolder, this.callback, 0));
            } else {
                row.addView(UiHelpers.createChip(this.activity, "Not yet", -922385, -6647394));
            }
            list.addView(row);
        }
        LinearLayout other = UiHelpers.createHorizontalLayout(this.activity);
        other.setPadding(UiHelpers.dp(4.0f), UiHelpers.dp(12.0f), UiHelpers.dp(4.0f), UiHelpers.dp(12.0f));
        other.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(0, 12.0f), 335544320, 12.0f));
        other.addView(UiHelpers.createIcon(this.activity, R.drawable.ic_edit, -7706112, 18.0f));
        other.addView(UiHelpers.createSpacer(this.activity, 10));
        other.addView(UiHelpers.createTextView(this.activity, "My area is not listed", 15.0f, -7706112, 2), UiHelpers.weightedLayoutParams());
        other.setOnClickListener(new ClickHandler(this.dialogHolder, this.activity, this.search, this.callback, 3));
        list.addView(other);
    }

    @Override
    public final void onClick(View view) {
        JSONObject area = (JSONObject) this.target;
        if (this.dialogHolder[0] != null) {
            this.dialogHolder[0].dismiss();
        }
        this.callback.onAreaChosen(area.optInt("id"), area.optString("name"), area.optDouble("fare"));
    }
}
