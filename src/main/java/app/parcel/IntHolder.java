/*
 * Parcels one int as field 1 of a safe-parcel object and reads it back through IntHolderCreator.
 * CardInfoCreator also decodes it as a nested field.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IntHolder extends AbstractSafeParcelable
{
    public int value;

    public IntHolder() {}

    /**
     * The argument is ignored; value stays 0 until the creator assigns the decoded int.
     */
    public IntHolder(final int i) {}
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof IntHolder && Objects.equal(this.value, ((IntHolder)o).value));
    }
    
    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[] { this.value });
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // An int field is always written, so a 0 value still appears in the parcel.
        SafeParcelWriter.writeInt(parcel, 1, this.value);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
    
    public static final Parcelable.Creator<IntHolder> CREATOR = new IntHolderCreator();
}
