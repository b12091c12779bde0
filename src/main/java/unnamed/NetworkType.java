/*
 * Enum declaring no constants, so no value of it exists.
 */
package unnamed;

public enum NetworkType {
}
