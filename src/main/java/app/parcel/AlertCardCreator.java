/*
 * Reads an AlertCard back from a safe-parcel stream. It first reads the object header to learn
 * where the object ends. It then loops, reading one field header at a time and dispatching on the
 * field id to the matching reader, collecting values in locals. After the loop it checks that the
 * position landed exactly on the end and copies the locals into a new card.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AlertCardCreator implements Parcelable.Creator<AlertCard> {
    @Override
    public AlertCard createFromParcel(Parcel source) {
        // End position of this object; the loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(source);
        // These defaults stand for absent fields: ints stay 0 and objects stay null, which is what
        // a writer produces when it omits a null value.
        int kind = 0;
        String title = null;
        Bitmap icon = null;
        String message = null;
        String subtitle = null;
        String footer = null;
        Bitmap largeIcon = null;
        PendingIntent contentIntent = null;
        int priority = 0;
        while (source.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(source);
            // The header packs the field id together with its size; getFieldId extracts the id
            // used for dispatch.
            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    kind = SafeParcelReader.readInt(source, field);
                    break;
                case 2:
                    title = SafeParcelReader.createString(source, field);
                    break;
                case 3:
                    Parcelable.Creator<Bitmap> creator = Bitmap.CREATOR;
                    icon = SafeParcelReader.createParcelable(source, field, creator);
                    break;
                case 4:
                    message = SafeParcelReader.createString(source, field);
                    break;
                case 5:
                    subtitle = SafeParcelReader.createString(source, field);
                    break;
                case 6:
                    Parcelable.Creator<Bitmap> creator2 = Bitmap.CREATOR;
                    largeIcon = SafeParcelReader.createParcelable(source, field, creator2);
                    break;
                case 7:
                    Parcelable.Creator<PendingIntent> creator3 = PendingIntent.CREATOR;
                    contentIntent = SafeParcelReader.createParcelable(source, field, creator3);
                    break;
                case 8:
                    footer = SafeParcelReader.createString(source, field);
                    break;
                case 9:
                    priority = SafeParcelReader.readInt(source, field);
                    break;
                // Ids outside 1 to 9 are skipped by their recorded size, so a stream with extra
                // fields still parses.
                default:
                    SafeParcelReader.skipUnknownField(source, field);
                    break;
            }
        }
        // Throws if the reads did not end exactly at the object's end, which catches a stream
        // whose fields disagree with its header length.
        SafeParcelReader.ensureAtEnd(source, end);
        // The int constructor does nothing; the fields are set only after parsing succeeds.
        AlertCard alertCard = new AlertCard(0);
        alertCard.kind = kind;
        alertCard.title = title;
        alertCard.icon = icon;
        alertCard.message = message;
        alertCard.subtitle = subtitle;
        alertCard.footer = footer;
        alertCard.largeIcon = largeIcon;
        alertCard.contentIntent = contentIntent;
        alertCard.priority = priority;
        return alertCard;
    }

    @Override
    public AlertCard[] newArray(int size) {
        return new AlertCard[size];
    }
}
