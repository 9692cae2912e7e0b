/*
 * Parses an ItemRecord from SafeParcel data by dispatching each field header on its id. Ints and
 * booleans are read directly, strings with createString, and ids 5 and 6 through the CREATOR of
 * RecordHolder and ItemMetadata. Unknown ids are skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ItemRecordCreator implements Parcelable.Creator {
    public ItemRecordCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        String label = null;
        RecordHolder payload = null;
        // Has a trailing underscore because the Parcel parameter already uses the name source. Its
        // value ends up in record.source.
        ItemMetadata source_ = null;
        // Absent fields keep these defaults. For example, a parcel holding only field 3 gives
        // count 0, active false, and every reference except label null.
        boolean active = false;
        int count = 0;
        String description = null;
        while (source.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(id)) {
                case 1:
                    count = SafeParcelReader.readInt(source, id);
                    break;
                case 2:
                    active = SafeParcelReader.readBoolean(source, id);
                    break;
                case 3:
                    label = SafeParcelReader.createString(source, id);
                    break;
                case 4:
                    description = SafeParcelReader.createString(source, id);
                    break;
                case 5:
                    payload = SafeParcelReader.createParcelable(source, id, RecordHolder.CREATOR);
                    break;
                case 6:
                    source_ = SafeParcelReader.createParcelable(source, id, ItemMetadata.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, id);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(source, end);
        ItemRecord record = new ItemRecord(0);
        record.count = count;
        record.active = active;
        record.label = label;
        record.description = description;
        record.payload = payload;
        record.source = source_;
        return record;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ItemRecord[size];
    }
}
