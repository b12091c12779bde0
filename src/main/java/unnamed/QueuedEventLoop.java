/*
 * Runs dispatched blocks from a concurrent queue, one per processNextEvent call; unpark does
 * nothing unless a subclass overrides it.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/** An event loop with a queue of blocks. */
public class QueuedEventLoop extends EventLoop {
    public final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        queue.add(block);
        unpark();
    }

    @Override
    public long processNextEvent() {
        Runnable block = (Runnable) queue.poll();
        if (block != null) block.run();
        // 0 means more blocks are waiting; Long.MAX_VALUE means the queue is empty.
        return queue.isEmpty() ? Long.MAX_VALUE : 0L;
    }

    public void unpark() {
    }
}
