package unnamed;

public abstract class SystemProps {
    public static final int availableProcessors = Runtime.getRuntime().availableProcessors();

    /** The named system property as an int, or the default when it is unset. */
    public static int getInt(int defaultValue, int mask, String name) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }
}
