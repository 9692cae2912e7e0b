/*
 * Parcels a single boolean as field 1 of a safe-parcel object. The static CREATOR supplies the
 * reading side, and equality and hash depend only on the flag value.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BooleanFlag extends AbstractSafeParcelable
{
    public boolean flag;

    public BooleanFlag() {}

    /**
     * Ignores its argument and leaves flag false.
     */
    public BooleanFlag(final int i) {}
    
    @Override
    public final boolean equals(final Object o) {
        // The booleans are boxed for Objects.equal, so two instances match exactly when both flags
        // are true or both are false.
        return this == o || (o instanceof BooleanFlag && Objects.equal(this.flag, ((BooleanFlag)o).flag));
    }
    
    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[] { this.flag });
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.flag);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
    
    public static final Parcelable.Creator<BooleanFlag> CREATOR = (Parcelable.Creator)new BoolInfoCreator();
}
