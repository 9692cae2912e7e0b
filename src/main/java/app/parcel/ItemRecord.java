/*
 * A six-field record made of an int, a boolean, two strings and two nested parcelables,
 * RecordHolder and ItemMetadata. It is serialized as SafeParcel fields 1 to 6 in declaration
 * order, ItemRecordCreator reads the same ids, and equals and hashCode both cover all six fields
 * so they agree with each other.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ItemRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ItemRecord> CREATOR = new ItemRecordCreator();
    public int count;
    public boolean active;
    public String label;
    public String description;
    public RecordHolder payload;
    public ItemMetadata source;

    public ItemRecord() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemRecord)) {
            return false;
        }
        ItemRecord record = (ItemRecord) obj;
        // count and active are boxed for Objects.equal. The reference fields are compared with
        // their own equals, and two nulls count as equal.
        return Objects.equal(count, record.count) && Objects.equal(active, record.active) && Objects.equal(label, record.label) && Objects.equal(description, record.description) && Objects.equal(payload, record.payload) && Objects.equal(source, record.source);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(count, active, label, description, payload, source);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, count);
        SafeParcelWriter.writeBoolean(dest, 2, active);
        // Strings and nested objects that are null are left out of the parcel, while count and
        // active are always written.
        SafeParcelWriter.writeString(dest, 3, label, false);
        SafeParcelWriter.writeString(dest, 4, description, false);
        SafeParcelWriter.writeParcelable(dest, 5, payload, flags, false);
        SafeParcelWriter.writeParcelable(dest, 6, source, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    public ItemRecord(int i) {
    }
}
