/*
 * Groups two StringTriple values, two strings and a PendingIntent and parcels them as SafeParcel
 * fields 1 to 5, which RecordCreator decodes by the same ids. equals compares all five with
 * null-tolerant Objects.equal, and hashCode hashes the same five in the same order.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class RecordHolder extends AbstractSafeParcelable {
   public static final Parcelable.Creator<RecordHolder> CREATOR = new RecordCreator();
   public StringTriple model;
   public PendingIntent pendingIntent;
   public StringTriple product;
   public String recordLabel;
   public String tag;

   public RecordHolder() {
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof RecordHolder) {
         RecordHolder holder = (RecordHolder)other;
         // The comparison stops at the first differing member, and a null member matches only a
         // null.
         if (Objects.equal(this.model, holder.model) && Objects.equal(this.recordLabel, holder.recordLabel) && Objects.equal(this.tag, holder.tag) && Objects.equal(this.product, holder.product) && Objects.equal(this.pendingIntent, holder.pendingIntent)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(new Object[]{this.model, this.recordLabel, this.tag, this.product, this.pendingIntent});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // start marks the reserved header, and finishObjectHeader later writes the byte length
      // measured from it, so every field write must come between the two calls.
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      // Each member is written only when non-null, because writeNull is false, so the reader's
      // null defaults restore absent members.
      SafeParcelWriter.writeParcelable(parcel, 1, this.model, flags, false);
      SafeParcelWriter.writeString(parcel, 2, this.recordLabel, false);
      SafeParcelWriter.writeString(parcel, 3, this.tag, false);
      SafeParcelWriter.writeParcelable(parcel, 4, this.product, flags, false);
      SafeParcelWriter.writeParcelable(parcel, 5, this.pendingIntent, flags, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }

   public RecordHolder(int i) {
   }
}
