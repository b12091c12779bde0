package unnamed;

public abstract class Constants {
    /**
     * This is assigned before the static block runs, so Version initializes after it.
     */
    public static final Priority2 defaultLevel = Priority2.DEFAULT;

    static {
        // Reading the field makes sure Version is initialized.
        int i = Version.code;
    }
}
