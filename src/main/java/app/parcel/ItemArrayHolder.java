/*
 * Parcels an array of CardInfo as SafeParcel field 1, which ItemArrayCreator reads back. Equality
 * compares the arrays element by element. The hash is built from Arrays.hashCode of the array, so
 * equal holders hash the same.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class ItemArrayHolder extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ItemArrayHolder> CREATOR = new ItemArrayCreator();
   public CardInfo[] items;

   public ItemArrayHolder() {
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof ItemArrayHolder) {
         ItemArrayHolder holder = (ItemArrayHolder)other;
         return Arrays.equals(this.items, holder.items);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Arrays.hashCode gives 0 for null and 1 for an empty array, so a null array and an empty
      // one hash differently, just as equals tells them apart.
      return Objects.hashCode(new Object[]{Arrays.hashCode(this.items)});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      // Writes nothing for id 1 when items is null; flags reach each CardInfo's own writeToParcel.
      SafeParcelWriter.writeTypedArray(parcel, 1, this.items, flags, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }

   public ItemArrayHolder(int i) {
   }
}
