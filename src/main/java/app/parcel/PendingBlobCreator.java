/*
 * Rebuilds a PendingBlobHolder from a SafeParcel object, taking an int code from field 1, a
 * PendingIntent from field 2 and an array of byte arrays from field 4. Field 3 and any other id
 * fall through to skipUnknownField.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PendingBlobCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int code = 0;
      PendingIntent pendingIntent = null;
      byte[][] blobs = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 4) {
                  SafeParcelReader.skipUnknownField(parcel, header);
               } else {
                  // Reads the outer count and then each inner byte array; the result stays null if
                  // the writer omitted field 4.
                  blobs = SafeParcelReader.createByteArrayArray(parcel, header);
               }
            } else {
               // PendingIntent.CREATOR reconstructs the intent from the nested bytes within this
               // field's span.
               pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
         } else {
            code = SafeParcelReader.readInt(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      PendingBlobHolder holder = new PendingBlobHolder(0);
      holder.code = code;
      holder.pendingIntent = pendingIntent;
      holder.blobs = blobs;
      return holder;
   }

   @Override
   public final Object[] newArray(int size) {
      return new PendingBlobHolder[size];
   }
}
