/*
 * Dismisses a toast in two runs of this class, chained through an animation end action. Kind 0
 * animates and schedules kind 1, which removes the view.
 */
package unnamed;

import android.view.View;

import online.prinovo.app.MainActivity;

/** Kind 0 fades the toast out, then kind 1 removes it from the toast layer. */
public final class ToastDismisser implements Runnable {
    public final MainActivity activity;
    public final View toast;
    public final int kind;

    public ToastDismisser(MainActivity activity, View toast, int kind) {
        this.activity = activity;
        this.toast = toast;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            // The toast fades to transparent and slides down 16dp over 200 ms. Removal waits for
            // withEndAction, so the view is never taken away mid-animation.
            this.toast.animate().alpha(0.0f).translationY(UiHelpers.dp(16.0F)).setDuration(200L).withEndAction(new ToastDismisser(this.activity, this.toast, 1)).start();
            return;
        }
        // Kind 1, and any kind other than 0, removes the view from activity.toastHost.
        this.activity.toastHost.removeView(this.toast);
    }
}
