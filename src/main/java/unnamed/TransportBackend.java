/*
 * Interface whose single method maps a StoredEvent to a StoredEvent.
 */
package unnamed;

public interface TransportBackend {
    StoredEvent decorate(StoredEvent event);
}
