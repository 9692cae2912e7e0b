/*
 * Wraps one int as SafeParcel field 1 and compares by value. IntValue2Creator rebuilds it from a
 * parcel.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IntValue2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntValue2> CREATOR = new IntValue2Creator();
    public int value;

    public IntValue2() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The int is boxed for Objects.equal, so this is a plain value comparison. Any object that
        // is not an IntValue2, null included, is unequal.
        return obj instanceof IntValue2 ? Objects.equal(value, ((IntValue2) obj).value) : false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        // As a primitive, value is written every time, unlike the nullable reference fields that
        // are left out when null.
        SafeParcelWriter.writeInt(dest, 1, value);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    public IntValue2(int i) {
    }
}
