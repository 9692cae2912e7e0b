/*
 * Holds five values for a Pay request and writes them as safe-parcel fields 1 to 5: name, token,
 * isDefault, payload and code. The CREATOR assigned at the bottom does the reading, and equals and
 * hashCode cover all five fields, comparing payload by content.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class PayRequestDetails extends AbstractSafeParcelable
{
    public int code;
    public boolean isDefault;
    public String name;
    public byte[] payload;
    public String token;

    public PayRequestDetails() {}

    /**
     * The argument is ignored; every field keeps its default until assigned.
     */
    public PayRequestDetails(final int i) {}
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof PayRequestDetails && Objects.equal(this.name, ((PayRequestDetails)o).name) && Objects.equal(this.token, ((PayRequestDetails)o).token) && Objects.equal(this.isDefault, ((PayRequestDetails)o).isDefault) && Arrays.equals(this.payload, ((PayRequestDetails)o).payload) && Objects.equal(this.code, ((PayRequestDetails)o).code));
    }
    
    @Override
    public final int hashCode() {
        // payload enters the hash through Arrays.hashCode so that equal byte contents give equal
        // hashes, matching equals.
        return Objects.hashCode(new Object[] { this.name, this.token, this.isDefault, Arrays.hashCode(this.payload), this.code });
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Null strings and a null payload are left out of the parcel because writeNull is false,
        // while the boolean and the int are always written.
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeString(parcel, 2, this.token, false);
        SafeParcelWriter.writeBoolean(parcel, 3, this.isDefault);
        SafeParcelWriter.writeByteArray(parcel, 4, this.payload, false);
        SafeParcelWriter.writeInt(parcel, 5, this.code);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
    
    public static final Parcelable.Creator<PayRequestDetails> CREATOR = (Parcelable.Creator)new BlobInfoCreator();
}
