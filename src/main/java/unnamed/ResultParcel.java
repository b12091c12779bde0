/*
 * Holds a payload, two flags, reason and warning code arrays and an error code, and writes them
 * into a Parcel as numbered fields; CREATOR supplies the reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends AbstractSafeParcelable {

    public final int errorCode;
    public final boolean isPartial;
    public final boolean isFinal;
    public final ParcelPayload payload;
    public final int[] reasons;
    public final int[] warnings;

    public ResultParcel(ParcelPayload payload, boolean isPartial, boolean isFinal, int[] reasons, int errorCode, int[] warnings) {
        this.payload = payload;
        this.isPartial = isPartial;
        this.isFinal = isFinal;
        this.reasons = reasons;
        this.errorCode = errorCode;
        this.warnings = warnings;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The outer header opened here is closed by the last statement, after fields 1 to 6 are
        // written.
        int headerStart = Utils.beginVariableData(parcel, 20293);
        Utils.writeParcelable(parcel, 1, this.payload, i);
        // Fixed-size fields 2, 3 and 5 each get a header of size 4 for one int; the booleans go
        // out as 1 or 0.
        Utils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.isPartial ? 1 : 0);
        Utils.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.isFinal ? 1 : 0);
        // A null array is skipped entirely, so field 4, and likewise field 6, is absent rather
        // than written empty.
        if (this.reasons != null) {
            int reasonsStart = Utils.beginVariableData(parcel, 4);
            parcel.writeIntArray(this.reasons);
            Utils.finishVariableData(parcel, reasonsStart);
        }
        Utils.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.errorCode);
        if (this.warnings != null) {
            int warningsStart = Utils.beginVariableData(parcel, 6);
            parcel.writeIntArray(this.warnings);
            Utils.finishVariableData(parcel, warningsStart);
        }
        Utils.finishVariableData(parcel, headerStart);
    }

    public static final Parcelable.Creator<ResultParcel> CREATOR = new ParcelableCreator(19);

}
