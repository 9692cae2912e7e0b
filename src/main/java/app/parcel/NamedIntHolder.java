/*
 * Pairs an int version with a string versionHash and parcels them as SafeParcel fields 1 and 2,
 * which NamedIntCreator reads back; ImageHolder nests it as its first field. equals and hashCode
 * both use exactly these two fields.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class NamedIntHolder extends AbstractSafeParcelable {
   public static final Parcelable.Creator<NamedIntHolder> CREATOR = new NamedIntCreator();
   public int version;
   public String versionHash;

   public NamedIntHolder() {
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof NamedIntHolder) {
         NamedIntHolder holder = (NamedIntHolder)other;
         // Objects.equal handles a null versionHash on either side.
         if (Objects.equal(this.version, holder.version) && Objects.equal(this.versionHash, holder.versionHash)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(new Object[]{this.version, this.versionHash});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      // version is always written, while the string is skipped when null since writeNull is false.
      SafeParcelWriter.writeInt(parcel, 1, this.version);
      SafeParcelWriter.writeString(parcel, 2, this.versionHash, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }

   public NamedIntHolder(int i) {
   }
}
