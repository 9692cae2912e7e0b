/*
 * Rebuilds a TimestampedBytes by reading fields up to the object's end: id 1 as a byte array, id 2
 * as a long, others skipped. It then checks the end and fills a new object.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TimestampedBytesCreator implements Parcelable.Creator<TimestampedBytes> {
    @Override
    public TimestampedBytes createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        // The defaults of 0 and null remain when a field is absent.
        long timestamp = 0;
        byte[] payload = null;
        while (source.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(source);
            // Fields are placed by id, so their order in the stream does not matter.
            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    payload = SafeParcelReader.createByteArray(source, field);
                    break;
                case 2:
                    timestamp = SafeParcelReader.readLong(source, field);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, field);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(source, end);
        TimestampedBytes timestampedBytes = new TimestampedBytes(0);
        timestampedBytes.payload = payload;
        timestampedBytes.timestamp = timestamp;
        return timestampedBytes;
    }

    @Override
    public TimestampedBytes[] newArray(int size) {
        return new TimestampedBytes[size];
    }
}
