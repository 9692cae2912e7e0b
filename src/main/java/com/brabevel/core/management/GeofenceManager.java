/*
 * Declares a singleton contract with facility enter and exit callbacks, a getter for the current
 * facility and another for a BeaconCodec. It builds on a parameterized Advertiser and the manager
 * interface it extends.
 */
package com.brabevel.core.management;

import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.interfaces.PointrManager;
import com.brabevel.core.management.models.Facility;
import com.brabevel.BeaconCodec;

@Singleton
public interface GeofenceManager extends Advertiser<GeofenceManager.Listener>, PointrManager {


    interface  Listener {
        void onEnterFacility(Facility facility);
        void onExitFacility(Facility facility);
    }

    Facility getCurrentFacility();
    BeaconCodec getBeaconCodec();

}
