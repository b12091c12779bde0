package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import online.prinovo.app.MainActivity;
import online.prinovo.app.R;

/**
 * A screen MainActivity shows: it sets activity, builds view through createView and calls the
 * hooks below.
 */
public abstract class Page {
    public MainActivity activity;
    public View view;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public abstract View createView();

    public boolean showsTabBar() {
        return true;
    }

    // -1 leaves the tab highlight as it is.
    public int tabIndex() {
        return -1;
    }

    public void onShown() {
    }

    // Rebuilds a built view; when it is on screen the new one takes its place in the parent.
    public void refresh() {
        if (activity == null || view == null) {
            return;
        }
        View old = view;
        view = createView();
        ViewGroup parent = (ViewGroup) old.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(old);
            parent.removeViewAt(index);
            parent.addView(view, index, old.getLayoutParams());
        }
    }

    // Called when the session changes.
    public void dispose() {
    }

    /**
     * A column with the title bar over a scrolling content column; the root's tag is that content
     * column, and headerOut[0] (when given) gets the title bar for header actions.
     */
    public final View createPageHeader(String title, String subtitle, LinearLayout[] headerOut) {
        LinearLayout root = UiHelpers.createVerticalLayout(activity);
        root.setBackgroundColor(-521);
        LinearLayout bar = createTitleBar(title, subtitle, true);
        if (headerOut != null) {
            headerOut[0] = bar;
        }
        root.addView(bar);
        ScrollView scroll = new ScrollView(activity);
        scroll.setFillViewport(true);
        LinearLayout content = UiHelpers.createVerticalLayout(activity);
        content.setPadding(0, UiHelpers.dp(6.0f), 0, UiHelpers.dp(28.0f));
        scroll.addView(content, new FrameLayout.LayoutParams(-1, -2));
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        root.setTag(content);
        return root;
    }

    // A row with an optional back button and the title over an optional subtitle.
    public final LinearLayout createTitleBar(String title, String subtitle, boolean showBack) {
        LinearLayout bar = UiHelpers.createHorizontalLayout(activity);
        bar.setPadding(UiHelpers.dp(showBack ? 8.0f : 20.0f), UiHelpers.dp(10.0f), UiHelpers.dp(12.0f), UiHelpers.dp(10.0f));
        if (showBack) {
            addHeaderAction(bar, R.drawable.ic_back, new BackClick(activity, 0)).setContentDescription("Back");
            bar.addView(UiHelpers.createSpacer(activity, 4));
        }
        LinearLayout texts = UiHelpers.createVerticalLayout(activity);
        TextView titleView = UiHelpers.createTextView(activity, title, 22.0f, -15000801, 3);
        titleView.setSingleLine(true);
        texts.addView(titleView);
        if (subtitle != null && !subtitle.isEmpty()) {
            texts.addView(UiHelpers.createTextView(activity, subtitle, 13.0f, -6647394, 0));
        }
        bar.addView(texts, UiHelpers.weightedLayoutParams());
        return bar;
    }

    // Appends a round icon button to a title bar.
    public final FrameLayout addHeaderAction(LinearLayout bar, int iconRes, View.OnClickListener listener) {
        FrameLayout button = new FrameLayout(activity);
        button.addView(UiHelpers.createIcon(activity, iconRes, -15000801, 22.0f), new FrameLayout.LayoutParams(UiHelpers.dp(22.0f), UiHelpers.dp(22.0f), Gravity.CENTER));
        button.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(0, 99.0f), 335544320, 99.0f));
        button.setOnClickListener(listener);
        bar.addView(button, new LinearLayout.LayoutParams(UiHelpers.dp(44.0f), UiHelpers.dp(44.0f)));
        return button;
    }
}
