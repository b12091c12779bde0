/*
 * A one-argument function; EventStore.inTransaction passes it the open SQLiteDatabase and returns
 * its result.
 */
package unnamed;

public interface DatabaseFunction {
    Object apply(Object input);
}
