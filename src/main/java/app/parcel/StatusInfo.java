/*
 * Carries a status code, a label, an on or off flag and a detail string as safe-parcel fields 1 to
 * 4, read back by StatusInfoCreator. CardSpec nests it as field 9. Equality and hashing cover all
 * four values.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.util.ObjectHelper;

public final class StatusInfo extends AbstractSafeParcelable {

    public static final Parcelable.Creator<StatusInfo> CREATOR = new StatusInfoCreator();
    public int code;
    public String label;
    public boolean enabled;
    public String detail;

    public StatusInfo() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof StatusInfo) {
            StatusInfo that = (StatusInfo) other;
            return ObjectHelper.equal(this.code, that.code) && ObjectHelper.equal(this.label, that.label) && ObjectHelper.equal(this.enabled, that.enabled) && ObjectHelper.equal(this.detail, that.detail);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return ObjectHelper.hashCode(this.code, this.label, this.enabled, this.detail);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.code);
        SafeParcelWriter.writeString(dest, 2, this.label, false);
        // The int and the boolean are written every time; only the two strings are left out when
        // null.
        SafeParcelWriter.writeBoolean(dest, 3, this.enabled);
        SafeParcelWriter.writeString(dest, 4, this.detail, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Used by the parcel creator; the argument is ignored.
    public StatusInfo(int i) {
    }
}
