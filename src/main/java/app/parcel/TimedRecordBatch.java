/*
 * Pairs an int count with an array of TimedRecord values, parceled as fields 1 and 2 and read back
 * by TimedRecordBatchCreator. Equality and hashing use the count and the array contents.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class TimedRecordBatch extends AbstractSafeParcelable
{
    /**
     * Stored and written as given; no code here sets it from records.length.
     */
    public int count;
    public TimedRecord[] records;

    public TimedRecordBatch() {}

    /**
     * The argument is not used.
     */
    public TimedRecordBatch(final int i) {}
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof TimedRecordBatch && Objects.equal(this.count, ((TimedRecordBatch)o).count) && Arrays.equals(this.records, ((TimedRecordBatch)o).records));
    }
    
    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[] { this.count, Arrays.hashCode(this.records) });
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.count);
        // Each element is written with its own writeToParcel and the same flags, and a null array
        // is omitted.
        SafeParcelWriter.writeTypedArray(parcel, 2, this.records, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
    
    public static final Parcelable.Creator<TimedRecordBatch> CREATOR = new TimedRecordBatchCreator();
}
