package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentRegistry implements Subscriber, EventDispatch {

    public final HashMap handlerMap;
    public ArrayDeque pendingEvents;
    public final SyncExecutor defaultExecutor;

    public ComponentRegistry() {
        this.handlerMap = new HashMap();
        this.pendingEvents = new ArrayDeque();
        this.defaultExecutor = SyncExecutor.INSTANCE;
    }

    /**
     * Every handler is filed under TrackedEvent with the inline executor, and the map is created
     * lazily under the lock. Registering the same handler again replaces its entry.
     */
    public final void subscribe(final Object handler) {
        SyncExecutor executor = this.defaultExecutor;
        synchronized (this) {
            if (!this.handlerMap.containsKey(TrackedEvent.class)) {
                this.handlerMap.put(TrackedEvent.class, new ConcurrentHashMap());
            }
            ((ConcurrentHashMap)this.handlerMap.get(TrackedEvent.class)).put(handler, executor);
        }
    }
}
