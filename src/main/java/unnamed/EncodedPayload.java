package unnamed;

import java.util.Arrays;

/** Payload bytes with their encoding. */
public final class EncodedPayload {
    public final Encoding encoding;
    public final byte[] bytes;

    public EncodedPayload(Encoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object o) {
        // Arrays.equals compares the bytes by content; equals on the array objects alone would
        // compare identity.
        return o instanceof EncodedPayload && encoding.equals(((EncodedPayload) o).encoding) && Arrays.equals(bytes, ((EncodedPayload) o).bytes);
    }

    @Override
    public int hashCode() {
        // Uses the same two parts as equals, so equal payloads always hash alike.
        return encoding.hashCode() * 31 + Arrays.hashCode(bytes);
    }
}
