/*
 * Builds the client for SignIn.API. It checks by cast that the options are SignInOptions and
 * returns a SignInClientImpl wired to the given context, looper, settings and connection
 * callbacks.
 */
package app.signinapi;

import android.content.Context;
import android.os.Looper;

import app.api.Api;
import app.api.ApiException;
import app.internal.ClientSettings;
import app.signin.SignInClientImpl;

public final class SignInClientBuilder extends Api.ClientBuilder {
    public SignInClientBuilder() {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ApiException.ConnectionCallbacks callbacks, ApiException.ConnectionFailedListener failedListener) {
        // The options must be SignInOptions.
        SignInOptions signInOptions = (SignInOptions) options;
        // The bundle argument comes from the same settings object, produced by
        // SignInClientImpl.createBundleFromClientSettings.
        return new SignInClientImpl(context, looper, true, settings, SignInClientImpl.createBundleFromClientSettings(settings), callbacks, failedListener);
    }
}
