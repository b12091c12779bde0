package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Fields the parser did not recognise, kept as parallel arrays of tags and values so that they can be
 * measured and written out again.
 */
public final class UnknownFieldSet {

  /**
   * The shared empty set is not mutable, so addField on it always throws.
   */
  public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false /* isMutable */);

  /**
   * Only the first count entries of tags and objects are in use; the arrays may be longer after
   * growth.
   */
  public int count;

  public int[] tags;

  public Object[] objects;

  /**
   * -1 means the size has not been computed yet.
   */
  public int memoizedSize = -1;

  /**
   * Whether fields may still be added to this set.
   */
  public boolean mutable;

  public UnknownFieldSet(int count, int[] tags, Object[] objects, boolean isMutable) {
    this.count = count;
    this.tags = tags;
    this.objects = objects;
    this.mutable = isMutable;
  }

  /**
   * Example: with count 8 and 9 needed, the new length is 8 + 4 = 12. With count 2 and 3 needed,
   * the length is raised to the floor of 8.
   */
  public final void ensureCapacity(int minCapacity) {
    if (minCapacity > tags.length) {
      // Always grow by at least 50% (same as ArrayList).
      int newLength = count + (count / 2);

      // But allocate at least minCapacity elements.
      if (newLength < minCapacity) {
        newLength = minCapacity;
      }

      // But always allocate at least 8 elements.
      if (newLength < 8) {
        newLength = 8;
      }

      tags = Arrays.copyOf(tags, newLength);
      objects = Arrays.copyOf(objects, newLength);
    }
  }

  /**
   * Get the number of bytes required to encode this set; the result is cached.
   */
  public final int computeSize() {
    int result = memoizedSize;
    if (result != -1) {
      return result;
    }

    result = 0;
    for (int index = 0; index < count; index++) {
      int tag = tags[index];
      Object object = objects[index];
      // Example: tag 26 gives field 3 (26 >>> 3) and wire type 2 (26 & 7).
      int fieldNumber = tag >>> 3;

      // The low three bits of a tag hold the wire type.
      switch (tag & 7) {
        case 0: // varint
          // Only varints need the value to size them; fixed32 and fixed64 always take 4 and 8
          // bytes.
          result += CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeUInt64SizeNoTag((Long) object);
          break;
        case 5: // fixed32
          result += CodedOutputStream.computeTagSize(fieldNumber) + 4;
          break;
        case 1: // fixed64
          result += CodedOutputStream.computeTagSize(fieldNumber) + 8;
          break;
        case 2: // length-delimited
          result += CodedOutputStream.computeBytesSize(fieldNumber, (ByteString) object);
          break;
        case 3: // group
          // A group is counted as a start tag plus an end tag of equal size, with the nested set
          // between them.
          result += CodedOutputStream.computeTagSize(fieldNumber) * 2
              + ((UnknownFieldSet) object).computeSize();
          break;
        default:
          throw new IllegalStateException(Messages.invalidWireType());
      }
    }

    memoizedSize = result;
    return result;
  }

  /**
   * Appends a field to the {@code UnknownFieldSet}; only allowed while the set is mutable.
   */
  public final void addField(int tag, Object object) {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }

    ensureCapacity(count + 1);

    tags[count] = tag;
    objects[count] = object;
    count++;
  }

  /**
   * Serializes the set and writes it to {@code output}.
   */
  public final void writeTo(ContextMarker output) throws IOException {
    // Returns before output.stream is read, so an empty set writes nothing.
    if (count == 0) {
      return;
    }
    CodedOutputStream cout = (CodedOutputStream) output.stream;
    for (int i = 0; i < count; i++) {
      int tag = tags[i];
      Object object = objects[i];
      int fieldNumber = tag >>> 3;
      switch (tag & 7) {
        case 0: // varint
          cout.writeUInt64(fieldNumber, (Long) object);
          break;
        case 5: // fixed32
          cout.writeFixed32(fieldNumber, (Integer) object);
          break;
        case 1: // fixed64
          cout.writeFixed64(fieldNumber, (Long) object);
          break;
        case 2: // length-delimited
          cout.writeBytes(fieldNumber, (ByteString) object);
          break;
        case 3: // group, framed by start (3) and end (4) tags
          cout.writeTag(fieldNumber, 3);
          ((UnknownFieldSet) object).writeTo(output);
          cout.writeTag(fieldNumber, 4);
          break;
        default:
          throw new RuntimeException(Messages.invalidWireType());
      }
    }
  }

  @Override
  public final boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof UnknownFieldSet)) {
      return false;
    }

    UnknownFieldSet other = (UnknownFieldSet) obj;
    if (count != other.count) {
      return false;
    }

    int[] thisTags = this.tags;
    int[] otherTags = other.tags;
    // Only the first count entries are compared, so spare capacity never affects equality.
    for (int i = 0; i < count; i++) {
      if (thisTags[i] != otherTags[i]) {
        return false;
      }
    }

    Object[] thisObjects = this.objects;
    Object[] otherObjects = other.objects;
    for (int i = 0, n = this.count; i < n; i++) {
      // Stored values must be non-null, or this throws NullPointerException.
      if (!thisObjects[i].equals(otherObjects[i])) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final int hashCode() {
    // Hashes the same count entries that equals compares, so equal sets get equal hashes.
    int hashCode = 17;
    hashCode = 31 * hashCode + count;

    int[] thisTags = this.tags;
    int tagsHash = 17;
    for (int i = 0, n = this.count; i < n; i++) {
      tagsHash = 31 * tagsHash + thisTags[i];
    }
    hashCode = 31 * hashCode + tagsHash;

    Object[] thisObjects = this.objects;
    int objectsHash = 17;
    for (int i = 0, n = this.count; i < n; i++) {
      objectsHash = 31 * objectsHash + thisObjects[i].hashCode();
    }
    hashCode = 31 * hashCode + objectsHash;

    return hashCode;
  }
}
