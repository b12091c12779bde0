/*
 * Receives elements from a segmented ChannelQueue, iterator style. hasNext claims a receive
 * position by atomically incrementing the channel's receiver counter, finds the segment and cell
 * for it, and tries to take an element there, buffering any element found in state. When the cell
 * is empty it suspends the caller through a cancellable waiter kept in the waiter field and
 * registered against that cell. Seeing the channel closed ends iteration with false, or by
 * throwing the channel's receive exception when there is one.
 */
package unnamed;

public final class ChannelReceiver implements ParkedWaiter {
    /**
     * Non-null from the moment hasNext starts to suspend until an element or closure is delivered;
     * while null, registerCancellation does nothing.
     */
    public CancellableWaiter waiter;
    public final ChannelQueue channel;
    /**
     * NO_RESULT at first, CLOSED once closure was seen, otherwise the element last taken; that
     * last case makes hasNext return true at once without touching the channel.
     */
    public Object state;

    public ChannelReceiver(ChannelQueue channelQueue) {
        this.channel = channelQueue;
        this.state = ChannelConstants.NO_RESULT;
    }

    @Override
    public final void registerCancellation(ChannelNode segment, int index) {
        CancellableWaiter waiter = this.waiter;
        if (waiter != null) {
            waiter.registerCancellation(segment, index);
        }
    }

    // Reports whether another element can be received, suspending until one arrives or the channel closes.
    public final Object hasNext(Continuation continuation) throws Throwable {
        Object state = this.state;
        boolean result = true;
        if (state == ChannelConstants.NO_RESULT || state == ChannelConstants.CLOSED) {
            SlotSegment segment = (SlotSegment) ChannelQueue.receiveSegmentUpdater.get(channel);
            while (true) {
                // Closure is tested before each position is claimed, so a closed channel ends the
                // loop without consuming another receiver slot.
                if (channel.isClosed(ChannelQueue.sendersUpdater.get(channel), true)) {
                    this.state = ChannelConstants.CLOSED;
                    Throwable cause = channel.receiveException();
                    if (cause != null) {
                        throw StackTraces.recover(cause);
                    }
                    result = false;
                    break;
                }
                long position = ChannelQueue.receiversUpdater.getAndIncrement(channel);
                long segmentSize = ChannelConstants.SEGMENT_SIZE;
                // The position splits into segment id and cell index: with a segment size of 32,
                // position 70 is cell 6 of segment 2.
                long segmentId = position / segmentSize;
                int index = (int) (position % segmentSize);
                SlotSegment current;
                if (segment.id != segmentId) {
                    current = channel.findSegment(segmentId, segment);
                    // A null segment leaves the cursor unchanged and claims a fresh position,
                    // since this one is already consumed.
                    if (current == null) {
                        continue;
                    }
                } else {
                    current = segment;
                }
                // The first attempt passes no waiter, so an element already present is taken
                // without allocating one; SUSPEND_NO_WAITER means the caller must suspend.
                Object cellResult = channel.updateCell(current, index, position, null);
                if (cellResult != ChannelConstants.SUSPEND) {
                    if (cellResult == ChannelConstants.FAILED) {
                        // On failure cleanPrev runs only when the sender count already exceeds
                        // this position.
                        if (position < channel.sendersCount()) {
                            current.cleanPrev();
                        }
                        segment = current;
                        continue;
                    }
                    if (cellResult == ChannelConstants.SUSPEND_NO_WAITER) {
                        CancellableWaiter waiter = ExceptionSanitizer.cancellableFor(UiHelpers.intercepted(continuation));
                        suspended: {
                            try {
                                // Assigned before the retry passes this receiver to the cell,
                                // because registerCancellation reads the waiter from this field.
                                this.waiter = waiter;
                                Object retryResult = channel.updateCell(current, index, position, this);
                                if (retryResult == ChannelConstants.SUSPEND) {
                                    // The cell now holds this receiver, so the waiter stays
                                    // suspended with cancellation tied to this segment and index.
                                    registerCancellation(current, index);
                                } else {
                                    if (retryResult == ChannelConstants.FAILED) {
                                        if (position < channel.sendersCount()) {
                                            current.cleanPrev();
                                        }
                                        // The retry failed, so the claim loop repeats with this
                                        // receiver as the waiter, restarting from the channel's
                                        // current receive segment.
                                        SlotSegment segmentNext = (SlotSegment) ChannelQueue.receiveSegmentUpdater.get(channel);
                                        while (true) {
                                            if (channel.isClosed(ChannelQueue.sendersUpdater.get(channel), true)) {
                                                CancellableWaiter cancellableWaiter = this.waiter;
                                                this.waiter = null;
                                                this.state = ChannelConstants.CLOSED;
                                                Throwable closeCause = channel.receiveException();
                                                if (closeCause == null) {
                                                    cancellableWaiter.resume(Boolean.FALSE);
                                                    break suspended;
                                                }
                                                // Stack trace recovery is applied only when
                                                // DebugFlags.recoverStackTraces is set; either way
                                                // the waiter resumes with a FailureResult instead of
                                                // false.
                                                Throwable recovered = DebugFlags.recoverStackTraces ? StackTraces.recover(closeCause, cancellableWaiter) : closeCause;
                                                cancellableWaiter.resume(new FailureResult(recovered));
                                                break suspended;
                                            }
                                            long nextPosition = ChannelQueue.receiversUpdater.getAndIncrement(channel);
                                            long segmentSize2 = ChannelConstants.SEGMENT_SIZE;
                                            long segmentId2 = nextPosition / segmentSize2;
                                            int index2 = (int) (nextPosition % segmentSize2);
                                            SlotSegment next;
                                            if (segmentNext.id != segmentId2) {
                                                next = channel.findSegment(segmentId2, segmentNext);
                                                if (next == null) {
                                                    continue;
                                                }
                                            } else {
                                                next = segmentNext;
                                            }
                                            Object nextResult = channel.updateCell(next, index2, nextPosition, this);
                                            if (nextResult == ChannelConstants.SUSPEND) {
                                                registerCancellation(next, index2);
                                                break suspended;
                                            }
                                            if (nextResult == ChannelConstants.FAILED) {
                                                if (nextPosition < channel.sendersCount()) {
                                                    next.cleanPrev();
                                                }
                                                segmentNext = next;
                                                continue;
                                            }
                                            if (nextResult == ChannelConstants.SUSPEND_NO_WAITER) {
                                                // This loop treats SUSPEND_NO_WAITER as impossible
                                                // once a waiter is supplied and throws if it
                                                // appears.
                                                throw new IllegalStateException("unexpected");
                                            }
                                            next.cleanPrev();
                                            this.state = nextResult;
                                            this.waiter = null;
                                            break;
                                        }
                                    } else {
                                        current.cleanPrev();
                                        this.state = retryResult;
                                        this.waiter = null;
                                    }
                                    // Reached from both element paths above; the element is
                                    // already in state, so the waiter resumes at once with true.
                                    waiter.resume(Boolean.TRUE, null);
                                }
                            } catch (Throwable th) {
                                // Any throwable while suspending releases the waiter before
                                // propagating.
                                waiter.release();
                                throw th;
                            }
                        }
                        // Whether the waiter was resumed above or left registered in a cell, its
                        // result is what the caller receives.
                        return waiter.getResult();
                    }
                    // An element arrived without suspending; it is stored in state and hasNext
                    // returns true.
                    current.cleanPrev();
                    this.state = cellResult;
                    break;
                }
                // Reached only when the waiterless attempt returns SUSPEND, which this method
                // treats as impossible.
                RegistrarFunction.throwIllegalStateMessage("unreachable");
                return null;
            }
        }
        // True when an element sits in state, either buffered on entry or just received; false
        // after closure without a cause.
        return result;
    }
}
