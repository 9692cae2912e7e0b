/*
 * A parcelable value object that holds an AttachmentRef and two strings, written as fields 1 to 3
 * and read back by AttachmentCreator. Equality and hash code cover all three fields, so two
 * attachments with the same ref, name and path match even when they are separate instances.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Attachment extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Attachment> CREATOR = new AttachmentCreator();
    /**
     * Null fields are not written, since writeNull is false, and they come back as null after a
     * round trip.
     */
    public AttachmentRef ref;
    public String name;
    public String path;

    public Attachment() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Attachment)) {
            return false;
        }
        Attachment attachment = (Attachment) obj;
        return Objects.equal(ref, attachment.ref) && Objects.equal(name, attachment.name) && Objects.equal(path, attachment.path);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(ref, name, path);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, ref, flags, false);
        SafeParcelWriter.writeString(dest, 2, name, false);
        SafeParcelWriter.writeString(dest, 3, path, false);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    public Attachment(int i) {
    }
}
