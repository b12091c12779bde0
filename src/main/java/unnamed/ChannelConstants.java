/*
 * Constants for the segmented channel: the number of cells per segment and distinct marker
 * objects. ChannelQueue compares these markers by identity to read a cell's state or to report
 * what updateCell did. Each marker is built with the named-marker constructor, so its text is only
 * a label.
 */
package unnamed;

public abstract class ChannelConstants {
    /**
     * The value is read through SystemProps from the named system property instead of being fixed
     * in code.
     */
    public static final int SEGMENT_SIZE = SystemProps.getInt(32, 12, "kotlinx.coroutines.bufferedChannel.segmentSize");
    public static final ContextMarker NO_RESULT = new ContextMarker(20, "NO_RECEIVE_RESULT");
    public static final ContextMarker CLOSED = new ContextMarker(20, "CLOSED");
    public static final ContextMarker SUSPEND = new ContextMarker(20, "SUSPEND");
    public static final ContextMarker SUSPEND_NO_WAITER = new ContextMarker(20, "SUSPEND_NO_WAITER");
    public static final ContextMarker FAILED = new ContextMarker(20, "FAILED");
    public static final ContextMarker STATE_BUFFERED = new ContextMarker(20, "BUFFERED");
    public static final ContextMarker STATE_DONE_SEND = new ContextMarker(20, "DONE_RCV");
    public static final ContextMarker STATE_DONE_RECEIVE = new ContextMarker(20, "POISONED");
    public static final ContextMarker STATE_RESUMING_SEND = new ContextMarker(20, "RESUMING_BY_EB");
    public static final ContextMarker STATE_RESUMING_RECEIVE = new ContextMarker(20, "RESUMING_BY_RCV");
    public static final ContextMarker STATE_INTERRUPTED_SEND = new ContextMarker(20, "INTERRUPTED_SEND");
    public static final ContextMarker STATE_INTERRUPTED_RECEIVE = new ContextMarker(20, "INTERRUPTED_RCV");
    public static final ContextMarker STATE_BROKEN = new ContextMarker(20, "CHANNEL_CLOSED");
}
