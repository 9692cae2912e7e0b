/*
 * Turns SafeParcel data into a StringTriple of three strings from fields 1, 2 and 3. Unknown ids
 * are skipped, and an absent field leaves its string null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TextTripleCreator implements Parcelable.Creator {
    public TextTripleCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        String first = null;
        String second = null;
        String third = null;
        while (source.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(source);
            // A repeated id overwrites the earlier value, so the last occurrence wins.
            switch (SafeParcelReader.getFieldId(id)) {
                case 1:
                    first = SafeParcelReader.createString(source, id);
                    break;
                case 2:
                    second = SafeParcelReader.createString(source, id);
                    break;
                case 3:
                    third = SafeParcelReader.createString(source, id);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, id);
                    break;
            }
        }
        // The StringTriple is built and filled only after this length check passes, so a bad
        // parcel gives an exception rather than a partial triple.
        SafeParcelReader.ensureAtEnd(source, end);
        StringTriple triple = new StringTriple(0);
        triple.first = first;
        triple.second = second;
        triple.third = third;
        return triple;
    }

    @Override
    public final Object[] newArray(int size) {
        // Only allocates the array, and every slot starts as null.
        return new StringTriple[size];
    }
}
