package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentRegistry implements Subscriber, EventDispatch {

    public final HashMap factories;
    public ArrayDeque pending;
    public final SyncExecutor defaultFactory;

    public ComponentRegistry() {
        SyncExecutor executor = SyncExecutor.INSTANCE;
        this.factories = new HashMap();
        this.pending = new ArrayDeque();
        this.defaultFactory = executor;
    }

    /**
     * Every registrar is filed under TrackedEvent with the inline executor, and the map is created
     * lazily under the lock. Registering the same registrar again replaces its entry.
     */
    public final void subscribe(final Object registrarFunction) {
        SyncExecutor factory = this.defaultFactory;
        synchronized (this) {
            if (!this.factories.containsKey(TrackedEvent.class)) {
                this.factories.put(TrackedEvent.class, new ConcurrentHashMap());
            }
            ((ConcurrentHashMap)this.factories.get(TrackedEvent.class)).put(registrarFunction, factory);
        }
    }
}
