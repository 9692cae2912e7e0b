/*
 * Key and value strings carried as SafeParcel fields 1 and 2, read back by LabelPairCreator.
 * Equality and hash code use both strings.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LabelPair extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LabelPair> CREATOR = new LabelPairCreator();
    public String key;
    public String value;

    public LabelPair() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabelPair)) {
            return false;
        }
        LabelPair label = (LabelPair) obj;
        return Objects.equal(key, label.key) && Objects.equal(value, label.value);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(key, value);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        // A null key or value is not written and reads back as null.
        SafeParcelWriter.writeString(dest, 1, key, false);
        SafeParcelWriter.writeString(dest, 2, value, false);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    public LabelPair(int i) {
    }
}
