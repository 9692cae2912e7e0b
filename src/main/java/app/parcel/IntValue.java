/*
 * Boxes one int as a SafeParcelable under field id 1; IntValueCreator decodes it and
 * IntValueBuilder fills it. Two instances are equal exactly when their values match.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IntValue extends AbstractSafeParcelable {
   public static final Parcelable.Creator<IntValue> CREATOR = new IntValueCreator();
   /**
    * Defaults to 0 when neither the builder nor the creator sets it.
    */
   public int value;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof IntValue) {
         IntValue intValue = (IntValue)other;
         return Objects.equal(this.value, intValue.value);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(new Object[]{this.value});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      // An int field is written even when it is 0, so the value always round-trips.
      SafeParcelWriter.writeInt(parcel, 1, this.value);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }
}
