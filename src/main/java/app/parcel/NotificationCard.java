/*
 * Holds one notification card: priority, title, subtitle, footer, two bitmaps, a content intent
 * and a nested CardSpec, sent through a Parcel as safe-parcel fields 1 to 8.
 * NotificationCardCreator decodes the same ids, and CardBundle carries many of these as a typed
 * array. Equality and hashing cover every field, including the nested details.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.util.ObjectHelper;

public final class NotificationCard extends AbstractSafeParcelable {

    public static final Parcelable.Creator<NotificationCard> CREATOR = new NotificationCardCreator();
    public CardSpec details;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public String footer;
    public String subtitle;
    public Bitmap icon;
    public String title;
    public int priority;

    public NotificationCard() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof NotificationCard) {
            NotificationCard that = (NotificationCard) other;
            // Comparing details goes down into CardSpec.equals, so two cards are equal only when
            // their nested content matches as well.
            return ObjectHelper.equal(this.priority, that.priority) && ObjectHelper.equal(this.title, that.title) && ObjectHelper.equal(this.icon, that.icon) && ObjectHelper.equal(this.largeIcon, that.largeIcon) && ObjectHelper.equal(this.subtitle, that.subtitle) && ObjectHelper.equal(this.footer, that.footer) && ObjectHelper.equal(this.contentIntent, that.contentIntent) && ObjectHelper.equal(this.details, that.details);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hashCode(this.priority, this.title, this.icon, this.largeIcon, this.subtitle, this.footer, this.contentIntent, this.details);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Ids differ from AlertCard even for fields with the same name. For example, priority is
        // id 1 here but id 9 there, so the two types cannot share a reader.
        SafeParcelWriter.writeInt(dest, 1, this.priority);
        SafeParcelWriter.writeString(dest, 2, this.title, false);
        SafeParcelWriter.writeParcelable(dest, 3, this.icon, flags, false);
        SafeParcelWriter.writeParcelable(dest, 4, this.largeIcon, flags, false);
        SafeParcelWriter.writeString(dest, 5, this.subtitle, false);
        SafeParcelWriter.writeString(dest, 6, this.footer, false);
        SafeParcelWriter.writeParcelable(dest, 7, this.contentIntent, flags, false);
        // A nested object with its own header; a null value is omitted and reads back as null.
        SafeParcelWriter.writeParcelable(dest, 8, this.details, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Used by the parcel creator; the argument is ignored.
    public NotificationCard(int i) {
    }
}
