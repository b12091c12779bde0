package unnamed;

public abstract class TextFormatter {
    /** Texts of a notification are cut to 5120 characters. */
    public static CharSequence limitLength(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }
}
