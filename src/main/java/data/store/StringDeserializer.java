/*
 * Identity deserializer: the stored string is returned as the value.
 */
package data.store;

import kotlin.jvm.internal.Intrinsics;

public final class StringDeserializer implements Deserializer<String> {
    @Override
    public String deserialize(String value) {
        // A null string fails here instead of being returned.
        Intrinsics.checkNotNullParameter(value, "value");
        return value;
    }
}
