/*
 * Rebuilds an ArrayHolder from a Parcel by walking the safe-parcel fields up to the end position
 * given by the object header, keeping only field 2.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ArrayHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        ImageHolder[] items = null;
        // Unknown field ids are skipped by their recorded size, and if field 2 appears twice the
        // later array wins.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                items = SafeParcelReader.createTypedArray(parcel, header, ImageHolder.CREATOR);
            }
        }
        // Fails if the reads did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        final ArrayHolder arrayHolder = new ArrayHolder(0);
        arrayHolder.items = items;
        return arrayHolder;
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new ArrayHolder[size];
    }
}
