/*
 * Lets a parked waiter record which segment slot may cancel it.
 */
package unnamed;

public interface ParkedWaiter {
    void registerCancellation(ChannelNode segment, int index);
}
