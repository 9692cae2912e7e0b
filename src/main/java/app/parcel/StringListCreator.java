/*
 * Reads a BundleInfo from a Parcel. Field 1 is taken as a String array and stored in its values
 * field, other ids are skipped, and the parcel must end where the object header said.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        final int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Left null if field 1 is absent; if it repeats, the last array read is kept.
        String[] strings = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            final int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                strings = SafeParcelReader.createStringArray(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        final BundleInfo bundleInfo = new BundleInfo(0);
        bundleInfo.values = strings;
        return bundleInfo;
    }

    @Override
    public final Object[] newArray(int i) {
        return new BundleInfo[i];
    }
}
