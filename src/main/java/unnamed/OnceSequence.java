/*
 * Hands out its wrapped sequence exactly once and throws on every later take.
 */
package unnamed;

/** A sequence that may be iterated only once. */
public final class OnceSequence {
    public IteratorSequence sequence;

    public OnceSequence(IteratorSequence sequence) {
        this.sequence = sequence;
    }

    /**
     * Synchronized, so if two threads race, one gets the sequence and the other throws. Clearing
     * the field is what makes a second call fail.
     */
    public synchronized IteratorSequence take() {
        IteratorSequence once = sequence;
        if (once == null) throw new IllegalStateException("This sequence can be consumed only once.");
        sequence = null;
        return once;
    }
}
