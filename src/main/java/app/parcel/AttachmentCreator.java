/*
 * Turns SafeParcel data into an Attachment. Field 1 goes through AttachmentRef.CREATOR, fields 2
 * and 3 are read as strings, and any other id is skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AttachmentCreator implements Parcelable.Creator {
    public AttachmentCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        // These start as null, so a field missing from the parcel leaves the matching Attachment
        // field null.
        AttachmentRef ref = null;
        String name = null;
        String path = null;
        while (source.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(source);
            // If an id appears twice, the later value overwrites the earlier one. Unknown ids are
            // skipped by their encoded size, which keeps the loop aligned.
            switch (SafeParcelReader.getFieldId(id)) {
                case 1:
                    ref = SafeParcelReader.createParcelable(source, id, AttachmentRef.CREATOR);
                    break;
                case 2:
                    name = SafeParcelReader.createString(source, id);
                    break;
                case 3:
                    path = SafeParcelReader.createString(source, id);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, id);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(source, end);
        // The int constructor only supplies an empty instance, and its fields are set after
        // parsing finishes.
        Attachment attachment = new Attachment(0);
        attachment.ref = ref;
        attachment.name = name;
        attachment.path = path;
        return attachment;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Attachment[size];
    }
}
