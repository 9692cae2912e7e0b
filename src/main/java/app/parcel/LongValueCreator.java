/*
 * Decodes a LongValue by validating the object header, reading field 1 as a long, skipping any
 * other id by its size, and checking that the parcel ends where the header said.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LongValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        long value = 0L;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // A repeated field 1 replaces the earlier value; if the field is absent the result
                // keeps 0.
                value = SafeParcelReader.readLong(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        final LongValue longValue = new LongValue(0);
        longValue.value = value;
        return longValue;
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new LongValue[size];
    }
}
