/*
 * Rebuilds a NotificationCard from a safe-parcel stream. It reads the object header for the end
 * position, then reads field headers one at a time. For each header it dispatches on the id to
 * read an int, a string, a bitmap, a pending intent or a nested CardSpec into locals, and skips
 * ids it does not know. After the loop it checks that it stopped on the end and copies the locals
 * into a new card.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NotificationCardCreator implements Parcelable.Creator<NotificationCard> {
    @Override
    public NotificationCard createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        // Each local keeps its default, null or 0, when its field is missing, matching a writer
        // that left out a null value.
        String title = null;
        Bitmap icon = null;
        String subtitle = null;
        String footer = null;
        PendingIntent contentIntent = null;
        CardSpec details = null;
        int priority = 0;
        Bitmap largeIcon = null;
        while (source.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(source);
            // Fields may arrive in any order because the switch places each one by id; a repeated
            // id leaves the last value.
            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    priority = SafeParcelReader.readInt(source, field);
                    break;
                case 2:
                    title = SafeParcelReader.createString(source, field);
                    break;
                case 3:
                    Parcelable.Creator<Bitmap> creator = Bitmap.CREATOR;
                    icon = SafeParcelReader.createParcelable(source, field, creator);
                    break;
                case 4:
                    Parcelable.Creator<Bitmap> creator2 = Bitmap.CREATOR;
                    largeIcon = SafeParcelReader.createParcelable(source, field, creator2);
                    break;
                case 5:
                    subtitle = SafeParcelReader.createString(source, field);
                    break;
                case 6:
                    footer = SafeParcelReader.createString(source, field);
                    break;
                case 7:
                    Parcelable.Creator<PendingIntent> creator3 = PendingIntent.CREATOR;
                    contentIntent = SafeParcelReader.createParcelable(source, field, creator3);
                    break;
                case 8:
                    Parcelable.Creator<CardSpec> creator4 = CardSpec.CREATOR;
                    // Reads the nested CardSpec through its creator; createParcelable then moves
                    // past this field's bytes before the loop goes on.
                    details = SafeParcelReader.createParcelable(source, field, creator4);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, field);
                    break;
            }
        }
        // Throws if the fields did not fill the object exactly up to its recorded end.
        SafeParcelReader.ensureAtEnd(source, end);
        NotificationCard notificationCard = new NotificationCard(0);
        notificationCard.priority = priority;
        notificationCard.title = title;
        notificationCard.icon = icon;
        notificationCard.largeIcon = largeIcon;
        notificationCard.subtitle = subtitle;
        notificationCard.footer = footer;
        notificationCard.contentIntent = contentIntent;
        notificationCard.details = details;
        return notificationCard;
    }

    @Override
    public NotificationCard[] newArray(int size) {
        return new NotificationCard[size];
    }
}
