/*
 * Turns a value of type T into the string form a store keeps.
 */
package data.store;

public interface Serializer<T> {
    String serialize(T value);
}
