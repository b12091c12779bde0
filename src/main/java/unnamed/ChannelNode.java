package unnamed;

/** A segment of cells in a linked list of segments, numbered by id. */
public abstract class ChannelNode {
    public final long id;
    public volatile ChannelNode prev;
    public volatile ChannelNode next;

    public ChannelNode(long id, ChannelNode prev, int pointers) {
        this.id = id;
        this.prev = prev;
    }

    public final void cleanPrev() {
        prev = null;
    }

    /** Segments are kept until the channel goes; nothing is unlinked. */
    public void cleanup() {
    }

    public abstract int getSegmentSize();

    public abstract void advanceSlot(int index, ExecutionContext context);
}
