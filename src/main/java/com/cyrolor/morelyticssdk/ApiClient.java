/*
 * Builds and caches the one Retrofit instance and service proxy used to reach the backend, and
 * interprets what comes back. getRetrofit wires an OkHttp client with logging and
 * HeaderInterceptor, and getApiService builds the service on that same instance. Response
 * callbacks pass successful bodies to handleSessionResponse, which stores session and device ids,
 * and pass failed responses to handleErrorAction. Both methods return true when a server-sent
 * session action was processed, which tells the caller not to notify its own listener.
 */
package com.cyrolor.morelyticssdk;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.cyrolor.morelyticssdk.model.MLPost;
import com.cyrolor.morelyticssdk.model.MorelyticsError;
import com.cyrolor.morelyticssdk.model.SessionResponse;

import java.lang.annotation.Annotation;

import org.greenrobot.eventbus.EventBus;
import morelytics.DeviceIdEvent;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import app.bridge.ActionProcessor;

@Instrumented
@SuppressWarnings("WeakerAccess")
public final class ApiClient {

    /**
     * Read once, when the class is first initialised, so a key that Morelytics returns later is
     * not picked up here.
     */
    public static final String apiKey = Morelytics.getApiKey();
    public static MorelyticsApi apiService;
    public static Retrofit retrofit;

    public static boolean handleErrorAction(final Response response) {
        Retrofit retro = getRetrofit();
        // Reuses the Gson converter registered on the shared Retrofit, so error bodies are parsed
        // the same way as success bodies.
        Converter<ResponseBody, MorelyticsError> converter = retro.responseBodyConverter(MorelyticsError.class, new Annotation[0]);
        try {
            MorelyticsError error = converter.convert(response.errorBody());
            if (error != null && !TextUtils.isEmpty(error.getSessionAction())) {
                return ActionProcessor.processAction(error.getSessionAction());
            }
        } catch (Exception e) {
            // A body that cannot be converted counts as unhandled, so the caller goes on to report
            // the failure to its listener.
            return false;
        }

        return false;
    }

    public static boolean handleSessionResponse(final SessionResponse sessionResponse) {
        //Get session id if sessionId not empty
        if (sessionResponse != null && !TextUtils.isEmpty(sessionResponse.getSessionId())) {
            LocalStorage.setStringPref("SESSION_ID", sessionResponse.getSessionId());
        }

        // Null when the response or its device id is missing or empty, which skips the whole
        // store-and-broadcast block below.
        final String deviceId = sessionResponse != null && !TextUtils.isEmpty(sessionResponse.getDeviceId()) ? sessionResponse.getDeviceId() : null;

        //If device ID is not empty and is a new ID, store it
        if (deviceId != null && !PreferenceManager.getDefaultSharedPreferences(Morelytics.getApplication()).getString("NN_DEVICE_ID", "").equals(deviceId)) {
            LocalStorage.setStringPref("DEVICE_ID", deviceId);
            if (Morelytics.getApplication() != null) {
                PreferenceManager.getDefaultSharedPreferences(Morelytics.getApplication()).edit().putString("NN_DEVICE_ID", deviceId).apply();
            }
            EventBus.getDefault().post(new DeviceIdEvent(sessionResponse.getDeviceId()));
        }

        // True only when a non-empty session action is present and ActionProcessor reports it
        // handled.
        return sessionResponse != null && !TextUtils.isEmpty(sessionResponse.getSessionAction()) && ActionProcessor.processAction(sessionResponse.getSessionAction());
    }

    public static MorelyticsApi getApiService() {
        if (apiService == null) {
            apiService = getRetrofit().create(MorelyticsApi.class);
        }
        return apiService;
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {

            final HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
            // Only the ALL level logs full request and response bodies; every other level turns
            // HTTP logging off.
            switch (Morelytics.logLevel) {
                case ALL:
                    logger.setLevel(HttpLoggingInterceptor.Level.BODY);
                    break;
                default:
                    logger.setLevel(HttpLoggingInterceptor.Level.NONE);
                    break;
            }


            final OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logger)
                    .addInterceptor(new HeaderInterceptor())
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(Morelytics.getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static void populateSessionFields(final MLPost post) {
        // Each call consumes one sequence number from the current session, so posts are numbered
        // in the order they are populated.
        post.setSequenceNumber(SessionManager.getSession().getAndIncrementSequenceNumber());
        post.setSessionLength(SessionManager.getSession().getSessionLength());
    }

}
