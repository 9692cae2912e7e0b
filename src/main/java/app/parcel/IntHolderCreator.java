package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads field 1 as an int and defaults to 0, matching IntHolder.writeToParcel.
 */
public final class IntHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int value = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            final int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) == 1) {
                value = SafeParcelReader.readInt(parcel, readHeader);
            }
            else {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // The constructor argument is ignored. value is set afterwards.
        final IntHolder intHolder = new IntHolder(0);
        intHolder.value = value;
        return intHolder;
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new IntHolder[n];
    }
}
