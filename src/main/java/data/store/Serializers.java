/*
 * Pairs the serializer and deserializer used for one value type.
 */
package data.store;

public interface Serializers<T> {
    Deserializer<T> getDeserializer();
    Serializer<T> getSerializer();
}
