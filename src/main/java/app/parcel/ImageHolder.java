/*
 * Pairs a NamedIntHolder and a Bitmap and writes them as nested parcelables under SafeParcel ids 1
 * and 2, which ImageCreator reads back. Equality and hashing delegate to the members' own equals
 * and hashCode, with nulls allowed on both sides.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ImageHolder extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ImageHolder> CREATOR = new ImageCreator();
   public NamedIntHolder appInfo;
   public Bitmap image;

   public ImageHolder() {
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof ImageHolder) {
         ImageHolder holder = (ImageHolder)other;
         if (Objects.equal(this.appInfo, holder.appInfo) && Objects.equal(this.image, holder.image)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Uses the same two members as equals, in the same order, so equal holders hash alike.
      return Objects.hashCode(new Object[]{this.appInfo, this.image});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      // The caller's flags are passed down so each nested parcelable writes itself under the same
      // write flags. A null member is omitted because writeNull is false.
      SafeParcelWriter.writeParcelable(parcel, 1, this.appInfo, flags, false);
      SafeParcelWriter.writeParcelable(parcel, 2, this.image, flags, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }

   public ImageHolder(int i) {
   }
}
