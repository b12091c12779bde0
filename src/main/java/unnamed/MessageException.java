/*
 * Checked exception whose message constructor passes the message to a non-empty check after
 * calling super.
 */
package unnamed;

public final class MessageException extends Exception {

    public MessageException(String s) {
        super(s);
        CommonUtils.checkNotEmptyWithMessage(s, "Detail message must not be empty");
    }

    public MessageException() {
    }
}
