/*
 * A parcelable pair of a boolean and an int array, written as fields 1 and 2 and read back by
 * FlagArrayCreator. Equality compares the contents of the array, not which array object it is.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class FlagArrayHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FlagArrayHolder> CREATOR = new FlagArrayCreator();
    public boolean enabled;
    public int[] values;

    public FlagArrayHolder() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagArrayHolder)) {
            return false;
        }
        FlagArrayHolder flags = (FlagArrayHolder) obj;
        // Arrays.equals compares element by element, so holders with {1, 2} in two separate arrays
        // are equal. Two null arrays are equal as well.
        return Objects.equal(enabled, flags.enabled) && Arrays.equals(values, flags.values);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode keeps the hash consistent with equals. Passing the array itself would
        // hash its identity, so two equal holders could hash differently.
        return Objects.hashCode(enabled, Arrays.hashCode(values));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 1, enabled);
        SafeParcelWriter.writeIntArray(dest, 2, values, false);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    public FlagArrayHolder(int i) {
    }
}
