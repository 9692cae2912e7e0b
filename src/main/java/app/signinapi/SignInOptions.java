/*
 * Sign-in API options whose instances hold no state, with DEFAULT as the shared instance.
 */
package app.signinapi;

import app.api.Api;
import app.internal.ObjectHelper;

public final class SignInOptions implements Api.ApiOptions, Api.ApiOptions.Optional {
    public static final SignInOptions DEFAULT = new SignInOptions(0);

    public SignInOptions() {
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SignInOptions)) {
            return false;
        } else {
            // The other object's state is never read, so this gives the same result for every pair
            // of distinct SignInOptions instances.
            return ObjectHelper.equal(null, null) && ObjectHelper.equal(null, null) && ObjectHelper.equal(null, null) && ObjectHelper.equal(null, null) && ObjectHelper.equal(null, null);
        }
    }

    @Override
    public final int hashCode() {
        Boolean defaultFlag = Boolean.FALSE;
        // Every instance hashes the same fixed array, so all instances share one hash code.
        return ObjectHelper.hashCode(new Object[] {defaultFlag, defaultFlag, null, defaultFlag, defaultFlag, null, null, null, null});
    }

    public SignInOptions(int i) {
    }
}
