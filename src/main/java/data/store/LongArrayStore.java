/*
 * Store of Long arrays written as JSON array text and read back through LongArrayDeserializer.
 */
package data.store;

public final class LongArrayStore extends AbstractStore<Long[]> {
    public LongArrayStore() {
        super(new JsonArraySerializer<>(), new LongArrayDeserializer());
    }
}
