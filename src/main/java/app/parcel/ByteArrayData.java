/*
 * Holds a byte array that travels through a Parcel as field 1 and is read back by
 * ByteArrayDataCreator. equals and hashCode compare the bytes themselves rather than array
 * identity.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class ByteArrayData extends AbstractSafeParcelable
{
    public byte[] data;

    public ByteArrayData() {}

    public ByteArrayData(final int i) {}
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof ByteArrayData && Arrays.equals(this.data, ((ByteArrayData)o).data));
    }
    
    @Override
    public final int hashCode() {
        // Arrays.hashCode gives 0 for a null array, so a holder with no data still hashes without
        // error.
        return Objects.hashCode(new Object[] { Arrays.hashCode(this.data) });
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false a null array is simply omitted, and reading yields null again.
        SafeParcelWriter.writeByteArray(parcel, 1, this.data, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
    
    public static final Parcelable.Creator<ByteArrayData> CREATOR = new ByteArrayDataCreator();
}
