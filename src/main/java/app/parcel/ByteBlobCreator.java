/*
 * Rebuilds a ByteBlob by scanning fields up to the object's end, keeping field 1 as the payload
 * and skipping any other id.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ByteBlobCreator implements Parcelable.Creator<ByteBlob> {
    @Override
    public ByteBlob createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        byte[] payload = null;
        while (source.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(source);
            // Only id 1 is known here; other fields are skipped by size, and a repeated id 1
            // overwrites the earlier payload.
            if (SafeParcelReader.getFieldId(field) != 1) {
                SafeParcelReader.skipUnknownField(source, field);
            } else {
                payload = SafeParcelReader.createByteArray(source, field);
            }
        }
        // Throws if parsing stopped anywhere but the recorded end.
        SafeParcelReader.ensureAtEnd(source, end);
        ByteBlob byteBlob = new ByteBlob(0);
        byteBlob.payload = payload;
        return byteBlob;
    }

    @Override
    public ByteBlob[] newArray(int size) {
        return new ByteBlob[size];
    }
}
