/*
 * A two-string parcelable written as fields 1 and 2 and read back by TextPairCreator. Two pairs
 * are equal when both strings match.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class TextPair extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TextPair> CREATOR = new TextPairCreator();
    public String first;
    public String second;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextPair)) {
            return false;
        }
        TextPair pair = (TextPair) obj;
        // Objects.equal treats two nulls as equal, so pairs with nulls in the same slots still
        // match.
        return Objects.equal(first, pair.first) && Objects.equal(second, pair.second);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(first, second);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, first, false);
        SafeParcelWriter.writeString(dest, 2, second, false);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    /**
     * This no-argument constructor is the only one declared. TextPairCreator uses it to get an
     * empty pair before setting both strings.
     */
    public TextPair() {
    }
}
