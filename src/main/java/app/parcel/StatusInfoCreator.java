/*
 * Rebuilds a StatusInfo. It reads the object header, then loops over field headers up to the end,
 * reading the int, two strings and the boolean by id and skipping unknown ids. Finally it checks
 * the end and fills a new object.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusInfoCreator implements Parcelable.Creator<StatusInfo> {
    @Override
    public StatusInfo createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        String label = null;
        int code = 0;
        // When a field is absent, code stays 0, enabled stays false and the strings stay null.
        boolean enabled = false;
        String detail = null;
        while (source.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    code = SafeParcelReader.readInt(source, field);
                    break;
                case 2:
                    label = SafeParcelReader.createString(source, field);
                    break;
                case 3:
                    enabled = SafeParcelReader.readBoolean(source, field);
                    break;
                case 4:
                    detail = SafeParcelReader.createString(source, field);
                    break;
                default:
                    // Skipping by size keeps parsing in step when the stream holds ids this reader
                    // does not know.
                    SafeParcelReader.skipUnknownField(source, field);
                    break;
            }
        }
        // Throws if the position is not exactly the recorded end.
        SafeParcelReader.ensureAtEnd(source, end);
        StatusInfo details = new StatusInfo(0);
        details.code = code;
        details.label = label;
        details.enabled = enabled;
        details.detail = detail;
        return details;
    }

    @Override
    public StatusInfo[] newArray(int size) {
        return new StatusInfo[size];
    }
}
