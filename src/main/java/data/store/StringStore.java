/*
 * Store of plain strings, written through StringSerializer and read back unchanged.
 */
package data.store;

public final class StringStore extends AbstractStore<String> {
    public StringStore() {
        super(new StringSerializer<>(), new StringDeserializer());
    }
}
