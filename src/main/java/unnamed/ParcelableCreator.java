/*
 * A Parcelable creator that builds typed arrays but refuses to read any parcel back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Creator of the parcels (kind 2 ItemListParcel, 6 ParcelableStringList, 19 ResultParcel): they are only written here. */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Every read attempt throws, whatever the kind.
        throw new BadParcelException("Reading is not supported", parcel);
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 2: return new ItemListParcel[size];
            case 6: return new ParcelableStringList[size];
            // Covers kind 19 and any other unlisted kind.
            default: return new ResultParcel[size];
        }
    }
}
