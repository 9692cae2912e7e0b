/*
 * Bundles an int code, a PendingIntent and a byte[][] and parcels them as SafeParcel fields 1, 2
 * and 4, the ids PendingBlobCreator reads. equals and hashCode cover all three fields.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class PendingBlobHolder extends AbstractSafeParcelable {
   public static final Parcelable.Creator<PendingBlobHolder> CREATOR = new PendingBlobCreator();
   public byte[][] blobs;
   public int code;
   public PendingIntent pendingIntent;

   public PendingBlobHolder() {
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof PendingBlobHolder) {
         PendingBlobHolder holder = (PendingBlobHolder)other;
         // Arrays.equals on byte[][] compares each inner array with its own equals, which is by
         // reference. Two holders whose inner arrays hold the same bytes in separate objects are
         // therefore not equal.
         if (Objects.equal(this.code, holder.code) && Objects.equal(this.pendingIntent, holder.pendingIntent) && Arrays.equals(this.blobs, holder.blobs)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Arrays.hashCode likewise hashes the inner arrays by identity, consistent with equals.
      return Objects.hashCode(new Object[]{this.code, this.pendingIntent, Arrays.hashCode(this.blobs)});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeInt(parcel, 1, this.code);
      SafeParcelWriter.writeParcelable(parcel, 2, this.pendingIntent, flags, false);
      // Id 3 is never written, and a null blobs array writes no field at all.
      SafeParcelWriter.writeByteArrayArray(parcel, 4, this.blobs, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }

   public PendingBlobHolder(int i) {
   }
}
