/*
 * Store of String arrays written as JSON array text and parsed back element by element.
 */
package data.store;

public final class StringArrayStore extends AbstractStore<String[]> {
    public StringArrayStore() {
        super(new JsonArraySerializer<>(), new StringArrayDeserializer());
    }
}
