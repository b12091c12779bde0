/*
 * Runnable whose action code picks its work: code 0 only reads a static field of the alarm
 * scheduler receiver, and any other code clears the stored cart.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import online.prinovo.app.KojuApp;

public final class CleanupTask implements Runnable {
    public final int action;

    public CleanupTask(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            default:
                // Clearing precedes saving so the empty cart is what gets persisted before pending
                // listeners run.
                CartStore.cartItems.clear();
                CartStore.saveCart();
                KojuApp.runPendingListeners();
                return;
        }
    }
}
