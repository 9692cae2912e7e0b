/*
 * Holds the nine values of one alert card and moves them across a Parcel in the safe-parcel
 * format, with AlertCardCreator doing the reverse. writeToParcel tags each value with a field id
 * from 1 to 9, and the creator maps the same ids back, so those ids are the contract between the
 * two. Equality and hashing cover all nine fields through ObjectHelper.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.util.ObjectHelper;

public final class AlertCard extends AbstractSafeParcelable {

    /**
     * Creator the platform uses to unparcel this type; it has to read the same ids that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<AlertCard> CREATOR = new AlertCardCreator();
    public int kind;
    public String title;
    public Bitmap icon;
    public String message;
    public String subtitle;
    public String footer;
    public Bitmap largeIcon;
    public PendingIntent contentIntent;
    public int priority;

    public AlertCard() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof AlertCard) {
            AlertCard that = (AlertCard) other;
            return ObjectHelper.equal(this.kind, that.kind) && ObjectHelper.equal(this.title, that.title) && ObjectHelper.equal(this.icon, that.icon) && ObjectHelper.equal(this.message, that.message) && ObjectHelper.equal(this.subtitle, that.subtitle) && ObjectHelper.equal(this.footer, that.footer) && ObjectHelper.equal(this.largeIcon, that.largeIcon) && ObjectHelper.equal(this.contentIntent, that.contentIntent) && ObjectHelper.equal(this.priority, that.priority);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hashCode(this.kind, this.title, this.icon, this.message, this.subtitle, this.footer, this.largeIcon, this.contentIntent, this.priority);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader reserves a header whose length finishObjectHeader fills in after the
        // fields are written, so every field write must sit between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.kind);
        // With writeNull set to false, a null string or parcelable is left out of the stream, and
        // the reader then keeps its default of null.
        SafeParcelWriter.writeString(dest, 2, this.title, false);
        SafeParcelWriter.writeParcelable(dest, 3, this.icon, flags, false);
        SafeParcelWriter.writeString(dest, 4, this.message, false);
        SafeParcelWriter.writeString(dest, 5, this.subtitle, false);
        SafeParcelWriter.writeParcelable(dest, 6, this.largeIcon, flags, false);
        SafeParcelWriter.writeParcelable(dest, 7, this.contentIntent, flags, false);
        // footer is declared before largeIcon but goes under id 8. The reader places fields by id
        // rather than by position, so only the id has to match case 8 in AlertCardCreator.
        SafeParcelWriter.writeString(dest, 8, this.footer, false);
        SafeParcelWriter.writeInt(dest, 9, this.priority);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Used by the parcel creator; the argument is ignored.
    public AlertCard(int i) {
    }
}
