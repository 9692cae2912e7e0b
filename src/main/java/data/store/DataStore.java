/*
 * Key-value data source that can be collected as a map, with a listener for key removals and
 * updates.
 */
package data.store;

import app.events.listeners.BaseListener;

import data.collector.Collector;

import java.util.Map;
import java.util.Set;

public interface DataStore extends Collector {

    public static final class DataCollector {
        /**
         * Casts store to LargeBannerViewModel and returns its all() result directly, so any other
         * DataStore implementation fails with ClassCastException.
         */
        public static Object collect(DataStore store, ct.d_2<? super Map<String, ?>> continuation) {
            return ((LargeBannerViewModel) store).all();
        }
    }

    public interface DataChangeListener extends BaseListener {
        void onDataRemoved(Set<String> keys);
        void onDataUpdated(String key, Object value);
    }
}
