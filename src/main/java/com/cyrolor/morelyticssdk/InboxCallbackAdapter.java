/*
 * Turns Retrofit session-response callbacks for the inbox into ResponseCallback calls. ApiClient's
 * error-action and session-response handlers run first, and the wrapped callback is called only
 * when they return false.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InboxCallbackAdapter implements Callback<SessionResponse> {

    public final ResponseCallback<SessionResponse> inboxCallback;

    public InboxCallbackAdapter(final ResponseCallback<SessionResponse> inboxCallback) {
        this.inboxCallback = inboxCallback;
    }

    @Override
    public void onFailure(final Call<SessionResponse> call, final Throwable t) {
        // A transport failure has no HTTP response, so onFailure gets null.
        this.inboxCallback.onFailure(null);
    }

    @Override
    public void onResponse(final Call<SessionResponse> call, final Response<SessionResponse> resp) {
        if (!resp.isSuccessful()) {
            // A true result means ApiClient acted on the error itself, so the wrapped callback is
            // skipped.
            if (!ApiClient.handleErrorAction(resp)) {
                this.inboxCallback.onFailure(resp);
            }
        } else {
            final SessionResponse body = resp.body();
            // A successful body that handleSessionResponse consumes never reaches the wrapped
            // callback.
            if (!ApiClient.handleSessionResponse(body)) {
                this.inboxCallback.onResponse(resp, body);
            }
        }
    }

}
