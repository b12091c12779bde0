/*
 * Holds two providers, one for heartbeat info and one for descriptors, fixed at construction.
 */
package unnamed;

public final class HeartbeatStore {
    public final Provider infoProvider;
    public final Provider descriptorProvider;

    public HeartbeatStore(Provider infoProvider, Provider descriptorProvider) {
        this.infoProvider = infoProvider;
        this.descriptorProvider = descriptorProvider;
    }
}
