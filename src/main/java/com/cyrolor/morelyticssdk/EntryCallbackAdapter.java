/*
 * Turns Retrofit session-response callbacks into ResponseCallback calls. ApiClient first gets a
 * chance to handle error actions and session responses, and the wrapped callback is told only when
 * ApiClient's handler returns false.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EntryCallbackAdapter implements Callback<SessionResponse> {

  public final ResponseCallback<SessionResponse> entryCallback;

  public EntryCallbackAdapter(final ResponseCallback<SessionResponse> entryCallback) {
    this.entryCallback = entryCallback;
  }

  @Override
  public void onFailure(final Call<SessionResponse> call, final Throwable t) {
    // Network and conversion failures have no Response, so the wrapped callback gets null.
    this.entryCallback.onFailure(null);
  }

  @Override
  public void onResponse(final Call<SessionResponse> call, final Response<SessionResponse> resp) {
    if (!resp.isSuccessful()) {
      // When handleErrorAction returns true, ApiClient has consumed the error and the wrapped
      // callback hears nothing.
      if (!ApiClient.handleErrorAction(resp)) {
        this.entryCallback.onFailure(resp);
      }
    } else {
      final SessionResponse body = resp.body();
      if (!ApiClient.handleSessionResponse(body)) {
        this.entryCallback.onResponse(resp, body);
      }
    }
  }

}
