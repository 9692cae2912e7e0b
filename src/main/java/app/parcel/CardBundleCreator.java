/*
 * Reads a CardBundle from a safe-parcel stream. It loops over field headers up to the object's
 * end, decoding ids 1 and 4 as typed arrays through the element creators and ids 2 and 3 as
 * bitmaps. It then checks the end and fills a new bundle.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CardBundleCreator implements Parcelable.Creator<CardBundle> {
    @Override
    public CardBundle createFromParcel(Parcel source) {
        // End position of the whole bundle, which includes the nested cards and extras.
        int end = SafeParcelReader.validateObjectHeader(source);
        NotificationCard[] cards = null;
        Bitmap backdrop = null;
        Bitmap logo = null;
        CardExtra[] extras = null;
        while (source.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    Parcelable.Creator<NotificationCard> creator = NotificationCard.CREATOR;
                    // createTypedArray calls NotificationCardCreator for each element, so each
                    // card's header and fields are checked there before this loop continues.
                    cards = SafeParcelReader.createTypedArray(source, field, creator);
                    break;
                case 2:
                    Parcelable.Creator<Bitmap> creator2 = Bitmap.CREATOR;
                    backdrop = SafeParcelReader.createParcelable(source, field, creator2);
                    break;
                case 3:
                    Parcelable.Creator<Bitmap> creator3 = Bitmap.CREATOR;
                    logo = SafeParcelReader.createParcelable(source, field, creator3);
                    break;
                case 4:
                    Parcelable.Creator<CardExtra> creator4 = CardExtra.CREATOR;
                    extras = SafeParcelReader.createTypedArray(source, field, creator4);
                    break;
                // Unknown ids are skipped by size rather than failing the whole bundle.
                default:
                    SafeParcelReader.skipUnknownField(source, field);
                    break;
            }
        }
        // Throws if the nested reads left the position anywhere but the recorded end.
        SafeParcelReader.ensureAtEnd(source, end);
        CardBundle cardBundle = new CardBundle(0);
        cardBundle.cards = cards;
        cardBundle.backdrop = backdrop;
        cardBundle.logo = logo;
        cardBundle.extras = extras;
        return cardBundle;
    }

    @Override
    public CardBundle[] newArray(int size) {
        return new CardBundle[size];
    }
}
