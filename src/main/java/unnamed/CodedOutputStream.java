/*
 * Computes encoded sizes and writes fields in the protobuf wire format to the wrapped stream, one
 * byte at a time through out.write. Every tagged write first emits a varint tag, which is the
 * field number shifted left three bits with the wire type in the low bits, and then the payload.
 * The size helpers follow the same layouts, so a caller can compute a length before writing.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Protobuf wire-format sizes and writer: varints, tags, fixed values and length-prefixed bytes. */
public final class CodedOutputStream {
    public final OutputStream out;

    public CodedOutputStream(OutputStream out) {
        this.out = out;
    }

    public static int computeTagSize(int fieldNumber) {
        return varint32Size(fieldNumber << 3);
    }

    public static int computeUInt64SizeNoTag(long value) {
        int size = 1;
        // Counts seven-bit groups. 300 needs two groups because 300>>>7 is 2, which fits in one.
        // 127 needs one group, and any negative long needs ten.
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int varint32Size(int value) {
        // Masks the value to unsigned 32 bits, so a negative int takes five bytes instead of ten.
        return computeUInt64SizeNoTag(value & 0xFFFFFFFFL);
    }

    public static int computeBytesSize(int fieldNumber, ByteString value) {
        return computeTagSize(fieldNumber) + varint32Size(value.size()) + value.size();
    }

    /** UTF-8 length of the text plus its length prefix. */
    public static int utf8Size(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return varint32Size(length) + length;
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeVarint((fieldNumber << 3 | wireType) & 0xFFFFFFFFL);
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 0);
        writeVarint(value);
    }

    public void writeFixed32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 5);
        writeLittleEndian(value, 4);
    }

    public void writeFixed64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 1);
        writeLittleEndian(value, 8);
    }

    public void writeBytes(int fieldNumber, ByteString value) throws IOException {
        writeTag(fieldNumber, 2);
        writeVarint(value.size());
        byte[] bytes = new byte[value.size()];
        value.copyTo(bytes, bytes.length);
        out.write(bytes);
    }

    public void writeVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            // Writes the low seven bits with the continuation bit set. For example, 300 is written
            // as 0xAC and then 0x02.
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    public void writeLittleEndian(long value, int byteCount) throws IOException {
        for (int i = 0; i < byteCount; i++) {
            out.write((int) (value >> (8 * i)) & 0xFF);
        }
    }
}
