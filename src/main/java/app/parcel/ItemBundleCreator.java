/*
 * Reads an ItemBundle from SafeParcel data and hands each nested field to the CREATOR of its type:
 * id 1 to IntValue2, id 2 to BundleInfo and id 3 to LabelGroup.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ItemBundleCreator implements Parcelable.Creator {
    public ItemBundleCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        // All three start as null, so a missing field stays null, and data with extra, unknown ids
        // still parses because those ids are skipped.
        IntValue2 counter = null;
        BundleInfo info = null;
        LabelGroup group = null;
        // Each nested createParcelable consumes the whole sub-object, so afterwards the position
        // points at the next field header of this object.
        while (source.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(id)) {
                case 1:
                    counter = SafeParcelReader.createParcelable(source, id, IntValue2.CREATOR);
                    break;
                case 2:
                    info = SafeParcelReader.createParcelable(source, id, BundleInfo.CREATOR);
                    break;
                case 3:
                    group = SafeParcelReader.createParcelable(source, id, LabelGroup.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, id);
                    break;
            }
        }
        // Throws if the position is not exactly at this object's end once the loop finishes.
        SafeParcelReader.ensureAtEnd(source, end);
        ItemBundle bundle = new ItemBundle(0);
        bundle.counter = counter;
        bundle.info = info;
        bundle.group = group;
        return bundle;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ItemBundle[size];
    }
}
