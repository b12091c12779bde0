package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A client with the listeners registered on it by key. */
public final class ApiCall {
    public final com.google.android.gms.common.internal.BaseGmsClient client;
    public final Map listeners = new HashMap();

    public ApiCall(com.google.android.gms.common.internal.BaseGmsClient client) {
        this.client = client;
    }
}
