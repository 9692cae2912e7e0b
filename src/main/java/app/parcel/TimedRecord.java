/*
 * Holds a name, a long timestamp and a description, written as safe-parcel fields 1, 2 and 3 and
 * read back by TimedRecordCreator. TimedRecordBatch carries arrays of these, and equals and
 * hashCode cover all three values.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class TimedRecord extends AbstractSafeParcelable
{
    public String description;
    public String name;
    public long timestamp;

    public TimedRecord() {}

    /**
     * Ignores its argument; the creator fills the fields after construction.
     */
    public TimedRecord(final int i) {}
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof TimedRecord && Objects.equal(this.name, ((TimedRecord)o).name) && Objects.equal(this.timestamp, ((TimedRecord)o).timestamp) && Objects.equal(this.description, ((TimedRecord)o).description));
    }
    
    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[] { this.name, this.timestamp, this.description });
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids here must match those TimedRecordCreator reads: 1 is name, 2 is timestamp and
        // 3 is description. The timestamp is always written, the strings only when they are
        // non-null.
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeLong(parcel, 2, this.timestamp);
        SafeParcelWriter.writeString(parcel, 3, this.description, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
    
    public static final Parcelable.Creator<TimedRecord> CREATOR = new TimedRecordCreator();
}
