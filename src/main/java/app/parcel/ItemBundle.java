/*
 * Groups a BundleInfo, an IntValue2 counter and a LabelGroup into one parcelable. writeToParcel
 * gives them ids 1 (counter), 2 (info) and 3 (group), which is not the declaration order.
 * ItemBundleCreator maps the same ids back to the same fields.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ItemBundle extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ItemBundle> CREATOR = new ItemBundleCreator();
    public BundleInfo info;
    public IntValue2 counter;
    public LabelGroup group;

    public ItemBundle() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemBundle)) {
            return false;
        }
        ItemBundle bundle = (ItemBundle) obj;
        return Objects.equal(counter, bundle.counter) && Objects.equal(info, bundle.info) && Objects.equal(group, bundle.group);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(counter, info, group);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        // Each nested object is written with its own header inside this one. A null one is left
        // out rather than written as a null marker.
        SafeParcelWriter.writeParcelable(dest, 1, counter, flags, false);
        SafeParcelWriter.writeParcelable(dest, 2, info, flags, false);
        SafeParcelWriter.writeParcelable(dest, 3, group, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    public ItemBundle(int i) {
    }
}
