/*
 * Collects maintenance records that pair each scanned beacon with the device's current position
 * and hands them to native code through MaintenanceHelper. start() subscribes to beacon
 * discoveries, app lifecycle and geofence events, then builds the native manager from the
 * configuration's base URL, the device id, the session token and a database path; started becomes
 * true only when all of that succeeds. A discovered beacon is parsed and sent only when the
 * configuration yields a venue and facility, and a valid position and a geofence facility exist.
 * Moving to the background while running triggers the native send.
 */
package com.brabevel.core.maintenance;

import android.content.Context;

import com.brabevel.BeaconCodec;
import com.brabevel.BeaconCodecImpl;
import com.brabevel.BeaconDiscoveryListener;
import com.brabevel.BeaconPosition;
import com.brabevel.BeaconScanResult;
import com.brabevel.Beacon;
import com.brabevel.DeviceInfo;
import com.brabevel.core.bluetooth.BluetoothAdapterWrapper;
import com.brabevel.core.bluetooth.interfaces.BluetoothDataProvider;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.configuration.FacilityConfiguration;
import com.brabevel.core.configuration.VenueConfiguration;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.ActivityStatusTracker;
import com.brabevel.core.management.ConfigurationManagerBase;
import com.brabevel.core.management.GeofenceManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.PointrBase;
import com.brabevel.core.management.PositionManager;
import com.brabevel.core.management.UserManager;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.Venue;
import com.brabevel.core.management.models.VenueFacilityManager;
import com.brabevel.core.nativecore.wrappers.MaintenanceHelper;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.positioning.model.Position;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class records change in user session and configuration and sets them to the maintenance helper in native level.
 * Maintenance helper then uses the data passed to upload maintenance beacon records to the server.
 *
 */
@Singleton
public class MaintenanceManager implements ActivityStatusTracker.Listener, ConfigurationManagerBase.Listener,
        GeofenceManager.Listener, BeaconDiscoveryListener {
    public static final String TAG = "MaintenanceManager";

    /**
     * Set true only at the very end of start() and false in stop(); onApplicationInBackground
     * checks it, onDiscoveredBeacon does not.
     */
    public boolean started = false;

    /**
     * Kept from start() so stop() removes this listener from the same provider it was added to.
     */
    public BluetoothDataProvider bluetoothDataProvider;

    public ActivityStatusTracker activityStatusTracker;

    public Map<String, Object> cache;


    /**
     * Injected; it must be present before start(), which uses it for the device id and the files
     * directory.
     */
    @Dependency
    public Context context;

    /**
     * Constructor.
     */
    public MaintenanceManager() {
        cache = new ConcurrentHashMap<>();
        // Taken once here; getInstance() returns null until ActivityStatusTracker.initialize has
        // run, and start() handles that by logging and skipping registration.
        activityStatusTracker = ActivityStatusTracker.getInstance();
        Plog.v(":created.");
    }

    /**
     * Returns the configuration.
     *
     * @return returns the configuration object
     */
    private CoreConfiguration getConfiguration() {
        final CoreConfiguration coreConfiguration;

        // Asked for afresh on each call rather than cached; a missing configuration manager yields
        // null after a warning.
        ConfigurationManagerBase configurationManager = Pointr.getPointr().getConfigurationManager();
        if (configurationManager != null) {
            coreConfiguration = configurationManager.getCurrentConfiguration();
        } else {
            Plog.w("Cannot access to configuration.");
            coreConfiguration = null;
        }

        return coreConfiguration;
    }

    /**
     * Returns the venue using the configuration.
     *
     * @return returns the venue object
     */
    private Venue getVenue() {
        Venue venue;
        CoreConfiguration configuration = getConfiguration();
        if (configuration != null) {
            VenueConfiguration venueConfiguration = configuration.getVenueConfiguration();
            if (venueConfiguration != null) {
                // A new Venue is built from the internal identifier on every call; a null at
                // either check makes onDiscoveredBeacon drop the beacon.
                venue = new Venue(venueConfiguration.getInternalIdentifier());
            } else {
                Plog.e("Cannot get the venue, venueConfiguration is null.");
                venue = null;
            }
        } else {
            Plog.e("Cannot get the venue, configuration is null.");
            venue = null;
        }

        return venue;
    }

    /**
     * Returns the facility using the configuration.
     *
     * @return returns facility model object
     */
    private Facility getFacility() {
        Facility facility;
        CoreConfiguration configuration = getConfiguration();
        if (configuration != null) {
            FacilityConfiguration facilityConfiguration = configuration.getFacilityConfiguration();
            if (facilityConfiguration != null) {
                // Same pattern as getVenue, but missing parts are logged as warnings rather than
                // errors.
                facility = new Facility(facilityConfiguration.getInternalIdentifier());
            } else {
                Plog.w("Cannot get the facility, facilityConfiguration is null.");
                facility = null;
            }
        } else {
            facility = null;
            Plog.w("Cannot get the facility, configuration is null.");
        }

        return facility;
    }

    /**
     * Sends the beacon data to the server.
     */
    private void sendBeaconDataToServer() {
        // Only called from onApplicationInBackground, so collected data goes out when the app
        // leaves the foreground.
        MaintenanceHelper.sendBeaconDataToNativeToSendToServer();
    }

    /**
     * Returns the bluetoothDataProvder (bluetooth adapter wrapper).
     *
     * @return returns the data provider
     */
    public BluetoothDataProvider getBluetoothDataProvider() {
        // Fetches the injector's BluetoothAdapterWrapper on each call; start() stores the result
        // in bluetoothDataProvider.
        return Injector.objectForClass(BluetoothAdapterWrapper.class);
    }

    /**
     * Returns whether the manager is started.
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * Overrides from ActivityStatusTracker.Listener.
     */
    @Override
    public void onApplicationInForeground() {
        //we don't care about foreground stuff.
    }

    /**
     * Overrides from ActivityStatusTracker.Listener.
     */
    @Override
    public void onApplicationInBackground() {
        // Sends only while the SDK is RUNNING and start() has completed; registerListener fires
        // this immediately with the current state, but during start() started is still false, so
        // that first call sends nothing.
        if (Pointr.getPointr() != null && Pointr.getPointr().getState().equals(PointrBase.State.RUNNING) && started) {
            sendBeaconDataToServer();
        }
    }


    //BeaconDiscoveryListener overrides.

    /**
     * Listens the scanned beacon data and sends them to the server.
     */
    @Override
    public void onDiscoveredBeacon(Beacon beacon, BeaconScanResult scanResult) {
        // RSSI values of zero or above are dropped; real readings are negative dBm.
        if (scanResult.getRssi() >= 0) {
            return;
        }
        Plog.v("discovered beacon");
        //Beacon data is ignored unless a venue and facility are configured
        final Venue venue = getVenue();
        if (venue == null) {
            Plog.w("Venue is null- will ignore beacon data");
            return;
        }

        Facility facility = getFacility();

        if (facility == null) {
            Plog.w("Facility is null - will ignore beacon data");
            return;
        }

        // The codec supplies both the beacon's stored position and the facility id used further
        // down.
        BeaconCodec beaconCodec = Injector.objectForClass(BeaconCodecImpl.class);

        BeaconPosition beaconPosition = beaconCodec.getPosition(beacon);

        // A disabled position only logs; the record is still built and sent.
        if (!beaconPosition.isEnabled()) {
            Plog.w("Beacon's position is disabled, will upload anyway");
        }

        byte[] scanRecord = scanResult.getScanRecord();
        // Only the 30-byte minimum is checked; Arrays.copyOfRange pads with zeros past the
        // record's end, so packet is always 32 bytes, e.g. a 40-byte record gives 10 real bytes
        // followed by 22 zeros.
        if (scanRecord == null || scanRecord.length < 30) {
            Plog.w("Scan record is too short - will ignore beacon data");
            return;
        }

        byte[] packet = Arrays.copyOfRange(scanRecord, 30, 62);

        // packet[0] is a signed byte, so values of 0x80 and above become negative; 3 is added to
        // it, e.g. 5 gives offset 8, and the range check rejects any offset outside 0..31.
        int startOfTLV = packet[0] + 1;
        startOfTLV += 2;
        startOfTLV += 0;
        if (startOfTLV < 0 || startOfTLV >= packet.length) {
            Plog.w("Beacon packet is malformed - will ignore beacon data");
            return;
        }
        // A single byte at the computed offset, later turned into its signed decimal text, e.g.
        // 0x81 becomes "-127".
        byte flags = packet[startOfTLV];


        int beaconPacketNamespaceId = 21;
        int beaconPacketInstanceId = 29;
        // Bytes 21 through 28 of the packet (scan record bytes 51 through 58), taken independently
        // of startOfTLV.
        byte[] namespaceIdBytes = Arrays.copyOfRange(packet, beaconPacketNamespaceId, beaconPacketInstanceId);

        short beacon_major = beacon.major;
        short beacon_minor = beacon.minor;
        float beacon_position_x = (float) beaconPosition.getX();
        float beacon_position_y = (float) beaconPosition.getY();
        int beacon_position_floor = beaconPosition.getLevel();
        int beacon_facilityID = beaconCodec.getFacility(beacon).getFacilityId();
        // The beacon's own venue is resolved from its codec facility id, separately from both the
        // configured venue and the device's geofence venue.
        int beacon_venueID = new VenueFacilityManager().resolveVenueFromFacility(new Facility(beacon_facilityID)).getVenueId();
        // Decoded as UTF-8; bytes that are not valid UTF-8 become replacement characters rather
        // than causing a failure.
        String beacon_namespace_id = new String(namespaceIdBytes, Charset.forName("utf-8"));
        String beacon_flag = String.valueOf(flags);

        // -99999 marks a value that is not yet known; the coordinates keep it only when no last
        // location exists, a case the check below rejects.
        float current_position_x = -99999;
        float current_position_y = -99999;
        int current_position_floor = -99999;
        PositionManager positionManager = Pointr.getPointr().getPositionManager();

        int current_location_facilityID = -99999;
        int current_location_venueID = -99999;
        GeofenceManager geofenceManager = Pointr.getPointr().getGeofenceManager();

        Position currentLocation = null;
        // Uses the position manager's last calculated location, converted to a Position; nothing
        // here triggers a new calculation.
        if (positionManager != null && positionManager.getLastCalculatedLocation() != null) {
            currentLocation = positionManager.getLastCalculatedLocation().convertToPosition();
            current_position_x = currentLocation.getX();
            current_position_y = currentLocation.getY();
            current_position_floor = currentLocation.getLevel();
        }

        Facility currentFacility = null;
        Venue currentVenue = null;
        // The current facility comes from geofencing, not from the configuration; its venue is
        // resolved the same way as the beacon's.
        if (geofenceManager != null && geofenceManager.getCurrentFacility() != null) {
            currentFacility = geofenceManager.getCurrentFacility();
            current_location_facilityID = currentFacility.getFacilityId();
            currentVenue = new VenueFacilityManager().resolveVenueFromFacility(new Facility(current_location_facilityID));
            current_location_venueID = currentVenue.getVenueId();
        }

        // Requires a valid current position and a known geofence facility and venue; the beacon
        // side was already checked above.
        if (currentLocation == null || !currentLocation.isValid() || current_location_facilityID == -99999 || current_location_venueID == -99999) {
            Plog.w("Either beacon data or position data is not valid, will not upload maintenance data.");
            return;
        }

        // Fourteen values go to native code: beacon major and minor, the device's x, y, floor,
        // facility and venue, then the beacon's x, y, floor, facility, venue, namespace text and
        // flag text.
        MaintenanceHelper.uploadMaintenanceDataToNative(beacon_major, beacon_minor, current_position_x, current_position_y, current_position_floor, current_location_facilityID, current_location_venueID,
                beacon_position_x, beacon_position_y, beacon_position_floor, beacon_facilityID, beacon_venueID, beacon_namespace_id, beacon_flag);
        Plog.v("All beacon data and position data are valid, uploading maintenance data...");


    }


    /**
     * Overrides from BeaconDiscoveryListener.
     */
    @Override
    public void onDiscoveredPeripheral(String macAddress, byte[] data, int rssi) {

    }


    /**
     * Overrides from BeaconDiscoveryListener.
     */
    @Override
    public void onDetectedBeaconSilence() {

    }

    /**
     * Starts listening for beacons and application state and creates the native maintenance manager.
     */
    public void start() {

        // The beacon subscription happens first and regardless of the checks below, so an early
        // return still leaves onDiscoveredBeacon receiving scans.
        bluetoothDataProvider = getBluetoothDataProvider();

        if (bluetoothDataProvider != null) {
            bluetoothDataProvider.addListener(this);
        }

        if (activityStatusTracker != null) {
            // Registration calls back immediately with the current app state; see
            // onApplicationInBackground for why that does not send yet.
            activityStatusTracker.registerListener(this);
        } else {
            Plog.w("Could not get instance of activity status tracker, hence cannot track the app status " +
                    "and will not be able to send maintenance data.");
        }

        ConfigurationManagerBase configurationManager = Pointr.getPointr().getConfigurationManager();
        if (configurationManager == null) {
            Plog.w("Cannot get configuration manager, maintenance manager will not work.");
            return;

        }
        CoreConfiguration conf = configurationManager.getCurrentConfiguration();

        // A null or empty base URL stops start() here, leaving started false and no native manager
        // created.
        if (conf == null || conf.getSdkConfiguration() == null || conf.getSdkConfiguration().getBaseUrl() == null || conf.getSdkConfiguration().getBaseUrl().equals("")) {
            Plog.w("There was a problem with sdk configuration, maintenance manager will not work.");
            return;
        }

        String baseUrl = conf.getSdkConfiguration().getBaseUrl();

        String deviceID = DeviceInfo.getDeviceId(context);

        // Path to a SQLite database in the app's private files directory, passed to the native
        // manager.
        String filesDir = context.getFilesDir().getAbsolutePath() + "/network_coordinator.sqlite3";

        UserManager userManager = Pointr.getPointr().getUserManager();
        // An authentication token from the current user session is required; without a session,
        // start() ends before the native manager exists.
        if (userManager == null || userManager.getCurrentUserSession() == null) {
            Plog.w("There was a problem with user session, maintenance manager will not work.");
            return;
        }

        String authToken = userManager.getCurrentUserSession().getAuthenticationToken();

        // Reached only when the configuration, base URL and user session are all present.
        MaintenanceHelper.createNativeMaintenanceManager(baseUrl, deviceID, authToken, filesDir);

        // Geofence registration is optional; its callbacks here are empty, and onDiscoveredBeacon
        // reads the current facility directly from the geofence manager.
        Advertiser geofenceManager = Pointr.getPointr().getGeofenceManager();

        if (geofenceManager != null) {
            geofenceManager.addListener(this);
        } else {
            Plog.w("Geofence Manager is null, cannot detect beacons.");
        }


        started = true;
        Plog.v(":started.");
    }

    /**
     * Stops listening for beacons and geofence events.
     */
    public void stop() {
        // Uses the provider saved by start(); if start() never ran it is null and nothing is
        // removed.
        if (bluetoothDataProvider != null) {
            bluetoothDataProvider.removeListener(this);
        }

        // The activity tracker registration stays in place; with started false,
        // onApplicationInBackground no longer sends.
        Advertiser geofenceManager = Pointr.getPointr().getGeofenceManager();

        if (geofenceManager != null) {
            geofenceManager.removeListener(this);
        } else {
            Plog.w("Geofence Manager is null, cannot remove listener.");
        }


        started = false;
        Plog.v(":stopped.");
    }

    /**
     * No-op: only a move to the background triggers sending, not an activity stop.
     */
    @Override
    public void onApplicationStopped() {

    }

    //Overrides from ConfigurationManagerBase.Listener.
    @Override
    public void onConfigurationUpdate() {


    }

    //Overrides from ConfigurationManagerBase.Listener.
    @Override
    public void onConfigurationUpdateFail() {
    }

    //Overrides from GeofenceManager.Listener.
    @Override
    public void onExitFacility(Facility facility) {

    }

    //Overrides from GeofenceManager.Listener.
    @Override
    public void onEnterFacility(Facility facility) {


    }


}
