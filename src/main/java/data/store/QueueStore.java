/*
 * Key-value store that can also take values out in batches of a requested size.
 */
package data.store;

import java.util.List;

public interface QueueStore<K, T> extends KeyValueStore<K, T> {
    void clearNonAuditEvents();

    List<T> dequeue(int batchSize);

    void enqueue(T value);
}
