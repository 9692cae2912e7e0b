/*
 * Wraps an array of TimestampedBytes as a single safe-parcel field, read back by
 * TimestampedBytesListCreator. Equality and hashing go through the elements, so two lists match
 * when their entries match in order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.util.ObjectHelper;

import java.util.Arrays;

public final class TimestampedBytesList extends AbstractSafeParcelable {

    public static final Parcelable.Creator<TimestampedBytesList> CREATOR = new TimestampedBytesListCreator();
    public TimestampedBytes[] blobs;

    public TimestampedBytesList() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof TimestampedBytesList) {
            TimestampedBytesList that = (TimestampedBytesList) other;
            // Arrays.equals calls each element's equals, which compares the bytes and the
            // timestamp.
            return Arrays.equals(this.blobs, that.blobs);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hashCode(Arrays.hashCode(this.blobs));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Written as a typed array, so each element writes its own header. A null array is omitted
        // and reads back as null.
        SafeParcelWriter.writeTypedArray(dest, 1, this.blobs, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Used by the parcel creator; the argument is ignored.
    public TimestampedBytesList(int i) {
    }
}
