package unnamed;

import java.util.concurrent.locks.LockSupport;

/** The coroutine of a blocking call: completing it wakes the blocked thread. */
public final class BlockingScopeCoroutine extends CoroutineBase {
    public final Thread blockedThread;
    public final EventLoop eventLoop;

    public BlockingScopeCoroutine(CoroutineContext parentContext, Thread blockedThread, EventLoop eventLoop) {
        super(parentContext, true);
        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    @Override
    public void afterCompletion(Object state) {
        if (Thread.currentThread() != blockedThread) LockSupport.unpark(blockedThread);
    }
}
