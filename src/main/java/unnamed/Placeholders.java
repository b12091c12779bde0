package unnamed;

import java.util.regex.Pattern;

/**
 * Loading this class compiles the placeholder pattern; only NONE is exposed.
 */
public abstract class Placeholders {
    public static final int NONE = 0;

    static {
        // The compiled pattern is not kept.
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
