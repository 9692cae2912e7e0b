/*
 * Holds three strings and writes them in order as safe-parcel fields 1, 2 and 3, with
 * TextTripleCreator, set as CREATOR, doing the reading. Equality and the hash use all three
 * strings, and any of them may be null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StringTriple extends AbstractSafeParcelable
{
    public String first;
    public String second;
    public String third;

    public StringTriple() {}

    /**
     * Its argument is ignored; all three strings start null.
     */
    public StringTriple(final int i) {}
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof StringTriple && Objects.equal(this.first, ((StringTriple)o).first) && Objects.equal(this.second, ((StringTriple)o).second) && Objects.equal(this.third, ((StringTriple)o).third));
    }
    
    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[] { this.first, this.second, this.third });
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // A null string is not written at all, so only the non-null fields take space in the
        // parcel.
        SafeParcelWriter.writeString(parcel, 1, this.first, false);
        SafeParcelWriter.writeString(parcel, 2, this.second, false);
        SafeParcelWriter.writeString(parcel, 3, this.third, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
    
    public static final Parcelable.Creator<StringTriple> CREATOR = new TextTripleCreator();
}
