/*
 * A parcelable that holds an int order, a LabelPair and an Attachment, written as fields 1, 2 and
 * 3 and read back by LabelGroupCreator. The wire order is order, pair, attachment, which differs
 * from the declaration order, and equals and hashCode follow the wire order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LabelGroup extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LabelGroup> CREATOR = new LabelGroupCreator();
    public Attachment attachment;
    public int order;
    public LabelPair pair;

    public LabelGroup() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabelGroup)) {
            return false;
        }
        LabelGroup group = (LabelGroup) obj;
        return Objects.equal(order, group.order) && Objects.equal(pair, group.pair) && Objects.equal(attachment, group.attachment);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(order, pair, attachment);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        // order is always written. pair and attachment are left out when null and read back as
        // null.
        SafeParcelWriter.writeInt(dest, 1, order);
        SafeParcelWriter.writeParcelable(dest, 2, pair, flags, false);
        SafeParcelWriter.writeParcelable(dest, 3, attachment, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    public LabelGroup(int i) {
    }
}
