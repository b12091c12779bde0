package unnamed;

import com.google.android.gms.common.api.Status;

/** A failed call, carrying its status. */
public class ApiResult extends Exception {
    public final Status status;

    public ApiResult(Status status) {
        super(status.statusCode + ": " + status.message);
        this.status = status;
    }
}
