/*
 * Rebuilds an AccountHolder from SafeParcel data written by AccountHolder.writeToParcel. It reads
 * field 1 through Account.CREATOR and skips any other field id.
 */
package app.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountHolderCreator implements Parcelable.Creator {
    public AccountHolderCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // Returns the parcel position where this object's data ends, and the loop keeps reading
        // field headers until it gets there.
        int end = SafeParcelReader.validateObjectHeader(source);
        Account account = null;
        while (source.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(id)) {
                case 1:
                    account = SafeParcelReader.createParcelable(source, id, Account.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, id);
                    break;
            }
        }
        // Throws if the reads did not stop exactly at the end, so a bad length is reported instead
        // of leaving the parcel misaligned.
        SafeParcelReader.ensureAtEnd(source, end);
        AccountHolder accountHolder = new AccountHolder(0);
        accountHolder.account = account;
        return accountHolder;
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountHolder[size];
    }
}
