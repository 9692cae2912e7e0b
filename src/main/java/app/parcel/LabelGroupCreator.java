/*
 * Rebuilds a LabelGroup from SafeParcel data. Id 1 is read as an int, id 2 through
 * LabelPair.CREATOR, and id 3 through Attachment.CREATOR, which in turn reads a nested
 * AttachmentRef. Other ids are skipped by their size.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LabelGroupCreator implements Parcelable.Creator {
    public LabelGroupCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        LabelPair pair = null;
        // Stays 0 if field 1 is absent, and that cannot be told apart from a 0 that was actually
        // written.
        int order = 0;
        Attachment attachment = null;
        while (source.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(id)) {
                case 1:
                    order = SafeParcelReader.readInt(source, id);
                    break;
                case 2:
                    pair = SafeParcelReader.createParcelable(source, id, LabelPair.CREATOR);
                    break;
                case 3:
                    attachment = SafeParcelReader.createParcelable(source, id, Attachment.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, id);
                    break;
            }
        }
        // Throws if the position is not exactly at the object's end after the loop.
        SafeParcelReader.ensureAtEnd(source, end);
        LabelGroup group = new LabelGroup(0);
        group.order = order;
        group.pair = pair;
        group.attachment = attachment;
        return group;
    }

    @Override
    public final Object[] newArray(int size) {
        return new LabelGroup[size];
    }
}
