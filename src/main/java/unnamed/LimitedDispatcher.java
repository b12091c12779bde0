/*
 * Each dispatch queues its block and, while fewer than limit runners are active, sends this object
 * to base as a runner that drains the shared queue.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs blocks on the base dispatcher with at most limit of them at once. */
public final class LimitedDispatcher extends CoroutineDispatcher implements Runnable {
    public final CoroutineDispatcher base;
    public final int limit;
    public final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
    public final AtomicInteger running = new AtomicInteger();

    public LimitedDispatcher(CoroutineDispatcher base, int limit) {
        this.base = base;
        this.limit = limit;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        queue.add(block);
        // running counts active runners. The increment reserves a slot, and past limit the slot is
        // given back, because an active runner will take the block from the queue.
        if (running.incrementAndGet() <= limit) {
            base.dispatch(context, this);
        } else {
            running.decrementAndGet();
        }
    }

    @Override
    public void run() {
        while (true) {
            Runnable block;
            while ((block = (Runnable) queue.poll()) != null) block.run();
            running.decrementAndGet();
            // After giving up its slot, a runner checks the queue again, so a block queued after
            // the last poll, whose dispatch found no free slot, is not stranded; it takes a slot
            // back only if one is free.
            if (queue.isEmpty()) return;
            if (running.incrementAndGet() > limit) {
                running.decrementAndGet();
                return;
            }
        }
    }
}
