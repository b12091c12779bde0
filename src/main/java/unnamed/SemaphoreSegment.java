/*
 * A linked segment whose cells hold semaphore acquirers; its size always comes from
 * SemaphoreConstants.segmentSize.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

/** A segment of semaphore cells. */
public final class SemaphoreSegment extends ChannelNode {
    public final AtomicReferenceArray acquirers = new AtomicReferenceArray(SemaphoreConstants.segmentSize);

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    @Override
    public int getSegmentSize() {
        return SemaphoreConstants.segmentSize;
    }

    @Override
    public void advanceSlot(int index, ExecutionContext context) {
        // The cell is marked CANCELLED first, then the inherited cleanup runs, so cleanup already
        // sees the cancelled cell.
        acquirers.set(index, SemaphoreConstants.CANCELLED);
        cleanup();
    }
}
