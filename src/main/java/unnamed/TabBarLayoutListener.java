package unnamed;

import android.view.View;

import online.prinovo.app.MainActivity;

/** Lays the pages out again once the tab bar has its measured height. */
public final class TabBarLayoutListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;

    public TabBarLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.activity.updateInsetLayout();
    }
}
