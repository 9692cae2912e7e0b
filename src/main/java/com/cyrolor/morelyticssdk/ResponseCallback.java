/*
 * The result interface used by the callback adapters: onFailure gets the failed Response, or null
 * when there was none, and onResponse gets the Response with its body.
 */
package com.cyrolor.morelyticssdk;

import retrofit2.Response;

public interface ResponseCallback<T> {

  void onFailure(final Response response);

  void onResponse(final Response response, final T body);

}
