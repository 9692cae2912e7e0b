/*
 * Turns an array value into its JSON array text by wrapping it in org.json's JSONArray and
 * rendering it through the instrumentation wrapper's toString.
 */
package data.store;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;

@Instrumented
public final class JsonArraySerializer<Array> implements Serializer<Array> {
    @Override
    public String serialize(Array value) {
        try {
            // JSONArray's Object constructor accepts only arrays; any other value throws
            // JSONException, which reaches the caller unchecked through rethrow.
            String json = JSONArrayInstrumentation.toString(new JSONArray((Object) value));
            Intrinsics.checkNotNullExpressionValue(json, "JSONArray(value).toString()");
            return json;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
