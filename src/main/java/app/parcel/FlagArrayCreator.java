/*
 * Reads a FlagArrayHolder from SafeParcel data. Field 1 is the boolean flag, field 2 is the int
 * array, and other ids are skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagArrayCreator implements Parcelable.Creator {
    public FlagArrayCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // These defaults apply when a field is absent: enabled stays false and values stays null,
        // the same as a holder whose array was null when it was written.
        boolean enabled = false;
        int end = SafeParcelReader.validateObjectHeader(source);
        int[] values = null;
        while (source.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(id)) {
                case 1:
                    enabled = SafeParcelReader.readBoolean(source, id);
                    break;
                case 2:
                    values = SafeParcelReader.createIntArray(source, id);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, id);
                    break;
            }
        }
        // Throws an exception if the fields did not end exactly at the object's declared length.
        SafeParcelReader.ensureAtEnd(source, end);
        FlagArrayHolder holder = new FlagArrayHolder(0);
        holder.enabled = enabled;
        holder.values = values;
        return holder;
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagArrayHolder[size];
    }
}
