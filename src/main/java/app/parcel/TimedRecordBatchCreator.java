/*
 * Decodes a TimedRecordBatch by reading field 1 as the count and field 2 as a TimedRecord array,
 * with each element built by TimedRecord.CREATOR. Other ids are skipped until the object header's
 * end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TimedRecordBatchCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults used when the fields are missing: count 0 and records null.
        int count = 0;
        TimedRecord[] records = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            final int fieldId = SafeParcelReader.getFieldId(header);
            // Nested ifs dispatch on the id: 1 is the count, 2 is the records, and anything else
            // is skipped.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    records = SafeParcelReader.createTypedArray(parcel, header, TimedRecord.CREATOR);
                }
            }
            else {
                count = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if the final position differs from the end taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        final TimedRecordBatch timedRecordBatch = new TimedRecordBatch(0);
        timedRecordBatch.count = count;
        timedRecordBatch.records = records;
        return timedRecordBatch;
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new TimedRecordBatch[size];
    }
}
