/*
 * Decodes a CardInfo from a Parcel, gathering up to ten safe-parcel fields into locals and passing
 * them to the CardInfo constructor in one call. Fields may arrive in any order: each case writes
 * its local, and the final position is checked against the object header's end. Fields 2, 3, 4, 6
 * and 8 are strings, 5 and 9 are bitmaps, 7 is a PendingIntent, 1 is an IntHolder and 10 is an
 * int.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CardInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        IntHolder intHolder = null;
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        Bitmap firstImage = null;
        String fourthText = null;
        PendingIntent pendingIntent = null;
        String fifthText = null;
        Bitmap secondImage = null;
        // Default for field 10 when the parcel does not contain it; the object fields default to
        // null instead.
        int intValue = 14343392;
        while (parcel.dataPosition() < validateObjectHeader) {
            final int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 10: {
                    intValue = SafeParcelReader.readInt(parcel, readHeader);
                    continue;
                }
                case 9: {
                    secondImage = SafeParcelReader.createParcelable(parcel, readHeader, Bitmap.CREATOR);
                    continue;
                }
                case 8: {
                    fifthText = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                }
                case 7: {
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
                    continue;
                }
                case 6: {
                    fourthText = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                }
                case 5: {
                    firstImage = SafeParcelReader.createParcelable(parcel, readHeader, Bitmap.CREATOR);
                    continue;
                }
                case 4: {
                    thirdText = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                }
                case 3: {
                    secondText = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                }
                case 2: {
                    firstText = SafeParcelReader.createString(parcel, readHeader);
                    continue;
                }
                case 1: {
                    intHolder = SafeParcelReader.createParcelable(parcel, readHeader, IntHolder.CREATOR);
                    continue;
                }
                // Ids outside 1 to 10 are stepped over by their recorded length, so a parcel with
                // extra fields still decodes.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments are passed in field-id order, 1 through 10, so two strings swapped here would
        // still compile but land in the wrong place.
        return new CardInfo(intHolder, firstText, secondText, thirdText, firstImage, fourthText, pendingIntent, fifthText, secondImage, intValue);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new CardInfo[n];
    }
}
