/*
 * Carries a single long in a Parcel as safe-parcel field 1, with LongValueCreator doing the
 * reading. equals and hashCode rely only on that value.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LongValue extends AbstractSafeParcelable
{
    public long value;

    public LongValue() {}

    /**
     * Does not use its argument; value starts at 0.
     */
    public LongValue(final int i) {}
    
    @Override
    public final boolean equals(final Object o) {
        // Objects.equal boxes both longs and compares them with Long.equals, so equal numbers
        // match regardless of the box instances.
        return this == o || (o instanceof LongValue && Objects.equal(this.value, ((LongValue)o).value));
    }
    
    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[] { this.value });
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.value);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
    
    public static final Parcelable.Creator<LongValue> CREATOR = new LongValueCreator();
}
