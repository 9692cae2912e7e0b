/*
 * Reconstructs an IntHolder by scanning safe-parcel fields up to the header's end, taking field 1
 * as the int and skipping other ids.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 when field 1 is missing, the same as a holder whose value was 0.
        int value = 0;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                value = SafeParcelReader.readInt(parcel, header);
            }
            else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the scan overran or stopped short of the end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        final IntHolder intHolder = new IntHolder(0);
        intHolder.value = value;
        return intHolder;
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new IntHolder[size];
    }
}
