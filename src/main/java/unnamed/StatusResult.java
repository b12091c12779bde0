package unnamed;

import com.google.android.gms.common.api.Status;

/** A failed call whose status carries a resolution. */
public final class StatusResult extends ApiResult {
    public StatusResult(Status status) {
        super(status);
    }
}
