/*
 * Reads a FlagBytesHolder back from a SafeParcel object, taking the boolean from field 1 and the
 * byte array from field 2. It is the CREATOR that FlagBytesHolder registers, so its ids mirror
 * that class's writeToParcel.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagBytesCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Null unless field 2 is present; the writer omits field 2 when its array is null, so null
      // survives the round trip.
      byte[] bytes = null;
      boolean flag = false;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               SafeParcelReader.skipUnknownField(parcel, header);
            } else {
               bytes = SafeParcelReader.createByteArray(parcel, header);
            }
         } else {
            flag = SafeParcelReader.readBoolean(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Built through the int constructor and then filled field by field from the decoded locals.
      FlagBytesHolder holder = new FlagBytesHolder(0);
      holder.flag = flag;
      holder.bytes = bytes;
      return holder;
   }

   @Override
   public final Object[] newArray(int size) {
      return new FlagBytesHolder[size];
   }
}
