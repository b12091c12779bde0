package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.HashMap;

/**
 * Holds listeners by key (map) and the pending write tasks (results). Made with a parent and a
 * task source, it is the callback that drops that task from the parent's results when it is done.
 */
public final class ListenerHolder implements Runnable {
    public final Object map = new ArrayMapView();
    public final Object results = new HashMap();
    public final ListenerHolder parent;
    public final TaskSource source;

    public ListenerHolder() {
        this(null, null);
    }

    public ListenerHolder(ListenerHolder parent, TaskSource source) {
        this.parent = parent;
        this.source = source;
    }

    @Override
    public void run() {
        synchronized (parent) {
            ((HashMap) parent.results).remove(source);
        }
    }

    /** A suspend function whose body is gone: resuming returns the value resumed with. */
    public Object dispatch(Object value, ListenerDispatchContinuation continuation) {
        return continuation.result;
    }

    /** Sends the intent on to Google Play services, which does not run here: the task fails. */
    public static Task send(Context context, Intent intent, boolean retry) {
        TaskSource source = new TaskSource();
        source.setException(new IOException("SERVICE_NOT_AVAILABLE"));
        return source.task;
    }
}
