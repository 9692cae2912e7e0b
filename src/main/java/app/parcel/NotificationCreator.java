/*
 * Builds a CardSpec from SafeParcel data that holds up to nine fields: four strings (ids 1, 2, 3
 * and 5), two PendingIntents (ids 4 and 6), one Bitmap (id 7), a Bitmap array (id 8) and a
 * StatusInfo (id 9). Each field is decoded with the matching platform or local CREATOR, and
 * unknown ids are skipped. The result is put together only after the whole object has been read
 * and its length checked.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * There is no explicit constructor, and the implicit one is enough because the creator keeps no
 * state.
 */
public final class NotificationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        String title = null;
        String packageName = null;
        String body = null;
        PendingIntent contentIntent = null;
        String ref = null;
        PendingIntent deleteIntent = null;
        Bitmap largeIcon = null;
        // Every local starts as null, so any field missing from the parcel leaves the matching
        // CardSpec field null.
        Bitmap[] bitmaps = null;
        StatusInfo info = null;
        while (source.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(id)) {
                case 1:
                    title = SafeParcelReader.createString(source, id);
                    break;
                case 2:
                    packageName = SafeParcelReader.createString(source, id);
                    break;
                case 3:
                    body = SafeParcelReader.createString(source, id);
                    break;
                case 4:
                    contentIntent = SafeParcelReader.createParcelable(source, id, PendingIntent.CREATOR);
                    break;
                case 5:
                    ref = SafeParcelReader.createString(source, id);
                    break;
                case 6:
                    deleteIntent = SafeParcelReader.createParcelable(source, id, PendingIntent.CREATOR);
                    break;
                case 7:
                    largeIcon = SafeParcelReader.createParcelable(source, id, Bitmap.CREATOR);
                    break;
                case 8:
                    // Reads a whole array from one field, building each element through
                    // Bitmap.CREATOR.
                    bitmaps = SafeParcelReader.createTypedArray(source, id, Bitmap.CREATOR);
                    break;
                case 9:
                    info = SafeParcelReader.createParcelable(source, id, StatusInfo.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, id);
                    break;
            }
        }
        // The CardSpec is created only after this check passes, so a malformed parcel produces an
        // exception instead of a partly filled object.
        SafeParcelReader.ensureAtEnd(source, end);
        CardSpec spec = new CardSpec(0);
        spec.title = title;
        spec.packageName = packageName;
        spec.body = body;
        spec.contentIntent = contentIntent;
        spec.ref = ref;
        spec.deleteIntent = deleteIntent;
        spec.largeIcon = largeIcon;
        spec.bitmaps = bitmaps;
        spec.info = info;
        return spec;
    }

    @Override
    public final Object[] newArray(int size) {
        return new CardSpec[size];
    }
}
