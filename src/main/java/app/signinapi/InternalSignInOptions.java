/*
 * Options type for the internal sign-in API, cast to in InternalSignInClientBuilder.buildClient.
 */
package app.signinapi;

import app.api.Api;

public final class InternalSignInOptions implements Api.ApiOptions {
    @Override
    public final boolean equals(Object o) {
        throw new NullPointerException();
    }

    @Override
    public final int hashCode() {
        throw new NullPointerException();
    }
}
