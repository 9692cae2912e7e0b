/*
 * Declares the data manager contract: checking whether a venue's content is ready, loading the
 * base and per-facility configuration, and reacting to map level changes. Listeners are registered
 * through Advertiser.
 */
package com.brabevel.core.management.interfaces;

import com.brabevel.core.dataaccess.models.DataType;
import com.brabevel.core.management.models.ErrorMessage;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.Venue;

import java.util.List;

public interface DataManager extends Advertiser<DataManager.Listener>, PointrManager {
    // Venue data methods
    boolean isVenueContentReady(Venue venue, boolean triggerUpdates);

    // Base configuration methods
    void loadBaseConfiguration();

    //Facility Methods
    void loadConfigurationForFacility(Facility facility);

    /**
     * Callbacks come in begin/end pairs for data processing and for map updates. Each end call
     * reports a success flag, a completed flag and a list of errors. The whole run is framed by a
     * start call and a complete-all call.
     */
    interface Listener {
        // Venue callback methods
        void onVenueReady(Venue venue);

        // Data manager user methods
        void onDataManagerStartDataManagementForVenue(Venue venue, Facility facility, boolean isConfiguredVenue);
        void onDataManagerCompleteAllForVenue(Venue venue, Facility facility, boolean success, boolean completed, List<ErrorMessage> errors);

        void onDataManagerBeginProcessingDataForVenue(Venue venue, Facility facility, DataType datatype, boolean newFacilityDataAvailable);
        void onDataManagerEndProcessingDataForVenue(Venue venue, Facility facility, DataType dataType, boolean success, boolean completed, List<ErrorMessage> errors);

        /**
         * Map update callbacks also carry the level number and the map data type being processed.
         */
        void onDataManagerBeginProcessingMapUpdateForVenue(Venue venue, Facility facility, int level, DataType mapType, boolean newMapDataAvailable);
        void onDataManagerEndProcessingMapUpdateForVenue(Venue venue, Facility facility, int level, DataType mapType, boolean success, boolean completed, List<ErrorMessage> errors);
    }

    // Level
    void handleMapViewLevelChange(Integer level);
}
