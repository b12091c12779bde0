/*
 * Parcel form of a tag string and a string list. writeToParcel opens a header block, writes the
 * list as field 1 and the tag as field 2, then closes the header so the block length is recorded.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableStringList extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ParcelableStringList> CREATOR = new ParcelableCreator(6);
  
  public final List items;
  public final String tag;

  public ParcelableStringList(String tag, ArrayList items) {
    this.items = items;
    this.tag = tag;
  }

  @Override // unnamed.AbstractSafeParcelable
  public final void writeToParcel(Parcel parcel, int i) {
    // 20293 marks the object header
    int start = Utils.beginVariableData(parcel, 20293);
    List list = this.items;
    // A null list leaves field 1 out of the parcel entirely.
    if (list != null) {
      int listStart = Utils.beginVariableData(parcel, 1);
      parcel.writeStringList(list);
      Utils.finishVariableData(parcel, listStart);
    }
    Utils.writeString(parcel, 2, this.tag);
    Utils.finishVariableData(parcel, start);
  }
}
