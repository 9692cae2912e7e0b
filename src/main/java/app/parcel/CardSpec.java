/*
 * Carries the detail content of a card: four strings, two pending intents, one image, an array of
 * thumbnails and a nested StatusInfo, written under ids 1 to 9. NotificationCard nests this object
 * under its own field 8, and a reader has to map the same ids back. Equality and hashing cover all
 * nine values, with the thumbnail array compared by contents.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.util.ObjectHelper;

import java.util.Arrays;

public final class CardSpec extends AbstractSafeParcelable {

    public static final Parcelable.Creator<CardSpec> CREATOR = new CardSpecCreator();
    public String title;
    public String subtitle;
    public String caption;
    public PendingIntent primaryIntent;
    public String summary;
    public PendingIntent secondaryIntent;
    public Bitmap image;
    /**
     * Compared and hashed element by element, and written as a typed array so that each bitmap is
     * parcelled separately.
     */
    public Bitmap[] thumbnails;
    /**
     * A nested safe-parcel object with its own header and its own ids 1 to 4.
     */
    public StatusInfo status;

    public CardSpec() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof CardSpec) {
            CardSpec that = (CardSpec) other;
            return ObjectHelper.equal(this.title, that.title) && ObjectHelper.equal(this.subtitle, that.subtitle) && ObjectHelper.equal(this.caption, that.caption) && ObjectHelper.equal(this.primaryIntent, that.primaryIntent) && ObjectHelper.equal(this.summary, that.summary) && ObjectHelper.equal(this.secondaryIntent, that.secondaryIntent) && ObjectHelper.equal(this.image, that.image) && Arrays.equals(this.thumbnails, that.thumbnails) && ObjectHelper.equal(this.status, that.status);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hashCode(this.title, this.subtitle, this.caption, this.primaryIntent, this.summary, this.secondaryIntent, this.image, Arrays.hashCode(this.thumbnails), this.status);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.title, false);
        SafeParcelWriter.writeString(dest, 2, this.subtitle, false);
        SafeParcelWriter.writeString(dest, 3, this.caption, false);
        SafeParcelWriter.writeParcelable(dest, 4, this.primaryIntent, flags, false);
        SafeParcelWriter.writeString(dest, 5, this.summary, false);
        SafeParcelWriter.writeParcelable(dest, 6, this.secondaryIntent, flags, false);
        SafeParcelWriter.writeParcelable(dest, 7, this.image, flags, false);
        // A null array, like a null string or parcelable here, is left out of the stream.
        SafeParcelWriter.writeTypedArray(dest, 8, this.thumbnails, flags, false);
        // The status object writes its own header inside this field, so its bytes count toward
        // this object's length.
        SafeParcelWriter.writeParcelable(dest, 9, this.status, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Used by the parcel creator; the argument is ignored.
    public CardSpec(int i) {
    }
}
