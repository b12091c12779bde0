/*
 * Carries a version number and a list for parcelling. writeToParcel opens a variable-data block,
 * writes field 1 as an int after a header of size 4, then writes field 2 as the list, and finishes
 * the block with the position returned when it was opened.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ItemListParcel extends AbstractSafeParcelable {
	public static final Parcelable.Creator<ItemListParcel> CREATOR = new ParcelableCreator(2);

	public final int version;

	public List items;

	public ItemListParcel(int version, List items) {
		this.version = version;
		this.items = items;
	}

	@Override // android.os.Parcelable
	public final void writeToParcel(Parcel parcel, int i) {
		int i2 = Utils.beginVariableData(parcel, 20293);
		Utils.writeHeader(parcel, 1, 4);
		parcel.writeInt(this.version);
		Utils.writeList(parcel, 2, this.items);
		Utils.finishVariableData(parcel, i2);
	}
}
