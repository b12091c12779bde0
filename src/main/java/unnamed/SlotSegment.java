/*
 * One segment of a channel queue. The AtomicReferenceArray holds two entries for each of
 * SEGMENT_SIZE slots: the item at index 2n and the slot state at 2n+1. advanceSlot takes an index
 * in which values from SEGMENT_SIZE upward mean the send side, moves a waiting slot to a done
 * state, and clears its item. finishSlot advances the queue head for receive-side slots and then
 * calls cleanup.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SlotSegment extends ChannelNode {
    public final ChannelQueue queue;
    public final AtomicReferenceArray state;

    public SlotSegment(long id, SlotSegment previous, ChannelQueue queue, int pointers) {
        super(id, previous, pointers);
        this.queue = queue;
        this.state = new AtomicReferenceArray(ChannelConstants.SEGMENT_SIZE * 2);
    }

    @Override // unnamed.ChannelNode
    public final int getSegmentSize() {
        return ChannelConstants.SEGMENT_SIZE;
    }

    @Override // unnamed.ChannelNode
    public final void advanceSlot(int n, ExecutionContext context) {
        // Folds the send-side range back onto a slot index, so SEGMENT_SIZE + 3 becomes slot 3 on
        // the send side.
        boolean sendSide = n >= ChannelConstants.SEGMENT_SIZE;
        if (sendSide) {
            n -= ChannelConstants.SEGMENT_SIZE;
        }
        this.state.get(n * 2);
        // Loops until the slot settles. A parked or cancelled waiter is swapped to a done state,
        // resuming states are re-read until they change, done states only clear the item,
        // interrupted or broken states stop, and any other state throws.
        while (true) {
            final Object slot = this.getSlot(n);
            if (!(slot instanceof ParkedWaiter) && !(slot instanceof CancelledWaiter)) {
                if (slot != ChannelConstants.STATE_DONE_SEND && slot != ChannelConstants.STATE_DONE_RECEIVE) {
                    if (slot == ChannelConstants.STATE_RESUMING_SEND || slot == ChannelConstants.STATE_RESUMING_RECEIVE) {
                        continue;
                    }
                    if (slot != ChannelConstants.STATE_INTERRUPTED_SEND && slot != ChannelConstants.STATE_INTERRUPTED_RECEIVE && slot != ChannelConstants.STATE_BROKEN) {
                        RegistrarFunction.throwIllegalStateWith(slot, "unexpected state: ");
                        break;
                    }
                    break;
                }
                else {
                    this.setItem(n, null);
                    if (sendSide) {
                        this.queue.getClass();
                        break;
                    }
                    break;
                }
            }
            else {
                // A failed CAS means another thread changed the state, so the loop reads the slot
                // again.
                if (!this.casSlot(n, slot, sendSide ? ChannelConstants.STATE_DONE_SEND : ChannelConstants.STATE_DONE_RECEIVE)) {
                    continue;
                }
                this.setItem(n, null);
                // Passes !sendSide, so the queue head moves only on the receive side.
                this.finishSlot(n, !sendSide);
                if (sendSide) {
                    this.queue.getClass();
                    break;
                }
                break;
            }
        }
    }

    public final boolean casSlot(int n, Object expected, Object update) {
        // Retries the compare-and-set only while the state still equals expected, and returns
        // false once it holds something else.
        while (!this.state.compareAndSet(n * 2 + 1, expected, update)) {
            if (this.state.get(n * 2 + 1) != expected) {
                return false;
            }
        }
        return true;
    }

    public final Object getSlot(int n) {
        return this.state.get(n * 2 + 1);
    }

    public final void finishSlot(int n, boolean receiveSide) {
        if (receiveSide) {
            // Converts to a queue-wide position, so slot 5 of segment 2 becomes 2 * SEGMENT_SIZE +
            // 5.
            queue.updateHead(ChannelConstants.SEGMENT_SIZE * this.id + n);
        }
        this.cleanup();
    }

    public final void setItem(final int n, final Object o) {
        this.state.set(n * 2, o);
    }

    public final void setSlot(final int n, final Object o) {
        this.state.set(n * 2 + 1, o);
    }
}
