/*
 * Wraps a single TimedRecordBatch and parcels it as the nested parcelable in SafeParcel field 1;
 * equality and hashing depend only on that batch.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class InfoHolder extends AbstractSafeParcelable {
   /**
    * Decoding is delegated to ActionWrapperCreator, so any change to the field id written below
    * has to be matched there.
    */
   public static final Parcelable.Creator<InfoHolder> CREATOR = new ActionWrapperCreator();
   public TimedRecordBatch batch;

   public InfoHolder() {
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof InfoHolder) {
         InfoHolder holder = (InfoHolder)other;
         // Null-tolerant, so two holders with null batches are equal.
         return Objects.equal(this.batch, holder.batch);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(new Object[]{this.batch});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      // A null batch writes no field, since writeNull is false.
      SafeParcelWriter.writeParcelable(parcel, 1, this.batch, flags, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }

   public InfoHolder(int i) {
   }
}
