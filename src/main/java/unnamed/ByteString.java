package unnamed;

/** Immutable byte sequence. */
public abstract class ByteString {
    public abstract int size();

    public abstract byte byteAt(int index);

    /** Copies the first n bytes into the start of target. */
    public abstract void copyTo(byte[] target, int n);
}
