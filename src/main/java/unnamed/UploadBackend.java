/*
 * Holds an encoder and a read timeout, both final and set once at construction.
 */
package unnamed;

public final class UploadBackend {
    public final ContextMarker encoder;
    public final int readTimeout;

    public UploadBackend(ContextMarker encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }
}
