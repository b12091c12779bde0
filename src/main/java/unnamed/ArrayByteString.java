package unnamed;

/** ByteString over a whole array. */
public class ArrayByteString extends ByteString {
    public final byte[] bytes;

    public ArrayByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Returns end - start, or throws when the range does not fit in size. */
    public static int checkRange(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("Range [" + start + ", " + end + ") out of bounds for size " + size);
        }
        return end - start;
    }

    public int getOffsetIntoBytes() {
        return 0;
    }

    public byte internalByteAt(int index) {
        return bytes[index];
    }

    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public void copyTo(byte[] target, int n) {
        System.arraycopy(bytes, 0, target, 0, n);
    }
}
