/*
 * Wraps one byte array for safe-parcel transport, written as field 1 and read back by
 * ByteBlobCreator. Equality and hashing look at the array's contents, not its identity.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.util.ObjectHelper;

import java.util.Arrays;

public final class ByteBlob extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ByteBlob> CREATOR = new ByteBlobCreator();
    public byte[] payload;

    public ByteBlob() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ByteBlob) {
            ByteBlob that = (ByteBlob) other;
            // Arrays.equals compares byte by byte and treats two null payloads as equal.
            return Arrays.equals(this.payload, that.payload);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The content hash is taken first, so arrays holding the same bytes feed the same value
        // into ObjectHelper.
        return ObjectHelper.hashCode(Arrays.hashCode(this.payload));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // A null payload is left out of the stream and reads back as null.
        SafeParcelWriter.writeByteArray(dest, 1, this.payload, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Used by the parcel creator; the argument is ignored.
    public ByteBlob(int i) {
    }
}
