/*
 * Decodes an ImageHolder from a SafeParcel object holding two nested parcelables. A NamedIntHolder
 * at field 1 is read with that class's own creator, and a Bitmap at field 2 is read with
 * Bitmap.CREATOR.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ImageCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Both stay null when their field is missing, which is how the writer encodes a null member.
      NamedIntHolder appInfo = null;
      Bitmap image = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               SafeParcelReader.skipUnknownField(parcel, header);
            } else {
               image = SafeParcelReader.createParcelable(parcel, header, Bitmap.CREATOR);
            }
         } else {
            // The nested object is read through NamedIntHolder.CREATOR, which is NamedIntCreator
            // and consumes its own header within this field's span.
            appInfo = SafeParcelReader.createParcelable(parcel, header, NamedIntHolder.CREATOR);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      ImageHolder holder = new ImageHolder(0);
      holder.appInfo = appInfo;
      holder.image = image;
      return holder;
   }

   @Override
   public final Object[] newArray(int size) {
      return new ImageHolder[size];
   }
}
