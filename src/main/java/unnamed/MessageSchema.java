/*
 * Lets callers ask any message for its encoded byte size.
 */
package unnamed;

public interface MessageSchema {
    int getSerializedSize(Object message);
}
