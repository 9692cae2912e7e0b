/*
 * Drives an asynchronous start-up sequence through the State values OFF, CONFIGURING, VALIDATING,
 * REGISTERING and RUNNING, using managers looked up from the Injector. start() runs the Bootstrap,
 * starts the data manager on a worker thread and registers with the data and configuration
 * managers. Once a valid SDK configuration exists, found at once or later in
 * onConfigurationUpdate, validateConfiguration() checks the license in a callback, starts
 * background work and registers the device or reuses a session. startAfterRegistration() then
 * reaches RUNNING. A failure on the way appends an ErrorMessage to errors and calls stop(), which
 * tears the managers down and returns to OFF. Each real state change goes through setState(),
 * which notifies the primary listener inline and every added listener on its own thread, and on
 * OFF hands out copies of the errors.
 */
package com.brabevel.core.management;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brabevel.BackgroundStartTask;
import com.brabevel.BeaconCodecHandler;
import com.brabevel.Bootstrap;
import com.brabevel.ConfigurationManager2;
import com.brabevel.ContentStartTask;
import com.brabevel.DataManager2;
import com.brabevel.DataResumeTask;
import com.brabevel.DataStartTask;
import com.brabevel.DeviceInfo;
import com.brabevel.GraphManager2;
import com.brabevel.LicenseCheck;
import com.brabevel.LicenseValidator;
import com.brabevel.ListenerFailureTask;
import com.brabevel.ListenerNotifyTask;
import com.brabevel.LocationSharingManagerImpl;
import com.brabevel.MaintenanceResumeTask;
import com.brabevel.MapManager2;
import com.brabevel.PathManager2;
import com.brabevel.PoiManager2;
import com.brabevel.PositionResumeTask;
import com.brabevel.PushManager2;
import com.brabevel.UserManager2;
import com.brabevel.WallManager2;
import com.brabevel.core.api.APIResponse;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.configuration.LocationSharingConfiguration;
import com.brabevel.core.configuration.PushManagerConfiguration;
import com.brabevel.core.configuration.SdkConfiguration;
import com.brabevel.core.dataaccess.models.DataType;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.dependencyinjection.ObjectFactory;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.license.LicenseKey;
import com.brabevel.core.maintenance.MaintenanceManager;
import com.brabevel.core.management.interfaces.DataManager;
import com.brabevel.core.management.interfaces.PointrListener;
import com.brabevel.core.management.interfaces.PointrManager;
import com.brabevel.core.management.models.ErrorMessage;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.Message;
import com.brabevel.core.management.models.Venue;
import com.brabevel.core.management.models.WarningMessage;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.pathfinding.directions.TurnByTurnDirectionManager;
import com.brabevel.core.positioning.GPSTracker;
import com.brabevel.core.push.interfaces.PushManagerCallback;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Abstract base whose subclass supplies validateLicense. As a ConfigurationManagerBase.Listener
 * and a DataManager.Listener it receives configuration and data-processing callbacks, which either
 * advance the start sequence or abort it.
 */
@Singleton
public abstract class PointrBase implements ConfigurationManagerBase.Listener, DataManager.Listener {
    public static final String TAG = "PointrBase";
    public static int pendingStarts;
    /**
     * Fixed at construction and later passed to LicenseCheck.validate inside
     * validateConfiguration.
     */
    public final LicenseKey licenseKey;
    public static int logLevel = 1;
    /**
     * Set in the constructor from Injector.objectForClass(Context.class), so with() has to map the
     * Context in ObjectFactory before this instance is built.
     */
    @Dependency
    public Context context;
    public Intent positionIntent;
    public Intent locationSharingIntent;
    /**
     * Read only by resetConfiguration, which logs an error and returns while it is null; nothing
     * in this class assigns it.
     */
    @Dependency
    public Storage storage;
    /**
     * Created lazily by addListener as a CopyOnWriteArraySet, so notifyStateChanged can iterate
     * while other threads add or remove entries. removeListener resets it to null once it is
     * empty, and stop() resets it as well.
     */
    public AbstractSet<PointrListener> listeners;
    /**
     * Primary listener passed to start(). Unlike the set, it is called on the caller's thread when
     * state changes, and stop() clears it.
     */
    public PointrListener listener;
    /**
     * Accumulates failure reasons for the current start attempt. initialize() replaces it with an
     * empty list, but only after its own setState(OFF) has already delivered copies of the old
     * contents.
     */
    public List<ErrorMessage> errors;
    public List<WarningMessage> warnings;
    /**
     * Null until initialize() runs, so the first setState(OFF) during construction counts as a
     * change and calls notifyStateChanged. At that moment the listeners, warnings and errors are
     * all still null, and the null checks there make the call do nothing.
     */
    public State state;
    public boolean[] flags = new boolean[2];

    public static PointrBase getPointr() {
        return null;
    }

    /**
     * Needs errors to be non-null because toString() is called on it. The endpoint line walks
     * configuration manager, current configuration and SDK configuration, and prints "(null)" as
     * soon as any link is missing. start() calls it before the listener is stored, and
     * validateConfiguration calls it after launching the license check.
     */
    private void logLibraryInfo() {
        Plog.i("\n" +
                "========== POINTR LIBRARY INFO ==========\n" +
                "Library Version :" + getLibraryVersion() +
                "\nAndroid Version :" + DeviceInfo.getAndroidVersion() +
                "\nConfigured Endpoint :" + ((getConfigurationManager() != null && getConfigurationManager().getCurrentConfiguration() != null
                && getConfigurationManager().getCurrentConfiguration().getSdkConfiguration() != null) ?
                getConfigurationManager().getCurrentConfiguration().getSdkConfiguration().getBaseUrl() : "(null)") +
                "\nUser ID :" + DeviceInfo.getUserId(context) +
                "\nPointr Mode :" + "Production" +
                "\nError Messages :" + errors.toString() +
                "\n=========================================\n");
    }

    private String getLibraryVersion() {
        return "5.1.16";
    }


    /**
     * setState runs before the lists are replaced. So when stop() calls this, the OFF notification
     * still sees the collected errors and warnings, and only then do both become fresh empty
     * lists.
     */
    private void initialize() {
        setState(State.OFF);
        errors = new LinkedList<>();
        warnings = new LinkedList<>();
    }

    /**
     * The Context must already be mapped (see with()). The license key is assigned last, after
     * initialize() has made the first state change.
     */
    public PointrBase(LicenseKey licenseKey) {
        context = Injector.objectForClass(Context.class);

        positionIntent = new Intent(context, PositionManagerImpl.class);
        locationSharingIntent = new Intent(context, LocationSharingManagerImpl.class);

        initialize();

        this.licenseKey = licenseKey;
    }

    /**
     * start() calls this right after entering CONFIGURING and before its first manager lookup.
     */
    private void initializeInjection() {
        Bootstrap bootstrap = Injector.objectForClass(Bootstrap.class);
        bootstrap.run();
    }

    /**
     * Initializes pointr with the given logging level
     *
     * @param context context passed by the SDK caller
     * @param apiKey  licence key for the project
     */
    public static void with(final Context context, LicenseKey apiKey, Plog.LogLevel logLevel) {
        // Mapped first, so that any constructor reached by the following lookup, such as
        // PointrBase's, can resolve Context through the Injector.
        ObjectFactory.mapClassToObject(Context.class, context);
        Injector.objectForClass(Pointr.class, apiKey);
        ActivityStatusTracker.initialize(context);
        // The log level is applied last, so anything logged while the instance is being built
        // still uses the level that was in effect before.
        Plog.setLogLevel(logLevel);
    }

    /**
     * Synchronized together with removeListener, so lazy creation and the reset to null do not
     * interleave. The set ignores duplicates, so adding the same listener twice still gives it one
     * notification per change.
     */
    public synchronized void addListener(PointrListener listener) {
        if (listeners == null)
            listeners = new CopyOnWriteArraySet<>();

        listeners.add(listener);
    }

    /**
     * Returns null while OFF, like the other guarded getters. validateConfiguration calls
     * initialize() on the result, at a point where state has already been set to VALIDATING.
     */
    public BeaconCodecHandler getBeaconCodecHandler() {
        if (state == State.OFF) {
            Plog.w("Cannot access Beacon Codec Handler - Pointr is not started.");
            return null;
        }
        return Injector.objectForClass(BeaconCodecHandler.class);
    }

    /**
     * Not guarded by state, so start(), stop() and the configuration callbacks can reach the
     * configuration manager while OFF or still configuring.
     */
    public ConfigurationManager getConfigurationManager() {
        return Injector.objectForClass(ConfigurationManager2.class);
    }

    /**
     * Adds the listener each time it is called, then returns the same lookup as the no-argument
     * overload.
     */
    public ConfigurationManager getConfigurationManager(ConfigurationManagerBase.Listener listener) {
        ConfigurationManager manager = Injector.objectForClass(ConfigurationManager2.class);
        manager.addListener(listener);
        return manager;
    }

    /**
     * Guarded by state, so start() must move to CONFIGURING before calling it. Otherwise start()
     * would receive null and report an internal error.
     */
    public DataManager getDataManager() {
        if (state == State.OFF) {
            Plog.w("Cannot access Data Manager - Pointr is not started.");
            return null;
        }
        return Injector.objectForClass(DataManager2.class);
    }

    public GeofenceManager getGeofenceManager() {
        if (state == State.OFF) {
            Plog.w("Cannot access Geofence Manager - Pointr is not started.");
            return null;
        }
        return Injector.objectForClass(GeofenceManagerImpl.class);
    }

    public synchronized GPSTracker getGpsTracker() {
        return Injector.objectForClass(GPSTracker.class);
    }

    public GraphManager getGraphManager() {
        if (state == State.OFF) {
            Plog.w("Cannot access Graph Manager - Pointr is not started.");
            return null;
        }
        return Injector.objectForClass(GraphManager2.class);
    }

    public LocationSharingManager getLocationSharingManager() {
        if (state == State.OFF) {
            Plog.w("Cannot access Location Sharing Manager - Pointr is not started.");
            return null;
        }
        return Injector.objectForClass(LocationSharingManagerImpl.class);
    }

    public MaintenanceManager getMaintenanceManager() {
        if (state == State.OFF) {
            Plog.w("Cannot access Maintenance Manager - Pointr is not started.");
            return null;
        }
        return Injector.objectForClass(MaintenanceManager.class);
    }

    public MapManager getMapManager() {
        if (state == State.OFF) {
            Plog.w("Cannot access Map Manager - Pointr is not started.");
            return null;
        }
        return Injector.objectForClass(MapManager2.class);
    }

    public PathManager getPathManager() {
        if (state == State.OFF) {
            Plog.w("Cannot access Path Manager - Pointr is not started.");
            return null;
        }
        return Injector.objectForClass(PathManager2.class);
    }

    public PoiManager getPoiManager() {
        if (state == State.OFF) {
            Plog.w("Cannot access Poi Manager - Pointr is not started.");
            return null;
        }
        return Injector.objectForClass(PoiManager2.class);
    }

    /**
     * Synchronized, unlike most getters. pause(), resume() and stop() all go through it, and all
     * of them get null while OFF.
     */
    public synchronized PositionManager getPositionManager() {
        if (state == State.OFF) {
            Plog.w("Cannot access Position Manager - Pointr is not started.");
            return null;
        }
        return Injector.objectForClass(PositionManagerImpl.class);
    }

    /**
     * Not guarded, like getUserManager, so startAfterRegistration and outside callers get the push
     * manager in any state.
     */
    public PushManager getPushManager() {
        return Injector.objectForClass(PushManager2.class);
    }

    public State getState() {
        return state;
    }

    public TurnByTurnDirectionManager getTurnByTurnDirectionManager() {
        if (state == State.OFF) {
            Plog.w("Cannot access Turn by turn direction Manager - Pointr is not started.");
            return null;
        }
        return Injector.objectForClass(TurnByTurnDirectionManager.class);
    }

    public UserManager getUserManager() {
        return Injector.objectForClass(UserManager2.class);
    }

    public WallManager getWallManager() {
        if (state == State.OFF) {
            Plog.w("Cannot access Wall Manager - Pointr is not started.");
            return null;
        }
        return Injector.objectForClass(WallManager2.class);
    }

    /**
     * Fan-out after each real state change. The primary listener is called on this thread, and
     * each registered listener gets a ListenerNotifyTask on a new thread. Warnings are cleared
     * once all of those threads have been launched.
     */
    private void notifyStateChanged() {
        if (listener != null) {
            listener.onStateUpdated(state, warnings);
        }

        // Reads the field once into a local, so a concurrent removeListener or stop() that sets it
        // to null cannot break either loop. The same snapshot is reused for the failure delivery
        // below.
        AbstractSet<PointrListener> currentListeners = listeners;
        if (currentListeners != null) {
            Iterator<PointrListener> iterator = currentListeners.iterator();
            while (iterator.hasNext()) {
                PointrListener listener = iterator.next();
                Plog.v("Notifying " + listener.getClass().getSimpleName());

                new Thread(ListenerNotifyTask.create(this, listener)).start();
            }
        }

        // Null only during the first setState inside initialize(), before the list exists.
        if (warnings != null) {
            warnings.clear();
        }

        // Only a move to OFF reports failure. The primary and every registered listener each get
        // their own copy of the errors list on a separate thread.
        if (state == State.OFF) {
            // Runs before the finally block in stop() clears listener, so the primary passed to
            // start() still receives the failure.
            notifyListener(listener, errors);

            if (currentListeners != null) {
                Iterator<PointrListener> iterator = currentListeners.iterator();
                while (iterator.hasNext()) {
                    PointrListener listener = iterator.next();
                    notifyListener(listener, errors);
                }
            }
        }
    }

    /**
     * Reachable from outside only through notifyListenerStateFor. It reads state and warnings when
     * it runs, not as they were at the moment of the change.
     */
    private void notifyListenerState(PointrListener listener) {
        listener.onStateUpdated(state, warnings);

        Plog.v("Done notifying" + listener.getClass().getSimpleName());
    }

    /**
     * Each thread gets its own copy. Clearing one list, as notifyListenerFailure does after
     * onFailure, then leaves errors and every other copy intact. A null listener, such as a
     * primary that was never set, is skipped.
     */
    private void notifyListener(PointrListener listener, List<ErrorMessage> errors) {
        if (listener != null) {
            new Thread(ListenerFailureTask.create(listener, new LinkedList<>(errors))).start();
        }
    }

    @Override
    public void onDataManagerBeginProcessingDataForVenue(Venue venue, Facility facility, DataType dataType, boolean updating) {

    }

    @Override
    public void onDataManagerEndProcessingDataForVenue(Venue venue, Facility facility, DataType dataType, boolean updating, boolean success, List<ErrorMessage> errorMessageList) {
        // Logs a summary, then aborts start-up only for a failed local load of BaseConfiguration.
        // For example, dataType BaseConfiguration with updating false and success false adds an
        // error and calls stop(). The same failure with updating true is only logged. dataType and
        // errorMessageList must not be null.
        StringBuilder builder = new StringBuilder();
        builder.append("Data processed for facility " + (facility != null ? facility.getFacilityId() : " none") + " in venue " + (venue != null ? venue.getVenueId() : "none") + " - type " + dataType.toString() + " - online " + updating + " - success " + success);

        for (Message errorMessage : errorMessageList) {
            builder.append(" , " + errorMessage.getMessage());
        }

        Plog.v(builder.toString());

        if (dataType.equals(DataType.BaseConfiguration) && !updating && !success) {
            Plog.e("Couldn't parse local configuration. SDK cannot start. Please ensure you have followed guidelines to include 'BaseConfiguration.json' file");
            errors.add(new ErrorMessage("Couldn't parse local configuration. SDK cannot start. Please ensure you have followed guidelines to include 'BaseConfiguration.json' file"));

            stop();
        }
    }

    @Override
    public void onDataManagerBeginProcessingMapUpdateForVenue(Venue venue, Facility facility, int mapId, DataType dataType, boolean updating) {

    }

    @Override
    public void onDataManagerEndProcessingMapUpdateForVenue(Venue venue, Facility facility, int mapId, DataType dataType, boolean updating, boolean success, List<ErrorMessage> errorMessageList) {

    }

    @Override
    public void onDataManagerStartDataManagementForVenue(Venue venue, Facility facility, boolean updating) {

    }

    @Override
    public void onDataManagerCompleteAllForVenue(Venue venue, Facility facility, boolean updating, boolean success, List<ErrorMessage> errorMessageList) {

    }

    @Override
    public void onVenueReady(Venue venue) {

    }

    /**
     * Touches only the position and maintenance managers. The maintenance manager is stopped
     * rather than paused, and resume() brings it back through MaintenanceResumeTask. While OFF
     * both getters return null, so this does nothing.
     */
    public void pause() {
        PositionManager positionManager = getPositionManager();
        if (positionManager != null) {
            positionManager.pause();
        }

        MaintenanceManager maintenanceManager = getMaintenanceManager();
        if (maintenanceManager != null) {
            maintenanceManager.stop();
        }
    }

    /**
     * Drops the set once it is empty, so notifyStateChanged sees null and skips its loops. The
     * next addListener creates a new set.
     */
    public synchronized void removeListener(PointrListener listener) {
        if (listeners != null) {
            listeners.remove(listener);

            if (listeners.size() == 0)
                listeners = null;
        }
    }

    /**
     * Clears the three configuration data types with a null second argument. State is not changed
     * and nothing is restarted.
     */
    public void resetConfiguration() {
        if (storage == null) {
            Plog.e("Failed to reset configuration, storage is inaccessible at the moment");
            return;
        }

        storage.clear(DataType.BaseConfiguration, null);
        storage.clear(DataType.VenueConfiguration, null);
        storage.clear(DataType.FacilityConfiguration, null);
    }

    /**
     * Each manager is resumed on its own new thread, so the three resumes run concurrently and can
     * finish in any order. While OFF all three getters return null and nothing starts.
     */
    public void resume() {
        Plog.i("+ resume");
        PositionManager positionManager = getPositionManager();
        if (positionManager != null)
            new Thread(PositionResumeTask.create(positionManager)).start();

        MaintenanceManager maintenanceManager = getMaintenanceManager();
        if (maintenanceManager != null)
            new Thread(MaintenanceResumeTask.create(maintenanceManager)).start();

        DataManager dataManager = getDataManager();
        if (dataManager != null)
            new Thread(DataResumeTask.create(dataManager)).start();
    }

    /**
     * Notifies only on a real change. stop() calls setState(OFF) twice, once through initialize()
     * and again in its finally block, and listeners hear about it once.
     */
    public void setState(State newState) {
        if (state != newState) {
            state = newState;

            notifyStateChanged();
        }
    }

    /**
     * Synchronized, and refused unless OFF. Entering CONFIGURING must come before getDataManager,
     * whose guard returns null while OFF. If a valid SDK configuration is already available,
     * start() goes straight on to validateConfiguration. If none exists yet, it returns in
     * CONFIGURING and waits for onConfigurationUpdate. An invalid configuration records an error
     * and stops.
     */
    public synchronized void start(PointrListener listener) {
        Plog.v("Starting Pointr");

        if (state != State.OFF) {
            Plog.e("Pointr has already been started, starting again won't have any effect.");

            return;
        }

        logLibraryInfo();

        this.listener = listener;

        setState(State.CONFIGURING);

        initializeInjection();

        Plog.v("Starting Pointr - Step 0");
        DataManager dataManager = getDataManager();
        if (dataManager == null) {
            Plog.e("Internal error in retrieving data manager, library cannot start");
            errors.add(new ErrorMessage("Internal error in retrieving data manager, library cannot start"));

            stop();

            return;
        }

        // Registered before the data manager is started on its own thread, so end-of-processing
        // callbacks reach this instance.
        dataManager.addListener(this);

        new Thread(DataStartTask.create(dataManager)).start();

        final ConfigurationManager configurationManager = getConfigurationManager();
        if (configurationManager == null) {
            Plog.e("Internal error in retrieving configuration manager, library cannot start");
            errors.add(new ErrorMessage("Internal error in retrieving configuration manager, library cannot start"));

            stop();

            return;
        }

        // Registered before configurationManager.start(), so onConfigurationUpdate can fire during
        // it. That callback calls validateConfiguration on the same monitor, and the ordinal guard
        // there makes the later call from start() return early.
        configurationManager.addListener(this);
        configurationManager.start();

        CoreConfiguration currConf = configurationManager.getCurrentConfiguration();

        // Returning here leaves state at CONFIGURING with both listeners still registered.
        // onConfigurationUpdate or onConfigurationUpdateFail takes over from that point.
        if (currConf == null) {
            Plog.w("Configuration not found at the moment - library cannot start yet");

            return;
        }

        SdkConfiguration sdkConf = currConf.getSdkConfiguration();
        if (sdkConf == null) {
            Plog.w("SDK configuration not found at the moment - library cannot start yet");

            return;
        }

        // A missing SDK configuration means waiting, but an invalid one ends the start attempt
        // with an error.
        if (!sdkConf.isValid()) {
            Plog.e("Base configuration is invalid. Please ensure you follow guidelines for 'BaseConfiguration.json'");

            errors.add(new ErrorMessage("Base configuration is invalid. Please ensure you follow guidelines for 'BaseConfiguration.json'"));

            stop();

            return;
        }

        Plog.i("Current configuration found (" + currConf + "), continuing");

        validateConfiguration();
    }

    /**
     * Tears down in this order: position and location sharing managers, data modules, listener
     * deregistration, validateLicense(true), then initialize(). The getters are called while state
     * is still non-OFF, because they return null once OFF. Any exception is logged, and the
     * finally block still forces OFF and drops both listener references, so no later change
     * reaches them.
     */
    public void stop() {
        try {
            if (state != State.OFF) {
                Plog.i("Stopping Pointr");
                final PositionManager positionManager = getPositionManager();

                if (positionManager != null) {
                    positionManager.stop();
                }

                LocationSharingManager locationSharingManager = getLocationSharingManager();

                if (locationSharingManager != null) {
                    locationSharingManager.stop();
                }

                stopDataModules();

                DataManager dataManager = getDataManager();
                if (dataManager != null) {
                    dataManager.removeListener(this);
                }

                ConfigurationManager configurationManager = getConfigurationManager();
                if (configurationManager != null) {
                    configurationManager.removeListener(this);
                }

                validateLicense(true);

                initialize();
            } else {
                Plog.w("Pointr is already off");
            }
        } catch (Exception e) {
            Plog.e("Exception while trying to stop Pointr - " + e.getMessage());
        } finally {
            setState(State.OFF);

            listener = null;
            listeners = null;
        }
    }

    /**
     * Entered from start() or from onConfigurationUpdate. The ordinal check depends on the enum
     * order, so from CONFIGURING only the first call goes on, and a second call finds VALIDATING
     * or later and returns.
     */
    private synchronized void validateConfiguration() {
        Plog.v("Starting Pointr - Step after SDK 1");

        Plog.v("Start step after SDK configuration");
        if (state.ordinal() >= State.VALIDATING.ordinal()) {
            Plog.w("Pointr has already started/passed validation");
            return;
        }

        setState(State.VALIDATING);

        final ConfigurationManager configurationManager = getConfigurationManager();

        if (configurationManager == null) {
            Plog.e("Couldn't access Configuration Manager, Pointr cannot start");

            stop();

            return;
        }

        Plog.v("Current configuration " + getConfigurationManager().getCurrentConfiguration());

        Plog.v("Starting Pointr - Step after SDK 2");

        // Everything from here through device registration happens inside this callback.
        // logLibraryInfo below may therefore run before the result arrives.
        new LicenseCheck().validate(licenseKey, new LicenseValidator.ValidationCallback() {
            @Override
            public void onValidationResult(boolean shouldBlock) {
                Plog.v("Starting Pointr - License validation result");

                // A blocking result records an error and stops before any manager is started.
                if (shouldBlock) {
                    Plog.e("Cannot validate API key. Please check your licence key.");
                    errors.add(new ErrorMessage("Licence validation has failed. Please check application licence."));

                    stop();

                    return;
                }

                Plog.v("No need to block for licence. Pointr starting...");
                Plog.v("Starting Pointr - Starting Content managers");

                // BackgroundStartTask runs on a new thread, so its work overlaps with the steps
                // that follow.
                startBackground();

                getBeaconCodecHandler().initialize();

                // launch geofence manager
                if (configurationManager.getCurrentConfiguration().getGeofenceManagerConfig().getEnabled()) {
                    Plog.i("Starting Geofence Manager");
                    getGeofenceManager().start();
                } else {
                    Plog.w("Geofence manager is disabled. Neither data management nor configuration will start automatically");
                }

                Plog.v("Starting Pointr - Beginning device registration");

                // REGISTERING is entered even when a session already exists, so RUNNING is always
                // reached from REGISTERING.
                setState(State.REGISTERING);

                UserManager userManager = getUserManager();
                if (userManager == null) {
                    Plog.e("Cannot access User Manager - library cannot start");
                    stop();

                    return;
                }

                // An existing session skips the network call and goes straight to
                // startAfterRegistration. Otherwise registerDevice reports back through
                // handleRegistrationResponse.
                if (userManager.getCurrentUserSession() != null) {
                    Plog.i("Device already registered - continue with library start");
                    startAfterRegistration();
                } else {
                    Plog.v("Starting Pointr - Waiting for login");
                    Plog.i("Device not registered - will register device online now");

                    userManager.registerDevice(response -> handleRegistrationResponse(response));
                }

            }

            // On failure, the status description from the response is appended to the error so
            // listeners can see the cause. On success, it continues on the same
            // startAfterRegistration path as an existing session.
            private void handleRegistrationResponse(APIResponse response) {
                if (!response.isSuccessful()) {
                    Plog.e("Device registration failed, Pointr cannot start.");

                    errors.add(new ErrorMessage("Device registration failed - " + response.getStatus().getDescription()));
                    stop();

                    return;
                }

                Plog.i("Device registration successful, continue with library start");
                Plog.v("Starting Pointr - Register user done");

                startAfterRegistration();
            }

        });

        logLibraryInfo();
    }

    /**
     * Synchronized, and the only place state becomes RUNNING; the guard stops a second transition.
     * Push registration needs the configuration manager, the current configuration and the push
     * configuration, with push enabled. Each missing link only logs a warning, so state stays
     * RUNNING; for example, a null push configuration warns and nothing else happens.
     */
    private synchronized void startAfterRegistration() {
        Plog.v("Starting Pointr - Start after device registration");

        if (state == State.RUNNING) {
            Plog.w("Pointr has already started running");
            return;
        }

        setState(State.RUNNING);

        Plog.v("Start step after device registration");
        Plog.i("User already logged in. Starting user dependent managers.");

        Plog.v("Starting Pointr - Start maintenance manager");

        MaintenanceManager maintenanceManager = getMaintenanceManager();
        if (maintenanceManager != null) {
            maintenanceManager.start();
        } else {
            Plog.w("Maintenance manager is null. Cannot send battery data to server.");
        }

        Plog.v("Starting Pointr - Start push manager");

        ConfigurationManager configurationManager = getConfigurationManager();
        if (configurationManager == null) {
            Plog.w("Cannot access Configuration Manager");
        } else {
            CoreConfiguration currConf = configurationManager.getCurrentConfiguration();

            if (currConf == null) {
                Plog.w("Cannot access Core Configuration to check for push registration");
            } else {
                PushManagerConfiguration pushConfig = currConf.getPushManagerConfiguration();

                if (pushConfig == null) {
                    Plog.w("Cannot access push manager configuration");
                } else if (pushConfig.getEnabled()) {
                    PushManager pushManager = getPushManager();
                    if (pushManager == null) {
                        Plog.w("Cannot access Push Manager");
                    } else {
                        Plog.v("Starting Pointr - Register for push");

                        // Both outcomes are only logged; push registration never changes state or
                        // adds to errors.
                        pushManager.registerAppForPush(new PushManagerCallback() {
                            @Override
                            public void onError(String errorMessage) {
                                Plog.e("Failed to register device for push notifications - ".concat(errorMessage == null ? "unknown error" : errorMessage));
                            }

                            @Override
                            public void onSuccess() {
                                Plog.i("Successfully registered device for push notifications");
                            }
                        });
                    }
                } else {
                    Plog.i("Push is disabled via configuration");
                }
            }
        }
    }

    // ------------------------------------------------------
    // Manager-specific start / stop / resume logic
    // ------------------------------------------------------

    private void startBackground() {
        new Thread(BackgroundStartTask.create(this)).start();
    }

    /**
     * Starts the wall manager, then launches ContentStartTask on a new thread. Only when a
     * configuration manager exists does it go on to optional location sharing and then the poi,
     * map, graph and path managers, in that order. A missing core configuration skips only
     * location sharing. While OFF each getter returns null, so a stop() partway through makes the
     * remaining steps log warnings instead.
     */
    private void startContentManagers() {
        Plog.v("Content 1");

        // Only a warning; the managers are still started on whatever thread called this.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Plog.w("Content managers are started on main thread - not advised for performance");
        }

        PointrManager manager = getWallManager();

        if (manager == null) {
            Plog.w("Cannot access Wall Manager to start");
        } else {
            manager.start();
        }

        Plog.v("Content 2");
        new Thread(ContentStartTask.create(this)).start();

        Plog.v("Content 3");
        final ConfigurationManager configurationManager = getConfigurationManager();

        if (configurationManager == null) {
            Plog.w("Cannot access Configuration Manager");
        } else {
            CoreConfiguration conf = configurationManager.getCurrentConfiguration();

            if (conf == null) {
                Plog.w("Cannot access Core Configuration to check for location sharing");
            } else {
                LocationSharingConfiguration locationSharingConfig = conf.getLocationSharingConfiguration();
                if (locationSharingConfig == null) {
                    Plog.w("Cannot access location sharing configuration");
                } else if (locationSharingConfig.getIsOnlineLocationSharingEnabled()) {
                    LocationSharingManager locationSharingManager = getLocationSharingManager();
                    if (locationSharingManager == null) {
                        Plog.w("Cannot access Location Sharing Manager");
                    } else {
                        locationSharingManager.start();
                    }
                } else {
                    Plog.i("Location sharing is disabled via configuration");
                }
            }

            Plog.v("Content 4");
            PointrManager poiManager = getPoiManager();

            if (poiManager == null) {
                Plog.w("Cannot access Poi Manager to start");
            } else {
                poiManager.start();
            }

            Plog.v("Content 5");
            PointrManager mapManager = getMapManager();

            if (mapManager == null) {
                Plog.w("Cannot access Map Manager to start");
            } else {
                mapManager.start();
            }

            Plog.v("Content 6");
            PointrManager graphManager = getGraphManager();

            if (graphManager == null) {
                Plog.w("Cannot access Graph Manager to start");
            } else {
                graphManager.start();
            }

            Plog.v("Content 7");
            manager = getPathManager();

            if (manager == null) {
                Plog.w("Cannot access Path Manager to start");
            } else {
                manager.start();
            }
        }

    }

    /**
     * Reachable only through startPositionManagerFor. While OFF the getter returns null, so the
     * call only logs a warning.
     */
    private void startPositionManager() {
        PointrManager positionManager = getPositionManager();

        if (positionManager == null) {
            Plog.w("Cannot access Position Manager to start");
        } else {
            positionManager.start();
        }
    }

    /**
     * Called from stop() while state is still non-OFF, so the guarded getters return real
     * managers. The order is poi, graph, wall, path, geofence, then maintenance. A
     * NullPointerException skips the rest of this list, but stop() itself carries on.
     */
    private void stopDataModules() {
        try {
            PointrManager manager = getPoiManager();
            if (manager != null) {
                manager.stop();
            }

            manager = getGraphManager();
            if (manager != null) {
                manager.stop();
            }

            manager = getWallManager();
            if (manager != null) {
                manager.stop();
            }

            manager = getPathManager();
            if (manager != null) {
                manager.stop();
            }

            manager = getGeofenceManager();
            if (manager != null) {
                manager.stop();
            }

            MaintenanceManager maintenanceManager = getMaintenanceManager();
            if (maintenanceManager != null) {
                maintenanceManager.stop();
            }
        } catch (NullPointerException e) {
            Plog.e("Exception while trying to stop data modules - " + e.getMessage());
        }
    }

    /**
     * Implemented by the subclass. stop() calls it with true just before resetting to OFF.
     */
    public abstract void validateLicense(boolean resuming);

    /**
     * Declaration order matters: validateConfiguration compares ordinals and treats VALIDATING and
     * every later state as already past validation.
     */
    public enum State {
        OFF, CONFIGURING, VALIDATING, REGISTERING, RUNNING;

        State() {
        }

        @Override
        public String toString() {
            switch (this) {
                case OFF:
                    return "Off";
                case CONFIGURING:
                    return "Configuring";
                case VALIDATING:
                    return "Validating";
                case REGISTERING:
                    return "Registering";
                case RUNNING:
                    return "Running";
                default:
                    return "Unknown";
            }
        }
    }

    /**
     * Static alias that forwards to notifyListenerFailure.
     */
    public static void notifyFailure(PointrListener listener, List errors) {
        notifyListenerFailure(listener, errors);
    }

    /**
     * Acts only in CONFIGURING, the state start() leaves behind when no configuration was
     * available. A null or invalid SDK configuration is logged and waited out here, unlike the
     * invalid case in start(), which stops.
     */
    @Override
    public void onConfigurationUpdate() {
        Plog.v("PointrBase - onConfigurationManagerConfigurationUpdated");
        if (state.equals(State.CONFIGURING)) {
            // configuration found:
            ConfigurationManager configurationManager = getConfigurationManager();
            if (configurationManager == null) {
                Plog.w("Cannot access Configuration Manager");
            } else {
                CoreConfiguration config = configurationManager.getCurrentConfiguration();
                if (config == null) {
                    Plog.w("Cannot access Core Configuration");
                } else {
                    SdkConfiguration sdkConf = config.getSdkConfiguration();
                    if (sdkConf == null || !sdkConf.isValid()) {
                        Plog.w("SDK configuration is null or invalid");
                    } else {
                        // valid configuration, continue
                        Plog.i("SDK configuration is valid, ready to continue Pointr start");

                        validateConfiguration();
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationUpdateFail() {
        // Ignored outside CONFIGURING, so a failed update after start-up has moved on leaves the
        // instance running.
        if (state.equals(State.CONFIGURING)) {
            // We don't go on within context of a successful SDK start without base configuration

            errors.add(new ErrorMessage("Invalid local configuration, please ensure you have a valid configuration file in the bundle"));

            stop();
        }
    }

    /**
     * Clears the list it receives after onFailure, which is why notifyListener hands each listener
     * a copy. Any exception is caught and logged, including the one a null listener causes.
     */
    public static void notifyListenerFailure(PointrListener listener, List errors) {
        try {
            listener.onFailure(errors);

            if (errors != null)
                errors.clear();

            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - " + e.getMessage());
        }
    }

    /**
     * Static entry points such as this one let outside code run private steps on a given instance.
     * They add no state or null checks of their own.
     */
    public static void startAfterRegistrationFor(PointrBase pointrBase) {
        pointrBase.startAfterRegistration();
    }

    public static void notifyListenerStateFor(PointrBase pointrBase, PointrListener l) {
        pointrBase.notifyListenerState(l);
    }

    public static void startBackgroundFor(PointrBase pointrBase) {
        pointrBase.startBackground();
    }

    public static List getErrors(PointrBase pointrBase) {
        return pointrBase.errors;
    }

    public static void startContentManagersFor(PointrBase pointrBase) {
        pointrBase.startContentManagers();
    }

    public static void startPositionManagerFor(PointrBase pointrBase) {
        pointrBase.startPositionManager();
    }

    /**
     * Thin static wrappers: each forwards straight to the manager's own resume or start with no
     * state or null check, so a null manager throws.
     */
    public static void resumePositionManagerFor(PositionManager positionManager) {
        resumePositionManager(positionManager);
    }

    public static void resumePositionManager(PositionManager positionManager) {
        positionManager.resume();
    }

    public static void startMaintenanceManager(MaintenanceManager maintenanceManager) {
        startMaintenance(maintenanceManager);
    }

    public static void startMaintenance(MaintenanceManager maintenanceManager) {
        maintenanceManager.start();
    }

    /**
     * startDataManagerFor and startDataManager reach the same dataManager.start() through
     * different helper names.
     */
    public static void startDataManagerFor(DataManager dataManager) {
        startManager(dataManager);
    }

    public static void startManager(DataManager dataManager) {
        dataManager.start();
    }

    public static void startDataManager(DataManager dataManager) {
        startManagerRun(dataManager);
    }

    public static void startManagerRun(DataManager dataManager) {
        dataManager.start();
    }

    /**
     * Maps 0 to VERBOSE, 1 to DEBUG, 2 to INFO, 3 to WARNING and 4 to ERROR. Any other value, for
     * example 7 or -1, initializes with INFO and then logs an error, which is emitted under the
     * INFO level just set.
     */
    @Deprecated
    public static void with(Context context, LicenseKey licenseKey, int logLevel) {
        Plog.i("This method is deprecated. Please use the provided current version of it.");
        switch(logLevel) {
            case 0:
                with(context, licenseKey, Plog.LogLevel.VERBOSE);
                break;
            case 1:
                with(context, licenseKey, Plog.LogLevel.DEBUG);
                break;
            case 2:
                with(context, licenseKey, Plog.LogLevel.INFO);
                break;
            case 3:
                with(context, licenseKey, Plog.LogLevel.WARNING);
                break;
            case 4:
                with(context, licenseKey, Plog.LogLevel.ERROR);
                break;
            default:
                with(context, licenseKey, Plog.LogLevel.INFO);
                Plog.e("The log level you provided is out of scope. Please enter a value between 0-4 inclusive. Otherwise, the log level will stay as 'Info'");
                break;
        }
    }
}
