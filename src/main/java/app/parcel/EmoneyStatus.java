/*
 * Wraps an immutable int status that is written as field 1 of a safe-parcel object. The CREATOR
 * supplies the reading side, and equality and hashing depend only on the status.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class EmoneyStatus extends AbstractSafeParcelable
{
    public final int status;
    
    public EmoneyStatus(final int status) {
        this.status = status;
    }

    @Override
    public final boolean equals(final Object o) {
        // There is no identity shortcut here, but the instanceof check still makes a null argument
        // return false.
        return o instanceof EmoneyStatus && Objects.equal(this.status, ((EmoneyStatus)o).status);
    }

    /**
     * writeToParcel reads the status through this getter rather than the field; both give the same
     * value.
     */
    public final int getEmoneyReadinessStatus() {
        return this.status;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[] { this.status });
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.getEmoneyReadinessStatus());
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    public static final Parcelable.Creator<EmoneyStatus> CREATOR = (Parcelable.Creator)new EmoneyStatusCreator();
}
