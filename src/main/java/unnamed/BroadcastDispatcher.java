package unnamed;

import android.content.Context;
import android.content.Intent;

/** Sends an intent as a broadcast to this app only. */
public final class BroadcastDispatcher implements IntentReceiver {
    public final Context context;
    public final int kind;

    public BroadcastDispatcher(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void dispatch(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
