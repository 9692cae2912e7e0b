/*
 * Decodes a RecordHolder from a SafeParcel object with five fields: StringTriple values at ids 1
 * and 4, strings at ids 2 and 3, and a PendingIntent at id 5. Each id is read into a local as it
 * appears. The holder is built only after ensureAtEnd has verified the object boundary.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RecordCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Every local starts as null and stays null if its field is missing, which is what the
      // writer produces for a null member.
      StringTriple model = null;
      String recordLabel = null;
      String tag = null;
      StringTriple product = null;
      PendingIntent pendingIntent = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            model = SafeParcelReader.createParcelable(parcel, header, StringTriple.CREATOR);
            break;
         case 2:
            recordLabel = SafeParcelReader.createString(parcel, header);
            break;
         case 3:
            tag = SafeParcelReader.createString(parcel, header);
            break;
         case 4:
            // Ids 1 and 4 share one decoder, StringTriple.CREATOR, so only the id decides which
            // member gets the value.
            product = SafeParcelReader.createParcelable(parcel, header, StringTriple.CREATOR);
            break;
         case 5:
            pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            break;
         default:
            // Skipping by the field's declared size keeps later fields aligned.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      RecordHolder holder = new RecordHolder(0);
      holder.model = model;
      holder.recordLabel = recordLabel;
      holder.tag = tag;
      holder.product = product;
      holder.pendingIntent = pendingIntent;
      return holder;
   }

   @Override
   public final Object[] newArray(int size) {
      return new RecordHolder[size];
   }
}
