package unnamed;

import org.json.JSONObject;

/** Receives a server reply on the main thread. */
public interface ApiCallback {
    void handleResponse(JSONObject reply);
}
