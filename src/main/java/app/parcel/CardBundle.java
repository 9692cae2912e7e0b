/*
 * Groups an array of notification cards, two bitmaps and an array of extras into one safe-parcel
 * object, which CardBundleCreator reads back. Both arrays are written as typed arrays under ids 1
 * and 4, so each element is parcelled by its own writeToParcel. Equality compares the arrays
 * element by element.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.util.ObjectHelper;

import java.util.Arrays;

public final class CardBundle extends AbstractSafeParcelable {

    public static final Parcelable.Creator<CardBundle> CREATOR = new CardBundleCreator();
    public Bitmap backdrop;
    public Bitmap logo;
    public NotificationCard[] cards;
    public CardExtra[] extras;

    public CardBundle() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof CardBundle) {
            CardBundle that = (CardBundle) other;
            // Arrays.equals calls equals on each pair of elements, so two bundles match only when
            // their cards and extras match in order.
            return Arrays.equals(this.cards, that.cards) && ObjectHelper.equal(this.backdrop, that.backdrop) && ObjectHelper.equal(this.logo, that.logo) && Arrays.equals(this.extras, that.extras);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hashCode(Arrays.hashCode(this.cards), this.backdrop, this.logo, Arrays.hashCode(this.extras));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Each card writes its own object header inside the typed array. A null array is left out
        // and reads back as null.
        SafeParcelWriter.writeTypedArray(dest, 1, this.cards, flags, false);
        SafeParcelWriter.writeParcelable(dest, 2, this.backdrop, flags, false);
        SafeParcelWriter.writeParcelable(dest, 3, this.logo, flags, false);
        SafeParcelWriter.writeTypedArray(dest, 4, this.extras, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Used by the parcel creator; the argument is ignored.
    public CardBundle(int i) {
    }
}
