/*
 * Holds a schema, its encoded info string and its object table, and decodes a flags integer from
 * the string's leading chars.
 */
package unnamed;

public final class MessageInfo {
  public final MessageSchema schema;
  public final String info;
  public final Object[] objects;
  public final int flags;

  public MessageInfo(MessageSchema schema, String info, Object[] objects) {
    this.schema = schema;
    this.info = info;
    this.objects = objects;
    char c = info.charAt(0);
    if (c < 55296) {
      flags = c;
      return;
    }
    // Chars from 55296 (0xD800) up each add their low 13 bits, lowest first; the first smaller
    // char ends the run and supplies the top bits.
    int index = 1;
    int result = c & 0x1fff;
    int shiftBits = 13;
    while ((c = info.charAt(index++)) >= 0xd800) {
      result |= (c & 0x1fff) << shiftBits;
      shiftBits += 13;
    }
    flags = result | (c << shiftBits);
  }

  public final int getCardinality() {
    return (flags & 1) != 0 ? 1
        : (flags & 4) == 4 ? 3
        : 2;
  }
}
