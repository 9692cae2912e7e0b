/*
 * Adapts a Retrofit registration call to a RegisterListener, first giving ApiClient the chance to
 * handle session data or a server action.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.RegisterResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisterResponseCallback implements Callback<RegisterResponse> {

    public final RegisterListener listener;


    public RegisterResponseCallback(RegisterListener listener) {
        this.listener = listener;
    }

    /**
     * Transport failures carry no Response, so the listener receives null.
     */
    @Override
    public void onFailure(Call<RegisterResponse> call, Throwable t) {
        this.listener.onFailure(null);
    }

    /**
     * The listener hears about a success or an HTTP error only when ApiClient did not process a
     * session action; RegisterResponse is passed where a SessionResponse is expected.
     */
    @Override
    public void onResponse(final Call<RegisterResponse> call, final Response<RegisterResponse> response) {
        if (response.isSuccessful()) {
            final RegisterResponse registerResponse = response.body();
            if (!ApiClient.handleSessionResponse(registerResponse)) {
                listener.onResponse(response, registerResponse);
            }
        } else {
            if (!ApiClient.handleErrorAction(response)) {
                listener.onFailure(response);
            }
        }

    }
}
