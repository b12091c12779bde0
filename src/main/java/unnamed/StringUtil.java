/*
 * Static string helpers that need non-null text.
 */
package unnamed;

public abstract class StringUtil extends TextBase {
    public static boolean hasPrefix(String text, String prefix) {
        if (text != null) {
            return text.startsWith(prefix);
        }
        // A null text throws NullPointerException rather than returning false.
        throw new NullPointerException();
    }

    /**
     * Returns text unchanged when the delimiter is absent; "a=b=c" with "=" gives "b=c".
     */
    public static String substringAfterFirst(String text, String delimiter) {
        int index = text.indexOf(delimiter, 0);
        if (index == -1) {
            return text;
        }
        return text.substring(index + delimiter.length(), text.length());
    }
}
