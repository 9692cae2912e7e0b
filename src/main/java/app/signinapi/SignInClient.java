/*
 * Client contract adding handling of a sign-in response and clearing of sign-in state.
 */
package app.signinapi;

import app.api.Api;
import app.signin.SignInResponseData;

public interface SignInClient extends Api.Client {
    void handleSignInResponse(SignInResponseData response);

    void clearSignInState();
}
