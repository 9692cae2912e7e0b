/*
 * Pairs a byte array with a long timestamp as safe-parcel fields 1 and 2. TimestampedBytesCreator
 * reads it back, and TimestampedBytesList carries it in arrays. Equality compares the array
 * contents and the timestamp.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.util.ObjectHelper;

import java.util.Arrays;

public final class TimestampedBytes extends AbstractSafeParcelable {

    public static final Parcelable.Creator<TimestampedBytes> CREATOR = new TimestampedBytesCreator();
    public byte[] payload;
    public long timestamp;

    public TimestampedBytes() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof TimestampedBytes) {
            TimestampedBytes that = (TimestampedBytes) other;
            // Arrays.equals compares contents, so two copies holding the same bytes and the same
            // timestamp are equal.
            return Arrays.equals(this.payload, that.payload) && ObjectHelper.equal(this.timestamp, that.timestamp);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the content hash of the bytes together with the timestamp, the two values equals
        // compares.
        return ObjectHelper.hashCode(Arrays.hashCode(this.payload), this.timestamp);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeByteArray(dest, 1, this.payload, false);
        // The long is written every time, even when it is 0, while a null payload is omitted.
        SafeParcelWriter.writeLong(dest, 2, this.timestamp);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Used by the parcel creator; the argument is ignored.
    public TimestampedBytes(int i) {
    }
}
