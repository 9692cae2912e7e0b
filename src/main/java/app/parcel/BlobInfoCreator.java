/*
 * Rebuilds a PayRequestDetails from a SafeParcel-encoded parcel. The object header gives the end
 * offset, and each tagged field up to that offset is sent by its id into a local variable. The
 * locals are copied onto a fresh instance only after the whole span has been consumed and checked.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BlobInfoCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Reads the object header and returns the absolute position where this object's data stops;
      // the loop below must not read past it.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int verifiedUrl = 0;
      String anchor = null;
      boolean id = false;
      String dnsResolver = null;
      byte[] displayName = null;

      // Fields may arrive in any order. A field missing from the parcel leaves its default of 0,
      // null or false, and a repeated id overwrites the earlier value.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            anchor = SafeParcelReader.createString(parcel, header);
            break;
         case 2:
            dnsResolver = SafeParcelReader.createString(parcel, header);
            break;
         case 3:
            id = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 4:
            displayName = SafeParcelReader.createByteArray(parcel, header);
            break;
         case 5:
            verifiedUrl = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            // Ids other than 1 to 5 are skipped by their declared size, so extra fields are
            // stepped over rather than misread.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws if the position is not exactly at end, for example when a field's size runs past
      // the object.
      SafeParcelReader.ensureAtEnd(parcel, end);
      PayRequestDetails details = new PayRequestDetails(0);
      details.anchor = anchor;
      details.dnsResolver = dnsResolver;
      details.id = id;
      details.displayName = displayName;
      details.verifiedUrl = verifiedUrl;
      return details;
   }

   @Override
   public final Object[] newArray(int size) {
      return new PayRequestDetails[size];
   }
}
