/*
 * Marker subtype of DatabaseFunction that adds no methods of its own.
 */
package unnamed;

public interface Mapper extends DatabaseFunction {
}
