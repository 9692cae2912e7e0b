/*
 * Carries one array of ImageHolder values across a Parcel as a safe-parcelable object. It writes
 * the array as field 2 and ArrayHolderCreator reads it back, while equality and hashing compare
 * the array element by element.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class ArrayHolder extends AbstractSafeParcelable
{
    public ImageHolder[] items;

    public ArrayHolder() {}

    /**
     * The int argument is ignored; ArrayHolderCreator builds instances this way and then assigns
     * items.
     */
    public ArrayHolder(final int i) {}
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof ArrayHolder && Arrays.equals(this.items, ((ArrayHolder)o).items));
    }
    
    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[] { Arrays.hashCode(this.items) });
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Because writeNull is false, a null items array is left out of the parcel and the creator
        // leaves it null.
        SafeParcelWriter.writeTypedArray(parcel, 2, this.items, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
    
    public static final Parcelable.Creator<ArrayHolder> CREATOR = new ArrayHolderCreator();
}
