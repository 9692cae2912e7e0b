/*
 * Decodes a NamedIntHolder, in which field 1 gives the int version and field 2 the string
 * versionHash. Both are copied onto a new holder once ensureAtEnd has confirmed the object was
 * fully consumed.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NamedIntCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Defaults apply per field: version is 0 and versionHash is null when either is missing.
      int version = 0;
      String versionHash = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               // Unknown ids are skipped by size, so extra fields do not shift the reads.
               SafeParcelReader.skipUnknownField(parcel, header);
            } else {
               versionHash = SafeParcelReader.createString(parcel, header);
            }
         } else {
            version = SafeParcelReader.readInt(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      NamedIntHolder holder = new NamedIntHolder(0);
      holder.version = version;
      holder.versionHash = versionHash;
      return holder;
   }

   @Override
   public final Object[] newArray(int size) {
      return new NamedIntHolder[size];
   }
}
