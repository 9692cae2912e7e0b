/*
 * Reads LabelPair data from a parcel. Field 1 becomes the key, field 2 the value, and any other id
 * is skipped using its encoded size.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LabelPairCreator implements Parcelable.Creator {
    public LabelPairCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        String key = null;
        String value = null;
        // The loop runs on position rather than a field count, so fields may come in any order and
        // optional ones may be missing.
        while (source.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(id)) {
                case 1:
                    key = SafeParcelReader.createString(source, id);
                    break;
                case 2:
                    value = SafeParcelReader.createString(source, id);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, id);
                    break;
            }
        }
        // Throws unless the reads finish exactly at the object's recorded end.
        SafeParcelReader.ensureAtEnd(source, end);
        LabelPair label = new LabelPair(0);
        label.key = key;
        label.value = value;
        return label;
    }

    @Override
    public final Object[] newArray(int size) {
        return new LabelPair[size];
    }
}
