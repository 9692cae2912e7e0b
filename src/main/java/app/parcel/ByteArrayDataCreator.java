package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Inverse of ByteArrayData.writeToParcel. Only field 1 is kept, and other ids are skipped.
 */
public final class ByteArrayDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        byte[] byteArray = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            final int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                byteArray = SafeParcelReader.createByteArray(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // The int argument is ignored. The array is assigned afterwards and is null when field 1
        // was absent.
        final ByteArrayData byteArrayData = new ByteArrayData(0);
        byteArrayData.data = byteArray;
        return byteArrayData;
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ByteArrayData[n];
    }
}
