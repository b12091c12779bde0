/*
 * Supplies the fixed error text for a tag with a bad wire type.
 */
package unnamed;

public final class Messages {
    public static String invalidWireType() {
        return "Protocol message tag had invalid wire type.";
    }
}
