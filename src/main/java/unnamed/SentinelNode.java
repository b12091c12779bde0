/*
 * Head node of a circular linked list that is never reported as removed. formatList walks from
 * this node's next link back round to itself.
 */
package unnamed;

public final class SentinelNode extends LinkedNode implements ListHolder {
    @Override
    public final SentinelNode asSentinel() {
        return this;
    }

    @Override
    public final boolean isSentinel() {
        return true;
    }

    @Override
    public final boolean isRemoved() {
        return false;
    }

    /**
     * Lists only AbstractTask nodes, separated by commas; for example, two tasks give
     * "List{Active}[a, b]". Other nodes are passed over without a separator.
     */
    public final String formatList(String state) {
        StringBuilder sb = new StringBuilder("List{");
        sb.append(state);
        sb.append("}[");
        LinkedNode node = (LinkedNode) LinkedNode.NEXT.get(this);
        boolean first = true;
        while (!node.equals(this)) {
            if (node instanceof AbstractTask) {
                if (first) {
                    first = false;
                } else {
                    sb.append(", ");
                }
                sb.append(node);
            }
            node = node.nextNode();
        }
        sb.append("]");
        return sb.toString();
    }

    public final String toString() {
        // The listing is produced only when DebugFlags is enabled.
        if (DebugFlags.enabled) {
            return formatList("Active");
        }
        return super.toString();
    }
}
