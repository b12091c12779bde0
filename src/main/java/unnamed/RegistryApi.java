/*
 * Registers an encoder for a type and returns the registry for further calls.
 */
package unnamed;

public interface RegistryApi {
    RegistryApi registerAdapter(Class type, ObjectEncoder encoder);
}
