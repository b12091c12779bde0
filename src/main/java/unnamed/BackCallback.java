package unnamed;

import android.window.OnBackInvokedCallback;

import online.prinovo.app.MainActivity;

/** The API 33 back gesture: goes back in the activity's page stack. */
public final class BackCallback implements OnBackInvokedCallback {
    public final MainActivity activity;

    public BackCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackInvoked() {
        this.activity.goBack();
    }
}
