/*
 * Turns Retrofit session-response callbacks for orders into ResponseCallback calls. ApiClient
 * handles error actions and session responses first, and the wrapped order callback runs only when
 * ApiClient returns false.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OrderCallbackAdapter implements Callback<SessionResponse> {

    public final ResponseCallback<SessionResponse> orderCallback;

    public OrderCallbackAdapter(final ResponseCallback<SessionResponse> orderCallback) {
        this.orderCallback = orderCallback;
    }

    @Override
    public void onFailure(final Call<SessionResponse> call, final Throwable t) {
        // With no HTTP response available, onFailure gets null, which OrderStorage's callback
        // takes as a cue to save the order.
        this.orderCallback.onFailure(null);
    }

    @Override
    public void onResponse(final Call<SessionResponse> call, final Response<SessionResponse> response) {
        if (!response.isSuccessful()) {
            // When handleErrorAction returns true, the order callback is not called, so the order
            // is neither saved nor deleted.
            if (!ApiClient.handleErrorAction(response)) {
                this.orderCallback.onFailure(response);
            }
        } else {
            final SessionResponse body = response.body();
            if (!ApiClient.handleSessionResponse(body)) {
                this.orderCallback.onResponse(response, body);
            }
        }
    }

}
