/*
 * Computes the encoded byte size of one map entry, written as a small message whose key is field 1
 * and whose value is field 2. The constructor wraps the key type, value type and message factory
 * in a FormField, and computeSize reads the two types back from such a FormField. For each half it
 * adds the tag size, then a payload size picked by a switch on the field type. The fixed and
 * floating kinds take fixed widths, the integer kinds take varint sizes, and bytes and nested
 * messages take a length prefix plus their bytes.
 */
package unnamed;

public final class FieldSizer {
  public final FormField sizer;

  public FieldSizer(FieldType keyType, FieldType valueType, MessageFactory messageFactory) {
    this.sizer = new FormField(keyType, valueType, messageFactory, 6, false);
  }

  public static int computeSize(FormField sizer, Object key, Object value) {
    FieldType keyType = sizer.keyType;
    int keyFieldNumber = 1;
    // The tag is counted twice for GROUP, once for the start tag and once for the end tag that
    // closes the group in place of a length prefix.
    int size =
        CodedOutputStream.computeTagSize(keyFieldNumber)
            * (keyType == FieldType.GROUP ? 2 : 1);
    switch (keyType) {
      case DOUBLE:
        size += 8;
        break;
      case FLOAT:
        size += 4;
        break;
      case INT64:
      case UINT64:
        // The key is cast to Long here, so an INT64 or UINT64 key must arrive boxed as a Long, or
        // the cast throws ClassCastException.
        size += CodedOutputStream.computeUInt64SizeNoTag((Long) key);
        break;
      case INT32:
        // The int is widened to long with sign extension before sizing, so a negative key is sized
        // as a large 64-bit value.
        size += CodedOutputStream.computeUInt64SizeNoTag((int) key);
        break;
      case FIXED64:
        size += 8;
        break;
      case FIXED32:
        size += 4;
        break;
      case BOOL:
        size += 1;
        break;
      case STRING:
        if (key instanceof ByteString) {
          int byteCount = ((ByteString) key).size();
          // A key already held as a ByteString is sized as the varint of its byte count plus the
          // bytes themselves; a 200-byte key adds varint32Size(200) + 200.
          size += CodedOutputStream.varint32Size(byteCount) + byteCount;
        } else {
          size += CodedOutputStream.utf8Size((String) key);
        }
        break;
      case GROUP: // no length prefix
        size += ((MessageSchema) key).getSerializedSize(null);
        break;
      case MESSAGE: { // length-prefixed
        int bytes = ((MessageSchema) key).getSerializedSize(null);
        size += CodedOutputStream.varint32Size(bytes) + bytes;
        break;
      }
      case BYTES:
        if (key instanceof ByteString) {
          int byteCount = ((ByteString) key).size();
          // Both representations of BYTES are sized the same way; only the source of the byte
          // count differs.
          size += CodedOutputStream.varint32Size(byteCount) + byteCount;
        } else {
          int byteCount = ((byte[]) key).length;
          size += CodedOutputStream.varint32Size(byteCount) + byteCount;
        }
        break;
      case UINT32:
        size += CodedOutputStream.varint32Size((int) key);
        break;
      case ENUM:
        size += CodedOutputStream.computeUInt64SizeNoTag((int) key);
        break;
      case SFIXED32:
        size += 4;
        break;
      case SFIXED64:
        size += 8;
        break;
      case SINT32: { // zigzag-encoded int
        int intValue = (int) key;
        // Zigzag maps signed values to small unsigned ones before sizing: -1 gives (-1 >> 31) ^
        // (-1 << 1) = -1 ^ -2 = 1, and 1 gives 0 ^ 2 = 2, so small magnitudes of either sign stay
        // short.
        size += CodedOutputStream.varint32Size(intValue >> 31 ^ intValue << 1);
        break;
      }
      case SINT64: { // zigzag-encoded long
        long longValue = (long) key;
        // Same zigzag mapping, with a 63-bit arithmetic shift so the sign bit fills every bit of
        // the mask.
        size += CodedOutputStream.computeUInt64SizeNoTag(longValue >> 63 ^ longValue << 1);
        break;
      }
      default:
        // Only reachable if FieldType gains constants.
        throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
    }

    FieldType valueType = sizer.valueType;
    // The key's field-number variable is reused for the value, which is field 2.
    keyFieldNumber = 2;
    size +=
        CodedOutputStream.computeTagSize(keyFieldNumber)
            * (valueType == FieldType.GROUP ? 2 : 1);
    // This switch mirrors the key switch case for case, so a change to how one type is sized must
    // be made in both.
    switch (valueType) {
      case DOUBLE:
        size += 8;
        break;
      case FLOAT:
        size += 4;
        break;
      case INT64:
      case UINT64:
        size += CodedOutputStream.computeUInt64SizeNoTag((Long) value);
        break;
      case INT32:
        size += CodedOutputStream.computeUInt64SizeNoTag((int) value);
        break;
      case FIXED64:
        size += 8;
        break;
      case FIXED32:
        size += 4;
        break;
      case BOOL:
        size += 1;
        break;
      case STRING:
        if (value instanceof ByteString) {
          int byteCount = ((ByteString) value).size();
          size += CodedOutputStream.varint32Size(byteCount) + byteCount;
        } else {
          size += CodedOutputStream.utf8Size((String) value);
        }
        break;
      case GROUP: // no length prefix
        size += ((MessageSchema) value).getSerializedSize(null);
        break;
      case MESSAGE: { // length-prefixed
        int bytes = ((MessageSchema) value).getSerializedSize(null);
        size += CodedOutputStream.varint32Size(bytes) + bytes;
        break;
      }
      case BYTES:
        if (value instanceof ByteString) {
          int byteCount = ((ByteString) value).size();
          size += CodedOutputStream.varint32Size(byteCount) + byteCount;
        } else {
          int byteCount = ((byte[]) value).length;
          size += CodedOutputStream.varint32Size(byteCount) + byteCount;
        }
        break;
      case UINT32:
        size += CodedOutputStream.varint32Size((int) value);
        break;
      case ENUM:
        size += CodedOutputStream.computeUInt64SizeNoTag((int) value);
        break;
      case SFIXED32:
        size += 4;
        break;
      case SFIXED64:
        size += 8;
        break;
      case SINT32: { // zigzag-encoded int
        int intValue = (int) value;
        size += CodedOutputStream.varint32Size(intValue >> 31 ^ intValue << 1);
        break;
      }
      case SINT64: { // zigzag-encoded long
        long longValue = (long) value;
        size += CodedOutputStream.computeUInt64SizeNoTag(longValue >> 63 ^ longValue << 1);
        break;
      }
      default:
        throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
    }

    // The result covers only the two inner fields; no outer tag or length prefix for the entry
    // itself is added here.
    return size;
  }
}
