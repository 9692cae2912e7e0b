/*
 * Holds a boolean flag and a byte array and sends them across a parcel as SafeParcel fields 1 and
 * 2, the ids FlagBytesCreator decodes. equals and hashCode compare the array by content, so two
 * holders with separate but identical arrays are equal and hash alike.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class FlagBytesHolder extends AbstractSafeParcelable {
   public static final Parcelable.Creator<FlagBytesHolder> CREATOR = new FlagBytesCreator();
   public byte[] bytes;
   public boolean flag;

   public FlagBytesHolder() {
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof FlagBytesHolder) {
         FlagBytesHolder holder = (FlagBytesHolder)other;
         // The boolean is boxed for Objects.equal, and Arrays.equals treats two null arrays as
         // equal.
         if (Objects.equal(this.flag, holder.flag) && Arrays.equals(this.bytes, holder.bytes)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(new Object[]{this.flag, Arrays.hashCode(this.bytes)});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Reserves the object header and returns its position, so finishObjectHeader can fill in the
      // total length after the fields are written.
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeBoolean(parcel, 1, this.flag);
      // With writeNull false, a null array writes nothing for id 2, and the reader then leaves it
      // null.
      SafeParcelWriter.writeByteArray(parcel, 2, this.bytes, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }

   public FlagBytesHolder(int i) {
   }
}
