/*
 * Wraps a single android.accounts.Account so it can travel in the SafeParcel format, with value
 * equality based on that account. writeToParcel stores the account as field 1, and
 * AccountHolderCreator reads field 1 back into a new holder.
 */
package app.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Holder of a Parcelable version of android.accounts.Account
 */
public final class AccountHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountHolder> CREATOR = new AccountHolderCreator();
    /**
     * May be null. Because writeNull is false, a null account leaves field 1 out of the parcel,
     * and reading it back yields null again.
     */
    public Account account;

    public AccountHolder() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountHolder)) {
            return false;
        }
        return Objects.equal(account, ((AccountHolder) obj).account);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(account);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, account, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    public AccountHolder(int i) {
    }
}
