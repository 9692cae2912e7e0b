/*
 * Static initialization defines SignIn.API and SignIn.INTERNAL_API, each pairing a client builder
 * with its own new ClientKey, and creates the profile and email scopes; only the public builder is
 * exposed.
 */
package app.signinapi;

import com.google.android.gms.common.api.Scope;

import app.api.Api;

public final class SignInApi {
    public static final SignInClientBuilder CLIENT_BUILDER;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        Api.ClientKey internalClientKey = new Api.ClientKey<>();
        CLIENT_BUILDER = new SignInClientBuilder();
        InternalSignInClientBuilder internalClientBuilder = new InternalSignInClientBuilder();
        new Scope("profile");
        new Scope("email");
        new Api<>("SignIn.API", CLIENT_BUILDER, clientKey);
        new Api<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
    }
}
