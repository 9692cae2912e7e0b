/*
 * Handles the result of the Retrofit request for the Mapping. On a network failure or a
 * non-successful HTTP status it falls back to Morelytics.loadMapping. On success it replaces
 * Morelytics.mapping and writes the mapping's JSON, encrypted, to the "mapping" file in the app's
 * files directory. It then clears Morelytics.mappingLoading.
 */
package com.cyrolor.morelyticssdk;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.cyrolor.morelyticssdk.model.Mapping;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public final class MappingCallback implements Callback<Mapping> {

    @Override
    public void onFailure(Call<Mapping> call, Throwable t) {
        Morelytics.loadMapping();
    }

    @Override
    public void onResponse(Call<Mapping> call, Response<Mapping> response) {
        if(!response.isSuccessful()) {
            Morelytics.loadMapping();
            return;
        }

        // The in-memory replacement and the file write happen under one lock, so code holding
        // Morelytics.lock never sees the new mapping before it is written.
        synchronized (Morelytics.lock) {
            Morelytics.mapping = response.body();

            Gson gson = new Gson();

            try {
                // Encryption or IO errors are only printed, so the in-memory mapping stays updated
                // even if the disk copy is missing or old.
                LocalStorage.encryptAndSaveToDisk(GsonInstrumentation.toJson(gson, Morelytics.mapping), "encrypt_mapping_", new File(Morelytics.getApplication().getFilesDir(), "mapping"));
            }
            catch (InvalidKeyException | NoSuchPaddingException | NoSuchAlgorithmException | IOException e) {
                e.printStackTrace();
            }
        }

        // Only the success path clears the flag here; the two failure paths return or end without
        // touching it.
        Morelytics.mappingLoading = false;
    }
}
