package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A channel of cells in segments. senders counts sent cells in the low bits and marks the close
 * in bit 60; receivers counts receive attempts.
 */
public class ChannelQueue {
    public static final long CLOSED_BIT = 1L << 60;
    public static final AtomicReferenceFieldUpdater receiveSegmentUpdater = AtomicReferenceFieldUpdater.newUpdater(ChannelQueue.class, Object.class, "receiveSegment");
    public static final AtomicLongFieldUpdater sendersUpdater = AtomicLongFieldUpdater.newUpdater(ChannelQueue.class, "senders");
    public static final AtomicLongFieldUpdater receiversUpdater = AtomicLongFieldUpdater.newUpdater(ChannelQueue.class, "receivers");
    public volatile Object receiveSegment = new SlotSegment(0, null, this, 3);
    public volatile long senders;
    public volatile long receivers;
    public volatile long head;
    public Throwable closeCause;

    public final long sendersCount() {
        return senders & (CLOSED_BIT - 1);
    }

    /** Closed for receiving when closed and every sent cell has been taken. */
    public final boolean isClosed(long sendersState, boolean forReceive) {
        return (sendersState & CLOSED_BIT) != 0 && (!forReceive || receivers >= (sendersState & (CLOSED_BIT - 1)));
    }

    public final Throwable receiveException() {
        return closeCause;
    }

    /** The segment with this id, found by walking on from start; null if it is gone. */
    public final SlotSegment findSegment(long id, SlotSegment start) {
        SlotSegment segment = start;
        while (segment.id < id) {
            synchronized (this) {
                if (segment.next == null) segment.next = new SlotSegment(segment.id + 1, segment, this, 0);
            }
            segment = (SlotSegment) segment.next;
        }
        receiveSegment = segment;
        return segment.id == id ? segment : null;
    }

    /** Takes a buffered element, or parks the waiter in an empty cell, or fails the cell. */
    public final Object updateCell(SlotSegment segment, int index, long position, Object waiter) {
        Object state = segment.getSlot(index);
        if (state == ChannelConstants.STATE_BUFFERED) {
            Object element = segment.state.get(index * 2);
            segment.setItem(index, null);
            segment.setSlot(index, ChannelConstants.STATE_DONE_RECEIVE);
            return element;
        }
        if (state == null && position >= sendersCount() && !isClosed(senders, false)) {
            if (waiter == null) return ChannelConstants.SUSPEND_NO_WAITER;
            if (segment.casSlot(index, null, waiter)) return ChannelConstants.SUSPEND;
        }
        segment.setSlot(index, ChannelConstants.STATE_BROKEN);
        return ChannelConstants.FAILED;
    }

    public final void updateHead(long index) {
        if (index > head) head = index;
    }
}
