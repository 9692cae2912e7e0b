/*
 * Maps between venues and facilities and listens for data manager events. Only the
 * facility-to-venue direction produces a value: it reuses the facility id as the venue id. The
 * other resolvers return null for every input, and every listener callback does nothing. The
 * constructor registers the new instance with ObjectFactory under its own class.
 */
package com.brabevel.core.management.models;

import com.brabevel.core.dataaccess.models.DataType;
import com.brabevel.core.dependencyinjection.ObjectFactory;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.interfaces.DataManager;

import java.util.List;

@Singleton
public class VenueFacilityManager implements DataManager.Listener {

    public VenueFacilityManager() {
        ObjectFactory.mapClassToObject(VenueFacilityManager.class, this);
    }

    /**
     * A new Venue is built on each call. Example: facility 42 gives venue 42, and a null facility
     * gives venue 1.
     */
    public Venue resolveVenueFromFacility(Facility facility) {
        return new Venue(facility != null ? facility.getFacilityId() : 1);
    }

    /**
     * This and the two external-identifier resolvers always return null, so callers must handle a
     * missing result.
     */
    public Facility resolveFacilityFromVenue(Venue venue) {
        return null;
    }

    public Venue resolveVenueExternalIdentifier(String externalIdentifier) {
        return null;
    }

    public Facility resolveFacilityExternalIdentifier(String externalIdentifier) {
        return null;
    }

    /**
     * All listener callbacks are empty, so registering this manager with a data manager changes
     * nothing.
     */
    @Override
    public void onVenueReady(Venue venue) {

    }

    @Override
    public void onDataManagerStartDataManagementForVenue(Venue venue, Facility facility, boolean isConfiguredVenue) {

    }

    @Override
    public void onDataManagerCompleteAllForVenue(Venue venue, Facility facility, boolean success, boolean completed, List<ErrorMessage> errors) {

    }

    @Override
    public void onDataManagerBeginProcessingDataForVenue(Venue venue, Facility facility, DataType datatype, boolean newFacilityDataAvailable) {

    }

    @Override
    public void onDataManagerEndProcessingDataForVenue(Venue venue, Facility facility, DataType dataType, boolean success, boolean completed, List<ErrorMessage> errors) {

    }

    @Override
    public void onDataManagerBeginProcessingMapUpdateForVenue(Venue venue, Facility facility, int level, DataType mapType, boolean newMapDataAvailable) {

    }

    @Override
    public void onDataManagerEndProcessingMapUpdateForVenue(Venue venue, Facility facility, int level, DataType mapType, boolean success, boolean completed, List<ErrorMessage> errors) {

    }
}
