/*
 * Keeps track of which CoreConfiguration is active and switches it when the user session, the
 * geofence facility or the downloaded configuration data change. start registers this object as a
 * data and geofence listener, then either requests a base configuration download or runs
 * tryLoadConfiguration. The listener callbacks rerun that selection, which ranks a forced facility
 * first, then the geofence facility when automatic switching applies, then the last saved
 * configuration, then the base. setCurrentConfiguration applies a changed choice to the injected
 * CoreConfiguration, stores it as last saved and notifies each listener on its own thread; stop
 * unregisters and resets state.
 */
package com.brabevel.core.management;

import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.configuration.FacilityConfiguration;
import com.brabevel.core.dataaccess.models.DataType;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.dependencyinjection.ObjectFactory;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.interfaces.DataManager;
import com.brabevel.core.management.models.ErrorMessage;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.Venue;
import com.brabevel.core.management.models.VenueFacilityManager;
import com.brabevel.core.nativecore.wrappers.Plog;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

@Singleton
public abstract class ConfigurationManagerBaseImpl implements
        ConfigurationManagerBase, GeofenceManager.Listener, UserManager.Listener,
        Advertiser<ConfigurationManagerBase.Listener>, DataManager.Listener {

    public static final String className = ConfigurationManagerBaseImpl.class.getName();
    /**
     * Created lazily by addListener as a CopyOnWriteArraySet, so notifyListeners can iterate a
     * snapshot while listeners are added or removed. It is set back to null when the last listener
     * leaves and on reset, so every reader must null-check it.
     */
    public AbstractSet<ConfigurationManagerBase.Listener> listeners;
    /**
     * The configuration last applied by setCurrentConfiguration, or the injector's instance once
     * getCurrentConfiguration has filled it; null after reset, so the next applied configuration
     * always counts as a change.
     */
    public CoreConfiguration currentConfiguration;
    /**
     * True only after start has run past its data manager check; false after reset.
     * switchConfigurationToFacility reloads immediately only while this is true.
     */
    public boolean started;

    /**
     * Per-facility lookup cache, created on first use. Only found configurations are stored, and
     * neither reset nor a data update clears or refreshes an entry.
     */
    public Map<Facility, CoreConfiguration> facilityConfigurations;

    /**
     * Also assigned explicitly in reset, so it is set as soon as the constructor runs, before any
     * injection pass.
     */
    @Dependency
    public Storage storage;

    public VenueFacilityManager venueFacilityManager;

    public ConfigurationManagerBaseImpl() {
        // Resolves storage before any other method can use it.
        reset();
    }

    //region Lifecycle
    private void reset(){
        // Listeners registered before a stop are dropped, so they must call addListener again
        // after a restart.
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }

        storage = Injector.objectForClass(Storage.class);
        venueFacilityManager = Injector.objectForClass(VenueFacilityManager.class);

        // Clearing these makes the next tryLoadConfiguration apply and announce a configuration
        // even if it equals the one used before the stop.
        currentConfiguration = null;
        started = false;
    }

    /**
     * Will try to get the configuration to which we should currently switch. Logic is as follows
     * <p>
     * 1. Most important
     * Is forced switch used? (done via storage)
     * 1A. Yes, that configuration is available right away
     * Set configuration
     */
    private synchronized boolean tryLoadConfiguration() {
        Plog.i("+ tryLoadConfiguration");

        GeofenceManager geofenceManager = Pointr.getPointr().getGeofenceManager();

        // A missing geofence manager is only logged; the geofence step below then finds no
        // facility and selection falls through to the last saved or base configuration.
        if (geofenceManager == null) {
            Plog.e("Cannot access Geofence Manager - cannot load configuration for current facility (if any)");
        }


        // Guarantees a usable SDK configuration before ranking. Example: on the first call after
        // the base has been downloaded, currentConfiguration is null, so the base is applied and
        // announced; a later step may replace it, causing a second announcement.
        if (currentConfiguration == null || currentConfiguration.getSdkConfiguration() == null || !currentConfiguration.getSdkConfiguration().isValid()) {
            Plog.i("Need to update to base");

            CoreConfiguration baseConfiguration = storage.getBaseConfiguration();
            if (baseConfiguration != null) {
                setCurrentConfiguration(baseConfiguration);
            } else {
                Plog.w("Base configuration not found");
            }
        }

        // 1.
        Facility forcedConfigurationForFacility = storage.getForcedConfigurationFacility();
        // The forced facility written by switchConfigurationToFacility outranks the geofence and
        // last saved choices, and nothing here clears it, so every later call picks it again.
        if (forcedConfigurationForFacility != null) {
            Plog.i("Forced facility found - " + forcedConfigurationForFacility);
            CoreConfiguration forcedConfiguration = storage.getConfiguration(forcedConfigurationForFacility);

            // 1.A
            if (forcedConfiguration != null) {
                Plog.i("Getting facility configuration for forced facility");
                setCurrentConfiguration(forcedConfiguration);
                return true;
            } else {
                // The download requested below completes through
                // onDataManagerEndProcessingDataForVenue, which reruns this method once a
                // configuration-type update succeeds.
                Plog.w("Configuration for forced facility (" + forcedConfigurationForFacility + ") is not available, will request and wait for data updates");
                DataManager dataManager = Pointr.getPointr().getDataManager();
                if (dataManager == null) {
                    Plog.e("Cannot access Data Manager, this may cause configuration to not change");
                } else {
                    dataManager.loadConfigurationForFacility(forcedConfigurationForFacility);
                }
                // All callers in this class ignore the returned value.
                return false;
            }
        } else {

            // If automatic geofence switch is enabled
            if (currentConfiguration == null || currentConfiguration.getGeofenceManagerConfig() == null || currentConfiguration.getGeofenceManagerConfig().getIsAutomaticFacilitySwitchEnabled()) {

                // Second order of business
                Facility geofenceCurrentFacility = geofenceManager != null ? geofenceManager.getCurrentFacility() : null;
                // This step runs when there is no current configuration, it has no geofence
                // settings, or automatic switching is enabled in them.
                if (geofenceCurrentFacility != null) {
                    CoreConfiguration facilityConfiguration = storage.getConfiguration(geofenceCurrentFacility);

                    if (facilityConfiguration != null) {
                        Plog.i("Getting facility configuration for current geofence");
                        setCurrentConfiguration(facilityConfiguration);
                        return true;
                    } else {
                        Plog.w("Configuration for current facility " + geofenceCurrentFacility + " is not available, will request and wait for data updates");
                        DataManager dataManager = Pointr.getPointr().getDataManager();
                        if (dataManager == null) {
                            Plog.e("Cannot access Data Manager, this may cause configuration to not change");
                            return false;
                        } else {
                            dataManager.loadConfigurationForFacility(geofenceCurrentFacility);
                            // Returns true after only requesting the download and skips the
                            // last-saved step; the configuration is applied when the data callback
                            // reruns this method.
                            return true;

                        }
                    }
                } else {
                    Plog.i("Not detected in any facility");
                }
            } else {
                Plog.w("Automatic geofence switch disabled, will ignore geofence manager");
            }

            // Last saved configuration?
            CoreConfiguration lastSavedConfiguration = storage.getLastSavedConfiguration();
            // The last saved configuration is the one most recently applied. When it names a
            // facility, a fresh copy is read from storage by that identifier, so newer downloaded
            // data replaces the saved snapshot.
            if (lastSavedConfiguration != null) {
                // get facility configuration internal identifier
                FacilityConfiguration facilityConfiguration = lastSavedConfiguration.getFacilityConfiguration();
                if (facilityConfiguration == null) {
                    setCurrentConfiguration(lastSavedConfiguration); // if no facility configuration, it is probably base config
                } else {
                    Facility facility = new Facility(facilityConfiguration.getInternalIdentifier());
                    CoreConfiguration coreConfiguration = storage.getConfiguration(facility);
                    if (coreConfiguration != null) {
                        setCurrentConfiguration(coreConfiguration);
                    } else {
                        // Nothing is applied in this case, yet the method still returns true
                        // below.
                        Plog.w("Configuration for last saved facility (" + facility + ") is not available");
                    }
                }

                return true;

            } else {
                Plog.i("No last configuration found");
                // With no saved choice, the base configuration decides: its default facility, if
                // any and present in storage, is preferred over the base itself.
                CoreConfiguration baseConfiguration = storage.getBaseConfiguration();
                if (baseConfiguration == null) {
                    Plog.w("Base configuration not found, will wait for data updates");
                    return false;
                }
                // get facility configuration internal identifier
                FacilityConfiguration facilityConfiguration = baseConfiguration.getFacilityConfiguration();
                if (facilityConfiguration != null) {
                    Facility facility = new Facility(facilityConfiguration.getInternalIdentifier());

                    CoreConfiguration coreConfiguration = storage.getConfiguration(facility);
                    if (coreConfiguration != null) {
                        Plog.i("Default facility configuration found");
                        setCurrentConfiguration(coreConfiguration);
                        return true;
                    } else {
                        Plog.w("Default facility is found; however, its configuration could not be accessed");
                    }

                } else {
                    Plog.i("No default configuration defined in base configuration");
                }
                // Reached when the base names no default facility or its configuration is not in
                // storage. If the base is already current from the first step,
                // setCurrentConfiguration sees an equal value and does not notify again.
                setCurrentConfiguration(baseConfiguration);
                return true;
            }

        }
    }
    //endregion

    //region Messaging
    private void notifyListeners() {

        Plog.v("Notify update");

        // Listeners are read without locking; the copy-on-write set iterates a snapshot, but the
        // field itself can become null concurrently.
        if (listeners != null) {
            Plog.v(listeners.size() + " listeners");

            for (ConfigurationManagerBase.Listener listener : listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                // Each listener runs on its own new thread, so callbacks have no order, overlap
                // each other and the caller, and an exception in one does not stop the rest.
                new Thread(() -> notifyConfigurationUpdate(listener)).start();

            }
        }
    }

    /**
     * Delivers on the calling thread; notifyListeners reaches it through notifyConfigurationUpdate
     * from a fresh thread.
     */
    public static void deliverConfigurationUpdate(final ConfigurationManagerBase.Listener listener) {
        listener.onConfigurationUpdate();
        Plog.v("Done notifying" + listener.getClass().getSimpleName());
    }

    public static void notifyConfigurationUpdate(final ConfigurationManagerBase.Listener listener) {
        deliverConfigurationUpdate(listener);
    }
    //endregion

    //region Management
    @Override
    public CoreConfiguration getConfigurationForFacility(Facility facility){
        // Created on first lookup rather than in reset.
        if (facilityConfigurations == null) {
            facilityConfigurations = new HashMap<>();
        }

        // Cached entries are returned without rereading storage, so later downloads for an
        // already-cached facility are not seen here.
        if(facilityConfigurations.containsKey(facility)){
            return facilityConfigurations.get(facility);
        }

        CoreConfiguration coreConfiguration =  storage.getConfiguration(facility);

        // Misses are not cached, so a facility whose data arrives later is found on a later call.
        if (coreConfiguration == null) {
            Plog.v("Couldn't find the given facility configuration.");
            return null;
        }

        facilityConfigurations.put(facility, coreConfiguration);

        return coreConfiguration;
    }

    @Override
    public CoreConfiguration getCurrentConfiguration() {
        if (currentConfiguration == null) {
            // When nothing has been applied, whatever CoreConfiguration the injector already holds
            // is adopted and kept; tryLoadConfiguration then skips its base step if that instance
            // has a valid SDK configuration.
            currentConfiguration = Injector.findObjectForClass(CoreConfiguration.class);
        }
        return currentConfiguration;
    }

    @Override
    public boolean isConfiguredToPhysicalFacility() {
        // Starts true, so any missing piece (manager, configuration, facility configuration or
        // geofence facility) reports true; only a comparison that fails below reports false.
        boolean isOnCorrectFacility = true;

        // Reads the configuration through the globally registered manager rather than through this
        // instance's field.
        ConfigurationManagerBase mConfigurationManagerBase = Pointr.getPointr().getConfigurationManager();

        if (mConfigurationManagerBase == null) {
            Plog.w( "Cannot access Configuration Manager, cannot validate position facility");
        } else {
            CoreConfiguration currentConfiguration = mConfigurationManagerBase.getCurrentConfiguration();

            GeofenceManager mGeofenceManager = Pointr.getPointr().getGeofenceManager();

            if (mGeofenceManager == null) {
                Plog.w("Cannot access Geofence Manager, cannot validate position facility");
            } else if (currentConfiguration == null ) {
                Plog.w("Cannot access current configuration, cannot validate position facility");
            } else {
                FacilityConfiguration facilityConfiguration = currentConfiguration.getFacilityConfiguration();

                if (facilityConfiguration == null) {
                    Plog.w("Cannot access facility configuration, cannot validate position facility");
                } else {
                    Facility currentFacility = mGeofenceManager.getCurrentFacility();

                    if (currentFacility == null) {
                        Plog.w("Cannot access current facility, cannot validate position facility");
                    } else {
                        Plog.v("Checking for correct facility. Config " + facilityConfiguration.getInternalIdentifier() + " vs Geofence " + currentFacility.getFacilityId());
                        isOnCorrectFacility = facilityConfiguration.getInternalIdentifier() == currentFacility.getFacilityId();
                    }
                }
            }
        }
        return isOnCorrectFacility;
    }
    //endregion

    //region User Manager Listener
    @Override
    public void onUserSessionUpdatedTo(UserSession session) {
        // A null session does not trigger reselection; this callback also ignores the started
        // flag.
        if (session != null) {
            tryLoadConfiguration();
        }
    }

    @Override
    public void onPreferredLanguageUpdatedTo(String language) {
    }
    //endregion

    //region Geofence Manager Listener
    @Override
    public void onEnterFacility(Facility enteredFacility) {
        Plog.i("+ onEnter configuration manager");
        // Selection reads the geofence manager's current facility rather than the argument passed
        // in.
        tryLoadConfiguration();
    }

    @Override
    public void onExitFacility(Facility facility) {

    }
    //endregion

    //region ConfigurationManagerBase
    @Override
    public void start() {
        Plog.i("Start Config Manager");

        DataManager dataManager = Pointr.getPointr().getDataManager();

        // Calling stop here resets state, so started stays false and a forced switch will not
        // reload until a later successful start.
        if (dataManager == null) {
            Plog.e("Data Manager is null, cannot start Configuration Manager");
            stop();
            return;
        }

        // Manual register
        dataManager.addListener(this);

        Advertiser<GeofenceManager.Listener> geofenceManager = Pointr.getPointr().getGeofenceManager();
        if (geofenceManager != null) {
            geofenceManager.addListener(this);
        } else {
            Plog.w("Geofence Manager is null, cannot add listener from Configuration Manager");
        }

        // Registering as data listener before requesting the download matters: selection for a
        // first run happens only when the successful BaseConfiguration completion reaches
        // onDataManagerEndProcessingDataForVenue.
        if (storage.getBaseConfiguration() == null) {
            Plog.i("No base configuration found, it must be SDK's first run. Will load base configuration now.");
            dataManager.loadBaseConfiguration();
        } else {
            tryLoadConfiguration();
        }
        // Set even on the first-run path, before any configuration has been applied.
        started = true;
    }

    @Override
    public void stop() {
        Plog.i("Stop Config Manager");
        Advertiser<DataManager.Listener> dataManager = Pointr.getPointr().getDataManager();
        if (dataManager != null) {
            dataManager.removeListener(this);
        } else {
            Plog.w("Data Manager is null, cannot remove listener for Configuration Manager");
        }

        Advertiser<GeofenceManager.Listener> geofenceManager = Pointr.getPointr().getGeofenceManager();
        if (geofenceManager != null) {
            geofenceManager.removeListener(this);
        } else {
            Plog.w("Geofence Manager is null, cannot remove listener forConfiguration Manager");
        }

        // Clears listeners, currentConfiguration and started, and re-resolves storage, so a later
        // start behaves like a fresh one.
        reset();
    }

    @Override
    public void switchConfigurationToFacility(Facility facility) {
        // Persisted whether or not the manager is started; when not started, the forced facility
        // is picked up by the tryLoadConfiguration that start runs when a base configuration
        // exists.
        storage.saveForcedConfigurationsFacility(facility);

        if (started){
            tryLoadConfiguration();
        }
    }

    @Override
    public synchronized void addListener(ConfigurationManagerBase.Listener listener) {
        // Synchronized with removeListener so lazy creation and the null-out of an empty set
        // cannot interleave. A set ignores duplicates, so a listener added twice is notified once
        // per change.
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
        }

        listeners.add(listener);
    }

    @Override
    public synchronized void removeListener(ConfigurationManagerBase.Listener listener) {
        if (listeners != null) {
            listeners.remove(listener);

            // Dropping the empty set lets notifyListeners skip work when nobody is registered.
            if (listeners.size() == 0) {
                listeners = null;
            }
        }
    }
    //endregion

    //region Helpers

    private boolean setCurrentConfiguration(CoreConfiguration newConfiguration) {
        // Only checked when assertions are enabled; every caller in this class already passes a
        // non-null value.
        assert newConfiguration != null;

        Plog.i("+ setCurrentConfiguration - " + newConfiguration);

        // A change is detected when both are non-null and not equal, or when they differ by
        // reference because one is null. Example: current null, new X gives a change; current
        // equal to X gives false with no save and no notification.
        if (!(currentConfiguration != null && newConfiguration != null
                ?
                !currentConfiguration.equals(newConfiguration)
                :
                currentConfiguration != newConfiguration)) {
            return false;
        }

        Plog.i("Configuration update detected, will notify");

        currentConfiguration = newConfiguration;

        // If the injector already holds a CoreConfiguration, the new values are copied into that
        // same instance through replace, so objects holding it see them. Otherwise
        // mapToCoreConfiguration is called on the new one, and the lookup below expects the
        // injector to find an instance afterwards.
        if (ObjectFactory.isClassMappedToObject(CoreConfiguration.class)) {
            Plog.v("Already mapped");
            CoreConfiguration windowsMatchConfig = Injector.findObjectForClass(CoreConfiguration.class);
            Plog.v("Previous configuration - " + windowsMatchConfig.toString());

            windowsMatchConfig.replace(currentConfiguration);
            Plog.v("Replacing with - " + currentConfiguration.toString());
        } else {
            Plog.v("Not mapped before");
            currentConfiguration.mapToCoreConfiguration();
            Plog.v("Mapping with - " + currentConfiguration.toString());
        }
        CoreConfiguration windowsMatchConfig = Injector.findObjectForClass(CoreConfiguration.class);

        Plog.v("Result - " + windowsMatchConfig.toString());

        // Saved before notifying, so the last-saved step of tryLoadConfiguration can restore this
        // choice on a later run.
        storage.setLastSavedConfiguration(newConfiguration);
        notifyListeners();
        return true;
    }
    //endregion

    //region Data Manager Listener
    @Override
    public void onDataManagerBeginProcessingDataForVenue(Venue venue, Facility facility, DataType newDataAvailable, boolean isOffline) {
        // No impl
    }

    @Override
    public void onDataManagerEndProcessingDataForVenue(Venue venue, Facility facility, DataType dataUpdated, boolean isOffline, boolean isSuccessfulUpdate, List<ErrorMessage> errors) {
        Plog.v("onEndProcessing  for facility " + ((facility != null) ? facility.getFacilityId() : " none") + " in venue " + ((venue != null) ? venue.getVenueId() : "none") + " - " + dataUpdated.toString() + " - is online " + isOffline + " - is successful " + isSuccessfulUpdate);
        // Only successful base, venue or facility configuration updates trigger reselection;
        // failed updates and other data types leave the current configuration unchanged.
        if ((dataUpdated.equals(DataType.BaseConfiguration) ||
                dataUpdated.equals(DataType.VenueConfiguration) ||
                dataUpdated.equals(DataType.FacilityConfiguration))
                &&
                isSuccessfulUpdate) {

            Plog.v("Configuration data updated, will try to re-configure");
            tryLoadConfiguration();
        }
    }

    @Override
    public void onDataManagerCompleteAllForVenue(Venue venue, Facility facility, boolean isOffline, boolean isSuccessfulUpdateAllUpdates, List<ErrorMessage> errors) {
        // No impl
    }

    @Override
    public void onDataManagerStartDataManagementForVenue(Venue venue, Facility facility, boolean isOffline) {
        // No impl
    }

    @Override
    public void onDataManagerBeginProcessingMapUpdateForVenue(Venue venue, Facility facility, int floorId,
                                                              DataType dataUpdated, boolean isOffline) {
        // No impl
    }

    @Override
    public void onDataManagerEndProcessingMapUpdateForVenue(Venue venue,Facility facility, int floorId,
                                                            DataType dataUpdated, boolean isOffline,
                                                            boolean isSuccessfulUpdate, List<ErrorMessage> errors) {
        // No impl
    }

    @Override
    public void onVenueReady(Venue venue) {
        // No impl
    }
    //endregion
}
