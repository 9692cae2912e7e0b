/*
 * Reads a TextPair from SafeParcel data, taking field 1 as first and field 2 as second and
 * skipping every other id.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TextPairCreator implements Parcelable.Creator {
    public TextPairCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        String first = null;
        String second = null;
        // Stops at the object's end rather than after two fields, so a missing or extra field does
        // not throw off alignment.
        while (source.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(id)) {
                case 1:
                    first = SafeParcelReader.createString(source, id);
                    break;
                case 2:
                    second = SafeParcelReader.createString(source, id);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, id);
                    break;
            }
        }
        // Throws if parsing did not finish exactly at the object's end.
        SafeParcelReader.ensureAtEnd(source, end);
        TextPair pair = new TextPair();
        pair.first = first;
        pair.second = second;
        return pair;
    }

    @Override
    public final Object[] newArray(int size) {
        return new TextPair[size];
    }
}
