/*
 * Rebuilds a TimestampedBytesList by scanning fields up to the object's end, decoding id 1 as a
 * typed array of TimestampedBytes and skipping other ids.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TimestampedBytesListCreator implements Parcelable.Creator<TimestampedBytesList> {
    @Override
    public TimestampedBytesList createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        TimestampedBytes[] blobs = null;
        while (source.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(source);
            if (SafeParcelReader.getFieldId(field) != 1) {
                SafeParcelReader.skipUnknownField(source, field);
            } else {
                Parcelable.Creator<TimestampedBytes> creator = TimestampedBytes.CREATOR;
                // Each element is built by TimestampedBytesCreator, which reads its own header and
                // end inside this field.
                blobs = SafeParcelReader.createTypedArray(source, field, creator);
            }
        }
        // Throws if the outer position is not exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(source, end);
        TimestampedBytesList bytesList = new TimestampedBytesList(0);
        bytesList.blobs = blobs;
        return bytesList;
    }

    @Override
    public TimestampedBytesList[] newArray(int size) {
        return new TimestampedBytesList[size];
    }
}
