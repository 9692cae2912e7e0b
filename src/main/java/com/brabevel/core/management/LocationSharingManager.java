package com.brabevel.core.management;

import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.positioning.model.DisplayPeripheralWithTimestamp;

import java.util.Map;

/**
 * Shares device locations.
 * Is a Singleton i.e. Single instance of class.
 */


@Singleton
public interface LocationSharingManager {
    void start();
    void stop();

    public interface Listener  {
        /**
         * Receives all device locations in one map keyed by String, each value carrying a
         * timestamp.
         */
        void onDeviceLocationsUpdated(final Map<String, DisplayPeripheralWithTimestamp> allDeviceLocations);
    }
}
