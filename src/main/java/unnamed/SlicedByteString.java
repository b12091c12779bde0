/*
 * A byte string that views a window of an array. Every read adds bytesOffset to the index, and
 * size is the window length, not the array length.
 */
package unnamed;

public final class SlicedByteString extends ArrayByteString {
    public final int bytesOffset;
    public final int bytesLength;

    public SlicedByteString(final byte[] array, final int bytesOffset, final int n) {
        super(array);
        // The range offset to offset + n is checked against the array length before either field
        // is set.
        ArrayByteString.checkRange(bytesOffset, bytesOffset + n, array.length);
        this.bytesOffset = bytesOffset;
        this.bytesLength = n;
    }

    @Override
    public final int getOffsetIntoBytes() {
        return this.bytesOffset;
    }

    /**
     * Has no bounds check, unlike byteAt, so callers must keep index between 0 and size() - 1.
     */
    @Override
    public final byte internalByteAt(int index) {
        return this.bytes[this.bytesOffset + index];
    }

    @Override
    public final byte byteAt(int index) {
        // Negative if index < 0 or index >= length
        if ((this.bytesLength - (index + 1) | index) < 0) {
            if (index >= 0) {
                throw new ArrayIndexOutOfBoundsException("Index > length: " + index + ", " + this.bytesLength);
            }
            throw new ArrayIndexOutOfBoundsException("Index < 0: " + index);
        }
        return this.bytes[this.bytesOffset + index];
    }

    @Override
    public final int size() {
        return this.bytesLength;
    }

    @Override
    public final void copyTo(final byte[] array, final int n) {
        // Copies the first n bytes of the window to the start of the target array.
        System.arraycopy(this.bytes, this.bytesOffset, array, 0, n);
    }
}
