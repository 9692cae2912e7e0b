/*
 * Runs one of three jobs picked by kind: kind 0 reads a ConfigStore, kind 1 delegates to
 * AEITraceReporter.a, and any other kind turns stored heartbeats into one encoded string. The
 * heartbeat path holds the controller's lock for its whole run. It collects the entries, applies a
 * HeartbeatEdit synchronously, builds JSON from the entries it collected, and then compresses and
 * encodes that JSON.
 */
package app.adapter;

import android.util.Base64OutputStream;

import com.newrelic.agent.android.aei.AEITraceReporter;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import heartbeat.HeartbeatController;
import heartbeat.HeartbeatRecord;
import heartbeat.HeartbeatStorage;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import storage.HeartbeatEdit;

public final class HeartbeatCallable implements Callable {
    public final int kind;
    public final Object target;

    public HeartbeatCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                return ((ConfigStore) target).read();
            case 1:
                return AEITraceReporter.a((AEITraceReporter) target);
            default:
                {
                    HeartbeatController controller = (HeartbeatController) target;
                    // Holding the controller's lock across collecting and editing keeps two calls
                    // on the same controller from interleaving between those steps.
                    synchronized (controller) {
                        HeartbeatStorage heartbeatStorage = (HeartbeatStorage) controller.storageProvider.get();
                        ArrayList entries = heartbeatStorage.collectHeartbeats();
                        synchronized (heartbeatStorage) {
                            // The edit runs only after the entries are in memory, and it holds the
                            // storage's own lock while it runs.
                            heartbeatStorage.store.editSync(new HeartbeatEdit(heartbeatStorage));
                        }
                        JSONArray array = new JSONArray();
                        // Each entry becomes an object with agent and dates; an empty list still
                        // yields a payload whose heartbeats array is empty.
                        for (int i = 0; i < entries.size(); i++) {
                            HeartbeatRecord entry = (HeartbeatRecord) entries.get(i);
                            JSONObject object = new JSONObject();
                            object.put("agent", entry.getUserAgent());
                            object.put("dates", new JSONArray(entry.getUsedDates()));
                            array.put(object);
                        }
                        JSONObject payload = new JSONObject();
                        payload.put("heartbeats", array);
                        payload.put("version", "2");
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // 11 = NO_PADDING | NO_WRAP | URL_SAFE; the gzip data is base64-encoded
                        try (Base64OutputStream base64Stream = new Base64OutputStream(stream, 11)) {
                            // try-with-resources closes the gzip stream before the base64 stream,
                            // so the gzip trailer and the final base64 block reach the byte stream
                            // before it is read.
                            try (OutputStream gzipStream = new GZIPOutputStream(base64Stream)) {
                                gzipStream.write(JSONObjectInstrumentation.toString(payload).getBytes("UTF-8"));
                            }
                        }
                        // Base64 output is ASCII, so decoding the bytes as UTF-8 loses nothing.
                        return stream.toString("UTF-8");
                    }
                }
        }
    }
}
