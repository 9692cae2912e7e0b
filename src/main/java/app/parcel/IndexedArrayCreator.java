/*
 * Decodes an IndexedArrayHolder, in which field 1 is a typed array of AlertCard read with
 * AlertCard.CREATOR and field 2 is an int groupCode; any other field is skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IndexedArrayCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Remains 0 when field 2 is missing.
      int groupCode = 0;
      AlertCard[] alerts = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               SafeParcelReader.skipUnknownField(parcel, header);
            } else {
               groupCode = SafeParcelReader.readInt(parcel, header);
            }
         } else {
            // Each element is rebuilt by AlertCard.CREATOR. The length comes from the parcel, so a
            // zero-length array decodes as empty rather than null.
            alerts = SafeParcelReader.createTypedArray(parcel, header, AlertCard.CREATOR);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      IndexedArrayHolder holder = new IndexedArrayHolder(0);
      holder.alerts = alerts;
      holder.groupCode = groupCode;
      return holder;
   }

   @Override
   public final Object[] newArray(int size) {
      return new IndexedArrayHolder[size];
   }
}
