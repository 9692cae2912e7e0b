/*
 * Converts a stored string back into a value of type T.
 */
package data.store;

public interface Deserializer<T> {
    T deserialize(String value);
}
