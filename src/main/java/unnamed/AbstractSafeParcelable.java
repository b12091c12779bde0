package unnamed;

import android.os.Parcelable;

/** A Parcelable written field by field through Utils. */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
