package com.brabevel.core.management;

import android.app.Activity;

import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.interfaces.PointrManager;
import com.brabevel.core.positioning.model.CalculatedLocation;
import com.brabevel.core.positioning.model.DisplayBeacon;
import com.brabevel.core.positioning.model.DisplayPeripheralWithTimestamp;
import com.brabevel.core.positioning.model.GeoPosition;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

@Singleton
public interface PositionManager extends Advertiser<PositionManager.Listener>, PointrManager {

    /**
     * Pause location calculation.
     */
    void pause();

    /**
     * Resume location calculation.
     */
    void resume();


    /**
     * Debug listeners are registered apart from the Advertiser listeners and receive only
     * discovered peripherals and chosen beacons, never positions.
     */
    void addDebugListener(DebugListener debugListener);
    void removeDebugListener(DebugListener debugListener);

    /**
     * Returns a set because several states can hold at once, for example a Bluetooth state
     * together with a missing location permission.
     */
    EnumSet<State> getState(Activity activity);

    CalculatedLocation getLastCalculatedLocation();

    interface Listener {
        void onStateChanged(EnumSet<State> state);

        void onGeolocationCalculated(GeoPosition geoPosition);

        void onLocationCalculated(CalculatedLocation calculatedLocation);

        void onPositionIsFading();

        void onPositionIsLost();

        void onLevelChanged(int level);
    }

    interface DebugListener {
        void onDiscoveredPeripherals(HashMap<String, DisplayPeripheralWithTimestamp> peripherals);

        void onChosenBeacons(List<DisplayBeacon> beacons);
    }

    /**
     * Callers get these values through getState or onStateChanged as an EnumSet, so check
     * membership rather than compare for equality.
     */
    enum State {

        /**
         * The hardware is not supporting Bluetooth Low Energy.
         */
        BluetoothNotSupported,

        /**
         * The Bluetooth is turned off.
         */
        BluetoothOff,

        /**
         * The Bluetooth is ready for interactions.
         */
        BluetoothOn,

        /**
         * The Bluetooth is in the process of turning on.
         */
        BluetoothTurningOn,

        /**
         * The Bluetooth is in the process of turning off.
         */
        BluetoothTurningOff,

        /**
         * The list of permissions is missing.
         */
        LocationAuthorizationMissing,

        /**
         * The list of permissions is present but you can benefit from rationales.
         */
        LocationAuthorizationRationaleCanShown

    }
}
