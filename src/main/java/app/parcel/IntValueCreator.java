/*
 * Rebuilds an IntValue from a SafeParcel object, reading its int from field 1 and skipping any
 * other id.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntValueCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Left at 0 if field 1 is absent.
      int value = 0;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         if (SafeParcelReader.getFieldId(header) != 1) {
            SafeParcelReader.skipUnknownField(parcel, header);
         } else {
            value = SafeParcelReader.readInt(parcel, header);
         }
      }

      // Fails if the fields did not end exactly at the header's end offset.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // Uses the no-argument constructor, the only one IntValue has.
      IntValue intValue = new IntValue();
      intValue.value = value;
      return intValue;
   }

   @Override
   public final Object[] newArray(int size) {
      return new IntValue[size];
   }
}
