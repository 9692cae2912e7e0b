/*
 * Reads a BitmapArrayHolder back from a Parcel, taking field 2 as a typed Bitmap array and
 * skipping any other field id until the position reaches the end recorded in the object header.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BitmapArrayCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 2 is absent, which matches a holder written with a null array.
        Bitmap[] bitmaps = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bitmaps = SafeParcelReader.createTypedArray(parcel, header, Bitmap.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The int constructor ignores its argument, so the field is set afterwards.
        final BitmapArrayHolder bitmapArrayHolder = new BitmapArrayHolder(0);
        bitmapArrayHolder.bitmaps = bitmaps;
        return bitmapArrayHolder;
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new BitmapArrayHolder[size];
    }
}
