/*
 * Sends orders to the API and keeps unsent ones as encrypted JSON files in an orders directory,
 * one per order number. trackOrder fills in missing fields, then either sends the order or saves
 * it at once when no session is active. Its callback deletes the file on success and rewrites it
 * on failure.
 */
package com.cyrolor.morelyticssdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.cyrolor.morelyticssdk.model.Order;
import com.cyrolor.morelyticssdk.model.Session;
import com.cyrolor.morelyticssdk.model.SessionResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

import retrofit2.Response;

@Instrumented
public final class OrderStorage {

    /**
     * Undoes saveOrder with the same key and JSON format. Try-with-resources closes the reader and
     * the file under it, even when parsing throws.
     */
    public static Order readOrder(final File file) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, JsonSyntaxException {
        try (final InputStreamReader reader = LocalStorage.decryptAndLoadFromDisk(file, "ORDERS_AES_KEY__")) {
            return GsonInstrumentation.fromJson(new Gson(), reader, Order.class);
        }
    }

    public static void saveOrder(final Order order) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        // The file name is the order number, so saving an order with a number already on disk
        // replaces that file.
        LocalStorage.encryptAndSaveToDisk(GsonInstrumentation.toJson(new Gson(), order), "ORDERS_AES_KEY__", new File(getOrdersDir(), order.getOrderNumber()));
    }

    /**
     * Created under the app's files directory on first use. This needs init to have stored the
     * Application.
     */
    public static File getOrdersDir() {
        final File ordersDir = new File(Morelytics.getApplication().getFilesDir(), "orders");
        if (!ordersDir.exists()) {
            ordersDir.mkdirs();
        }
        return ordersDir;
    }

    /**
     * A null order returns with nothing done. Missing platform, device id and timestamp are filled
     * in; for example, currentTimeMillis 1234567 gives a timestamp of 1234 seconds.
     */
    public static void trackOrder(Order order) {
        if (order != null) {
            if (TextUtils.isEmpty(order.getAppPlatform())) {
                order.setAppPlatform(LocalStorage.getPlatform());
            }
            if (TextUtils.isEmpty(order.getDeviceId())) {
                final boolean sessionActive = SessionManager.sessionActive;
                order.setDeviceId(LocalStorage.getStringPref("DEVICE_ID"));
            }
            if (order.getTimeStamp() == 0) {
                order.setTimeStamp(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            }
        } else {
            return;
        }
        final Session session = SessionManager.getSession();
        // On failure, any old file is removed and the order is saved encrypted. On success, its
        // file is removed.
        ResponseCallback<SessionResponse> callback = new ResponseCallback<SessionResponse>() {

            @Override
            public void onFailure(final Response response) {
                try {
                    final File file = new File(getOrdersDir(), order.getOrderNumber());
                    if (file.exists()) {
                        file.delete();
                    }
                    OrderStorage.saveOrder(order);
                } catch (final IOException e) {
                    e.printStackTrace();
                } catch (final InvalidKeyException | NoSuchPaddingException | NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(final Response response, final SessionResponse body) {
                File file = new File(getOrdersDir(), order.getOrderNumber());
                if (file.exists()) {
                    file.delete();
                }
            }

        };
        final String apiKey = ApiClient.apiKey;
        // With no active session, the order only goes through onFailure, which saves it to disk.
        if (!SessionManager.isSessionActive()) {
            callback.onFailure(null);
            return;
        }
        // Session fields are set on the order just before it is sent, not when it is saved.
        ApiClient.populateSessionFields(order);
        ApiClient.getApiService()
                .order(order, session.getSessionId())
                .enqueue(new OrderCallbackAdapter(callback));
    }

}
