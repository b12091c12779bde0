package unnamed;

import java.util.Arrays;

/** Payload bytes with their encoding. */
public final class EncodedPayload2 {
    public final Encoding encoding;
    public final byte[] bytes;

    public EncodedPayload2(Encoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EncodedPayload2 && encoding.equals(((EncodedPayload2) o).encoding) && Arrays.equals(bytes, ((EncodedPayload2) o).bytes);
    }

    @Override
    public int hashCode() {
        return encoding.hashCode() * 31 + Arrays.hashCode(bytes);
    }
}
