/*
 * Copies the system bar and keyboard heights from each insets pass into the activity, then asks it
 * to update its inset layout. The same insets object is returned, so it is not consumed.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import online.prinovo.app.MainActivity;

/** API 30+: takes the system bar and keyboard insets into the activity's layout. */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public InsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        this.activity.statusBarHeight = bars.top;
        this.activity.navBarHeight = bars.bottom;
        // The keyboard inset bottom is 0 while the keyboard is hidden, so the layout then leaves
        // no room for it.
        this.activity.keyboardHeight = insets.getInsets(WindowInsets.Type.ime()).bottom;
        this.activity.updateInsetLayout();
        return insets;
    }
}
