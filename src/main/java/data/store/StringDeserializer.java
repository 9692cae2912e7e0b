package data.store;

import qt.t_2;

public final class StringDeserializer implements Deserializer<String> {
    @Override
    public String deserialize(String value) {
        t_2.checkNotNullParameter(value, "value");
        return value;
    }
}
