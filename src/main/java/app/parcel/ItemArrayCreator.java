/*
 * Decodes an ItemArrayHolder whose sole field, id 1, is a typed array of CardInfo; other ids are
 * skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ItemArrayCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Remains null when field 1 is absent, matching a holder written with a null array.
      CardInfo[] items = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         if (SafeParcelReader.getFieldId(header) != 1) {
            SafeParcelReader.skipUnknownField(parcel, header);
         } else {
            // Every element is reconstructed with CardInfo.CREATOR.
            items = SafeParcelReader.createTypedArray(parcel, header, CardInfo.CREATOR);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      ItemArrayHolder holder = new ItemArrayHolder(0);
      holder.items = items;
      return holder;
   }

   @Override
   public final Object[] newArray(int size) {
      return new ItemArrayHolder[size];
   }
}
