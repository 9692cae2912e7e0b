/*
 * Rebuilds an InfoHolder from a safe-parcel stream. It reads the object header to find where the
 * object ends, then scans field headers up to that end. Field 1 is kept as a TimedRecordBatch and
 * every other field is skipped before the holder is built.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ActionWrapperCreator implements Parcelable.Creator<InfoHolder> {
    @Override
    public InfoHolder createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        TimedRecordBatch info = null;
        while (source.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(source);
            // Unknown ids are skipped by their recorded size so parsing stays in step; if id 1
            // repeats, the last copy wins.
            if (SafeParcelReader.getFieldId(field) != 1) {
                SafeParcelReader.skipUnknownField(source, field);
            } else {
                Parcelable.Creator<TimedRecordBatch> creator = TimedRecordBatch.CREATOR;
                info = SafeParcelReader.createParcelable(source, field, creator);
            }
        }
        // Throws if reading did not stop exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(source, end);
        InfoHolder wrapper = new InfoHolder(0);
        wrapper.info = info;
        return wrapper;
    }

    @Override
    public InfoHolder[] newArray(int size) {
        return new InfoHolder[size];
    }
}
