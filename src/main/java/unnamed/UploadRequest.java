/*
 * Carries the target URL, the LogBatch body and the API key of one upload, all final.
 */
package unnamed;

import java.net.URL;

public final class UploadRequest {
    public final URL url;
    public final LogBatch body;
    public final String apiKey;

    public UploadRequest(URL url, LogBatch body, String apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }
}
