/*
 * An OkHttp interceptor that rebuilds each outgoing request with two headers added: the SDK
 * version from the app's string resources and the API key held by ApiClient. The rebuilt request
 * then goes on down the chain.
 */
package com.cyrolor.morelyticssdk;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.norralix.android.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any earlier value under the same name. Reading the resource needs
        // Morelytics.init to have stored the Application first, otherwise getApplication() returns
        // null here.
        Request.Builder builder = request.newBuilder().header("SDK-Version", Morelytics.getApplication().getString(R.string.morelytics_version_name)).header("API-Key", ApiClient.apiKey);
        if (!(builder instanceof Request.Builder)) {
            request = builder.build();
        } else {
            request = OkHttp3Instrumentation.build(builder);
        }
        return chain.proceed(request);
    }
}
