/*
 * Client builder paired with SignIn.INTERNAL_API in SignInApi. buildClient casts the options to
 * InternalSignInOptions, so non-null options of any other type fail with ClassCastException.
 */
package app.signinapi;

import android.content.Context;
import android.os.Looper;

import app.api.Api;
import app.api.ApiException;
import app.internal.ClientSettings;

public final class InternalSignInClientBuilder extends Api.ClientBuilder {
    public InternalSignInClientBuilder() {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ApiException.ConnectionCallbacks callbacks, ApiException.ConnectionFailedListener failedListener) {
        // The options must be InternalSignInOptions.
        InternalSignInOptions internalOptions = (InternalSignInOptions) options;
        throw new NullPointerException();
    }
}
