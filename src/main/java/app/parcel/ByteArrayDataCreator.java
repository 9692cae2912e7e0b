/*
 * Builds a ByteArrayData from a Parcel. It validates the object header, reads field 1 as a byte
 * array, skips every other field by its recorded size, then checks that the parcel position lands
 * on the header's end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ByteArrayDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Null unless field 1 is present; a repeated field 1 overwrites the earlier value.
        byte[] byteArray = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                byteArray = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        final ByteArrayData byteArrayData = new ByteArrayData(0);
        byteArrayData.data = byteArray;
        return byteArrayData;
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new ByteArrayData[size];
    }
}
