/*
 * Parses JSON array text back into a String array, converting each element with toString.
 */
package data.store;

import java.util.ArrayList;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;

public final class StringArrayDeserializer implements Deserializer<String[]> {
    @Override
    public String[] deserialize(String value) {
        try {
            Intrinsics.checkNotNullParameter(value, "value");
            JSONArray array = new JSONArray(value);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Elements of any JSON type become text, e.g. [1,"a",true] yields
                // {"1","a","true"}.
                list.add(array.get(i).toString());
            }
            // An empty JSON array yields a zero-length array.
            return list.toArray(new String[0]);
        } catch (Throwable e) {
            // Text that is not a JSON array raises JSONException, which is rethrown unchecked.
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
