/*
 * Holds a single name string, set once at construction.
 */
package unnamed;

public final class ConfigHolder {
    public final String name;

    public ConfigHolder(String name) {
        this.name = name;
    }
}
