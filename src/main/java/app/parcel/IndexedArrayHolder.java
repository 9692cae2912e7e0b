/*
 * Carries an array of AlertCard plus an int groupCode across a parcel as SafeParcel fields 1 and
 * 2, mirrored by IndexedArrayCreator. equals compares the array element by element using
 * AlertCard's equals. hashCode uses the element-wise Arrays.hashCode, so the two methods agree.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class IndexedArrayHolder extends AbstractSafeParcelable {
   public static final Parcelable.Creator<IndexedArrayHolder> CREATOR = new IndexedArrayCreator();
   public AlertCard[] alerts;
   public int groupCode;

   public IndexedArrayHolder() {
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof IndexedArrayHolder) {
         IndexedArrayHolder holder = (IndexedArrayHolder)other;
         if (Arrays.equals(this.alerts, holder.alerts) && Objects.equal(this.groupCode, holder.groupCode)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(new Object[]{Arrays.hashCode(this.alerts), this.groupCode});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      // Writes the array length and then each element, or nothing for id 1 if alerts is null;
      // flags are forwarded to every element.
      SafeParcelWriter.writeTypedArray(parcel, 1, this.alerts, flags, false);
      // Always written, so a decoded holder gets groupCode back even when it is 0.
      SafeParcelWriter.writeInt(parcel, 2, this.groupCode);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }

   public IndexedArrayHolder(int i) {
   }
}
