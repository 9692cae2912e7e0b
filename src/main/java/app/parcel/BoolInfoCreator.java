/*
 * Decodes a BooleanFlag from a SafeParcel object whose only recognised field, id 1, holds the
 * flag; every other field is skipped by size.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BoolInfoCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Stays false if field 1 is absent, so an empty object decodes to a false flag.
      boolean arg = false;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         if (SafeParcelReader.getFieldId(header) != 1) {
            SafeParcelReader.skipUnknownField(parcel, header);
         } else {
            arg = SafeParcelReader.readBoolean(parcel, header);
         }
      }

      // Throws when the last field did not end exactly at the object's end offset.
      SafeParcelReader.ensureAtEnd(parcel, end);
      BooleanFlag flag = new BooleanFlag(0);
      flag.flag = arg;
      return flag;
   }

   @Override
   public final Object[] newArray(int size) {
      return new BooleanFlag[size];
   }
}
