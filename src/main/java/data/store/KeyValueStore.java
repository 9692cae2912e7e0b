/*
 * Contract for a store that maps keys to values and can drop expired entries.
 */
package data.store;

import java.util.List;
import java.util.Map;

public interface KeyValueStore<K, T> {
    int count();

    void delete(K key);

    T get(K key);

    Map<K, T> getAll();

    List<K> keys();

    void purgeExpired();

    void upsert(T value);
}
