/*
 * Rebuilds a TimedRecord from a Parcel. A switch on each field id stores field 1 as name, 2 as
 * timestamp and 3 as description, and skips any other id by its size. The position must then equal
 * the header's end before the values go into a fresh TimedRecord.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TimedRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        String description = null;
        // 0 when field 2 is absent; the strings likewise stay null.
        long timestamp = 0L;
        String name = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                // The default case comes first but still only catches ids other than 1, 2 and 3,
                // since case order does not affect the switch.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 3: {
                    description = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 2: {
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 1: {
                    name = SafeParcelReader.createString(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        final TimedRecord timedRecord = new TimedRecord(0);
        timedRecord.name = name;
        timedRecord.timestamp = timestamp;
        timedRecord.description = description;
        return timedRecord;
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new TimedRecord[size];
    }
}
