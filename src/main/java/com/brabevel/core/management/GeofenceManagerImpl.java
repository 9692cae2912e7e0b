package com.brabevel.core.management;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.brabevel.BeaconCodec;
import com.brabevel.BeaconCodecImpl;
import com.brabevel.BeaconDiscoveryListener;
import com.brabevel.Beacon;
import com.brabevel.BeaconScanResult;
import com.brabevel.BluetoothSupport;
import com.brabevel.DeviceInfo;
import com.brabevel.core.R;
import com.brabevel.core.bluetooth.BluetoothAdapterWrapper;
import com.brabevel.core.bluetooth.interfaces.BluetoothDataProvider;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.dependencyinjection.ObjectFactory;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.positioning.geofencing.GeofencingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import v.g.e.f;

/**
 * The GeofenceManager.
 * 
 * Implements the state of the geofence. Outside or inside a facility.
 * Notifies listeners when facility is entered.
 * Notifies listeners when facility is exited.
 * 
 * Algorithm:
 * 
 * Every detected beacon produces a detection event that relates to a facility.
 * Events of the last 10 seconds are kept in a window.
 * When a detection relates to a facility other than the current one, each facility
 * scores a point per detection in the window. The facility with the most points wins;
 * on a tie the enter event is ignored.
 */
@Singleton
public class GeofenceManagerImpl implements  ActivityStatusTracker.Listener, ConfigurationManagerBase.Listener, GeofenceManager, BeaconDiscoveryListener {

    /**
     * IN is set only by enterFacility and OUT by exitFacility or resetState, always in the same
     * step that sets or clears currentFacility.
     */
    public static enum State {
        IN, OUT // Are you "in" or "out" of the building?
    }

    /**
     * Null means no exit timer is running. The first accepted detection creates it, and the task
     * clears this field itself once it reports the exit.
     */
    public TimerTask timerTask;

    public static final String TAG = GeofenceManager.class.getSimpleName();

    @Dependency
    public Context context;

    /**
     * Storage to save the last time we entered the facility
     */
    @Dependency
    public Storage storage;

    public Facility currentFacility = null; // Represents the current Facility we are in. Null when out a facility.

    public State state = State.OUT; // Are you "in" or "out" a facility ?

    /**
     * -1 means no detection since the last reset. timeSinceLastEnter then falls back to the time
     * persisted in storage.
     */
    public long lastEnterTime = -1;

    // Approach - we need to determine if we were inside the facility when sdk was closed
    // We'll compare the storage last entered with current - if more than the leaving timeout
    // We assume that we've left.

    // Every first time we detect something
    public AtomicBoolean restoreChecked = new AtomicBoolean(false);

    /**
     * Makes exit a two-step check. The first timer tick that finds the timeout passed sets this
     * flag, and the next such tick performs the exit. An enter notification clears it again.
     */
    public AtomicBoolean exitPending = new AtomicBoolean(false);

    public int counter;

    /**
     * Each entry holds "timestamp" (a boxed long of milliseconds) and "facility" (the facility id
     * as Integer). Copy-on-write, so each loop over it works on a snapshot.
     */
    public CopyOnWriteArrayList<Map<String,Object>> eventWindow;

    public BluetoothDataProvider bluetoothDataProvider;

    /**
     * Null whenever nobody is registered. unregisterListener sets it back to null on empty, so
     * every reader must check for null.
     */
    public Set<GeofenceManager.Listener> listeners; // For subscription purposes

    /**
     * Reset to false on every handleEnter call. It can only turn true during the first detection,
     * so the notification it suppresses is only the restored entry.
     */
    public boolean wasInsideBeforeClose = false;

    public AtomicBoolean inForeground = new AtomicBoolean(true);

    public ActivityStatusTracker activityStatusTracker;

    public BeaconCodec beaconCodec;

    /**
     * Registers this instance under the GeofenceManager interface before the defaults are set.
     */
    public GeofenceManagerImpl() {
        ObjectFactory.mapClassToObject(GeofenceManager.class, this);
        // default values
        resetState();
    }

    /**
     * Facility refers to 'venue' - usually a building.
     * @param newValue
     */
    private void setCurrentFacility(Facility newValue) {
        this.currentFacility = newValue;
    }

    private void setState(State newState) {
        this.state = newState;
    }

    private void enterFacility(Facility facility) {

        Plog.i("We are entering facility " + facility.getFacilityId());

        // Transition state
        setState(State.IN);

        setCurrentFacility(facility);

        // Notify listener the site has changed
        notifyEnterListeners(facility);
    }


    /**
     * Leaves restoreChecked, listeners and timerTask as they are. After stop and start, the
     * restore check therefore does not run again.
     */
    private void resetState() {
        counter = 0;
        lastEnterTime = -1;
        state = State.OUT;
        currentFacility = null;
        eventWindow = new CopyOnWriteArrayList<>();
    }


    /**
     * Needs a current facility, because its id is read unconditionally below.
     */
    private void exitFacility() {

        Facility facility = getCurrentFacility(); // Keep a copy since we remove it in the next line

        Plog.i("We are exiting facility " + facility.getFacilityId());

        setState(State.OUT);

        setCurrentFacility(null);

        // Notify listener the site has changed
        notifyExitListeners(facility);
    }


    private void notifyEnterListeners(Facility facility) {
        assert (facility != null);
        boolean notify = true; // Notify by default

        // Only the user-facing notification is skipped for a restored entry. Listeners are still
        // notified below.
        if (restoreChecked.get()) { // No notification when we were already inside before the sdk was closed
            if (wasInsideBeforeClose) {
                notify = false;
            }
        }

        if (shouldNotifyUser() && notify)
            sendNotification(true);

        // Any entry cancels a half-done exit. The timer then needs two new timed-out checks before
        // it exits.
        exitPending.set(false);

        // Local copy of the reference, because unregisterListener may set the field to null while
        // this runs.
        Set<GeofenceManager.Listener> currentListeners = listeners;

        Plog.i("Notify enter - " + (currentListeners != null ? currentListeners.size() : 0) + " listeners - Facility " + facility.getFacilityId());

        if (currentListeners != null) {

            for (GeofenceManager.Listener listener : currentListeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());

                // Each listener is notified on its own thread
                Thread thread = new Thread(() -> notifyEnter(listener, facility));
                thread.start();
            }
        }

    }

    private void notifyExitListeners(Facility facility) {

        // The system notification goes out before the null check, so it is sent even when there is
        // no facility to report.
        if (shouldNotifyUser())
            sendNotification(false);

        if (facility == null) {
            return;
        }

        Set<GeofenceManager.Listener> currentListeners = listeners;

        Plog.i("Notify exit - " + (currentListeners != null ? currentListeners.size() : 0) + " listeners - Facility " + facility.getFacilityId());

        if (currentListeners != null) {

            for (GeofenceManager.Listener listener : currentListeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());

                // Each listener is notified on its own thread
                Thread thread = new Thread(() -> notifyExit(listener, facility));
                thread.start();
            }
        }

    }

    private static void notifyEnter(GeofenceManager.Listener listener, Facility facility) {
        listener.onEnterFacility(facility);
        Plog.v("Done notifying" + listener.getClass().getSimpleName());
    }

    private static void notifyExit(GeofenceManager.Listener listener, Facility facility) {
        listener.onExitFacility(facility);
        Plog.v("Done notifying" + listener.getClass().getSimpleName());
    }


    /**
     * Records this detection in the window, then decides whether it may switch facilities.
     * Example: current A, window scores A=5 and B=3, detection for B gives false. Scores A=4 and
     * B=4 is a tie, which also gives false.
     */
    private boolean allowEnter(Facility facility) {

        Plog.v(":+allow enter for facility " + facility.getFacilityId() + " ?");

        // Find the facility with most detections that is also in the last 10 seconds.
        // Race - each facility gets points.
        // The one with most points wins

        long windowSizeMs = 10000;

        long currentTime = System.currentTimeMillis();

        Map<String,Object> event = new HashMap<>();
        event.put("timestamp", currentTime);
        event.put("facility", facility.getFacilityId());

        // Add current event
        eventWindow.add(event);

        // Stale events are pruned here only once the window holds more than 60 entries. Below that
        // they stay until the scoring path runs.
        if (eventWindow.size() > 60) { // We want to clear the window every once in a while
            List<Map> itemsToRemove = new ArrayList<>();

            for (Map<String, Object> ev : eventWindow) {
                long evTime = (long) ev.get("timestamp");
                double timeElapsed = currentTime - evTime;

                if (timeElapsed > windowSizeMs) {
                    itemsToRemove.add(ev);
                }
            }

            Plog.v("Events to remove from window " + itemsToRemove.size());

            for (Map item : itemsToRemove) {
                eventWindow.remove(item);
            }

        }

        // Scoring happens only when a detection points away from the current facility.
        if (currentFacility != null && !facility.equals(currentFacility)) {

            List<Map> itemsToRemove = new ArrayList<>();
            Map<Integer,Integer> scoreBoard = new HashMap<>();

            for (Map<String,Object> ev : eventWindow) {
                long evTime = (long)ev.get("timestamp");
                long timeElapsed = currentTime - evTime;
                Plog.v("Time elapsed " + timeElapsed);

                // Events older than 10000 ms are dropped and do not score.
                if (timeElapsed > windowSizeMs) {
                    itemsToRemove.add(ev);
                }
                else { // We want to save the score board
                    // we increase score by 1 for each detection event of the associated facility
                    int fid = (int)ev.get("facility");
                    if (scoreBoard.containsKey(fid)) {
                        scoreBoard.put(fid, scoreBoard.get(fid) + 1);
                    }
                    else {
                        scoreBoard.put(fid, 1);
                    }
                }
            }

            Plog.v("Events to remove from window " + itemsToRemove.size());

            for (Map item : itemsToRemove) {
                eventWindow.remove(item);
            }

            Plog.v("Final score board -> " + scoreBoard.toString() );

            // Find the winner
            Set<Integer> keys = scoreBoard.keySet();

            // The current detection was added above, so the detected facility always scores at
            // least 1.
            int maxScore = Integer.MIN_VALUE; // Unknown
            int winner = -999; // Unknown
            for (int k : keys) {
                int score = scoreBoard.get(k);

                if (score > maxScore) {
                    maxScore = score;
                    winner = k;
                }
            }

            Plog.v(" Winner facility " + winner);

            // We check if there is a tie with the best of the other facilities.
            int secondPlaceScore = Integer.MIN_VALUE; // Always small than max-score by default
            // Best score among the other facilities. With a single facility in the window it stays
            // at Integer.MIN_VALUE, which can never tie.
            for (int k : keys) {

                if (k == winner)
                    continue; // skip

                int secondScore = scoreBoard.get(k);
                if (secondScore > secondPlaceScore) {
                    secondPlaceScore = secondScore;
                }
            }


            // On a tie the winner depends on HashMap order, so both tying facilities are rejected.
            if (maxScore == secondPlaceScore) {
                Plog.v("Scores tie at " + maxScore);
                return false; // We have a tie. So we cancel the enter operation.
            }
            else {
                // The detected facility must be the strict winner, not merely present in the
                // window.
                return winner == facility.getFacilityId();
            }

        }
        else {
            // The event stays recorded, so it still counts in later races.
            return true; // If current facility null or stays on same facility, then allow the operation.
        }
    }

    /**
     * Milliseconds since the last detection inside. When nothing has been seen since reset, it
     * uses the stored time for this facility.
     */
    private long timeSinceLastEnter(Facility facility) {
        // Check last enter
        long lastEnter = lastEnterTime;
        if (lastEnter == -1) {
            // Fetch from storage
            lastEnter = storage.getLastDetectedInsideTime(facility);
        }

        Plog.v("time passed from last enter " + (System.currentTimeMillis() - lastEnter));

        return System.currentTimeMillis()-lastEnter;
    }

    public void onFacilityDetected(Facility facility) {
        if (facility != null) {
            handleEnter(facility);
        }
    }

    /**
     * Synchronized because detections arrive from the scanner while the restore check and the
     * switch below must run as one step. allowEnter runs before the configuration checks, so
     * events are recorded even while geofencing is disabled.
     */
    public synchronized void handleEnter(final Facility facility) {

        if (facility == null) {
            Plog.w("Facility is invalid, cannot enter.");
            return;
        }

        if (!allowEnter(facility)) {
            Plog.w("Will ignore enter event for facility "+facility.getFacilityId());
            return;
        }

        final ConfigurationManagerBase configurationManager = Pointr.getPointr().getConfigurationManager();
        if (configurationManager == null) {
            Plog.e("Geofencing can't work properly, Configuration Manager is null");
            return;
        }

        final CoreConfiguration configuration = configurationManager.getCurrentConfiguration();
        if (configuration == null) {
            Plog.e("Geofencing can't work properly, current configuration is null");
            return;
        }

        // Checking if need to capture geofence events.
        if (!configuration.getGeofenceManagerConfig().getEnabled()) {
            Plog.w("Geofence Manager is disabled, won't report geofence events");
            return;
        }

        /*
         * When the sdk was closed or in background and we come back, we might've left the facility
         * and only got the new detection now after relaunch.
         * On the first detection we check when the last detection inside occurred
         * to decide whether we were still inside the facility.
         */
        Float regionTimeoutInterval = configuration.getGeofenceManagerConfig().getRegionTimeoutInterval();

        wasInsideBeforeClose = false;
        // compareAndSet makes exactly one call per instance perform the restore check.
        if (restoreChecked.compareAndSet(false, true)) {
            // We should check if we need to trigger first enter.

            if (inForeground.get()) {
                long timeDiff = timeSinceLastEnter(facility);

                // regionTimeoutInterval is in seconds. Example: 30 gives a 30000 ms threshold.
                if (timeDiff <= regionTimeoutInterval * 1000) {
                    wasInsideBeforeClose = true; // We were in the facility when sdk was closed
                }

            }
            else {
                long timeDiff = timeSinceLastEnter(facility);

                // Should be 2 * betweenScanPeriodBackground

                if (timeDiff <= configuration.getGeofenceManagerConfig().getBetweenScanPeriodBackground() *2) {
                    wasInsideBeforeClose = true; // We were in the facility when sdk was closed
                }

            }

            // Entering here sets currentFacility, so the branch below sees the same facility and
            // does not enter a second time.
            if (wasInsideBeforeClose) {
                enterFacility(facility);
                Plog.v("We were in the facility before sdk closed.");
            }

        }

        if (currentFacility == null) {
            // First enter
            Plog.i("First facility (" + facility.getFacilityId()+") entry ");
            enterFacility(facility);
        }
        else if (currentFacility.equals(facility))  {
            if (state == State.OUT) {
                Plog.i("Re-entering previous facility ("+facility.getFacilityId()+")");
            }
            else {
                Plog.v("Already inside facility ("+facility.getFacilityId()+"), nothing new");
            }

        }
        else { // Enter new facility -

            Plog.i("Facility changed from ("+currentFacility.getFacilityId()+") to ("+facility.getFacilityId()+")");
            // Exit comes first so listeners get the old facility's exit. Each callback runs on its
            // own thread, though, so a listener may still see the two in either order.
            exitFacility();
            enterFacility(facility);
        }

        // Only one exit timer runs at a time. Later detections just refresh lastEnterTime.
        if (timerTask == null) {
            final Timer timer = new Timer();
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    synchronized (GeofenceManagerImpl.this) {
                    // Uses the same foreground and background thresholds as the restore check.
                    if (hasLeftFacility(regionTimeoutInterval, facility)) {

                        if (!exitPending.compareAndSet(false, true)) { // Exit only when an earlier check already set the pending flag
                            if (currentFacility != null) { // Cleared by stop, nothing left to exit
                                exitFacility();
                            }
                            timer.cancel();
                            timer.purge();

                            timerTask = null; // cancel timer.
                            startGeofencingService("handleExit",true);
                        }

                    }
                    }
                    }
                };
            // Runs immediately, then every timeout/5 seconds. Example: a timeout of 10 s checks
            // every 2000 ms, so the exit is reported two positive checks after the timeout,
            // roughly 12 to 14 s after the last detection.
            timer.schedule(timerTask, 0, (long)(1000 * regionTimeoutInterval / 5.0));
        }

        // Refreshed on every accepted detection, even when already inside. The stored copy is what
        // the restore check reads after a relaunch.
        lastEnterTime = DeviceInfo.getCurrentTimeMillis(context);
        storage.saveLastDetectedInsideTime(facility, lastEnterTime); // Persist the last time detected inside

        startGeofencingService("handleEnter",true);
    }

    @Override
    public void start() {
        Plog.i("+ Start");

        final ConfigurationManager configurationManager = Pointr.getPointr().getConfigurationManager();
        if (configurationManager == null) {
            Plog.w("Cannot start geofencing, Configuration Manager is null");
            return;
        }

        CoreConfiguration config = configurationManager.getCurrentConfiguration();

        // Scanning starts only when geofencing is enabled, core Bluetooth is enabled and the
        // device supports it.
        if (config.getGeofenceManagerConfig().getEnabled() && config.getPositionManagerConfig().getCoreBluetoothEnabled() && BluetoothSupport.isSupported()) {
            // Init data provider
            bluetoothDataProvider = (BluetoothDataProvider) Injector.objectForClass(getBluetoothProviderClass());
            bluetoothDataProvider.addListener(this);
            bluetoothDataProvider.start();
            beaconCodec = Injector.objectForClass(BeaconCodecImpl.class);

            // Start the geofencing service
            startGeofencingService(null,false);

        }
        else {

            if (bluetoothDataProvider != null) {
                bluetoothDataProvider.removeListener(this);
            }
            Plog.w("Geofencing cannot work due to configuration");
        }

        // Both listeners are registered in either branch, so a later configuration update can call
        // start again.
        activityStatusTracker = ActivityStatusTracker.getInstance();
        if (activityStatusTracker != null) {
            activityStatusTracker.registerListener(this);
        }

        // Add listener to configuration
        configurationManager.addListener(this);

    }


    @Override
    public void stop() {

        Plog.i("+ Stop");

        if (bluetoothDataProvider != null) {
            bluetoothDataProvider.removeListener(this);
        }

        if (activityStatusTracker != null) {
            activityStatusTracker.unregisterListener(this);
        }

        // Clears the current facility without notifying exit listeners.
        resetState();
    }

    /**
     * Register a listener for geofence events
     *
     * Implementation notes;
     * Repeated register and unregister calls with the same listener are
     * ignored (when a listener that already registered is registered again
     * nothing happens and when one that is not registered is being unregistered nothing happens)
     *
     * @param listener - Listener that will get events when geofence events occur.
     */
    public synchronized void registerListener(GeofenceManager.Listener listener) {

        // Created lazily. The set ignores duplicates, which makes repeated registration a no-op.
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
        }
        listeners.add(listener);
    }


    public synchronized void unregisterListener(GeofenceManager.Listener listener) {
        if (listeners != null) {
            listeners.remove(listener);

            if (listeners.size()==0)
                listeners = null;
        }
    }


    /**
     * Check the discovered beacon and handle entering its facility
     */
    @Override
    public void onDiscoveredBeacon(Beacon beacon, BeaconScanResult scanResult) {

        Plog.v("Discovered beacon - "+beacon.identifier);

        // Beacons that map to no facility are ignored.
        Facility facility = beaconCodec.extractFacility(beacon);

        if (facility != null) {
            handleEnter(facility);
        }
        else {
            Plog.v("Cannot extract facility from beacon ("+beacon+")");
        }
    }

    @Override
    public void onDiscoveredPeripheral(String address, byte[] data, int rssi) {
        // Nothing
    }

    @Override
    public void onDetectedBeaconSilence() {
    }

    @Override
    public Facility getCurrentFacility() {
        return currentFacility;
    }

    @Override
    public void addListener(Object listener) {
        // Throws ClassCastException when the object is not a GeofenceManager.Listener.
        registerListener((GeofenceManager.Listener)listener);
    }

    @Override
    public void removeListener(Object listener) {
        unregisterListener((GeofenceManager.Listener)listener);
    }

    @Override
    public BeaconCodec getBeaconCodec() {
        return beaconCodec;
    }

    public Class getBluetoothProviderClass() {
        return BluetoothAdapterWrapper.class;
    }


    // Private ones ---------------------------------------------------------

    public void sendNotification(Boolean isEnter) {

        String title = context.getResources().getString(R.string.app_name);
        String message = "";

        ConfigurationManagerBase configurationManager = Pointr.getPointr().getConfigurationManager();
        if (configurationManager != null) {
            CoreConfiguration configuration = configurationManager.getCurrentConfiguration();

            if (configuration != null) {
                if (isEnter) {
                    message = configuration.getGeofenceManagerConfig().getWelcomePushMessage();

                    // An empty welcome message falls back to "Welcome to" plus the facility name,
                    // when there is a facility configuration.
                    if (message.equals("")) {
                        if (configuration.getFacilityConfiguration() != null) {
                            message = "Welcome to " + configuration.getFacilityConfiguration().getName();
                        }
                    }
                }

                else {
                    message = configuration.getGeofenceManagerConfig().getExitPushMessage();
                }
            }

            // Any message still empty ends up as plain "Welcome" or "Goodbye".
            if (message.equals("")) {
                message = (!isEnter)?"Goodbye":"Welcome"; // default
            }
        }
        else {
            Plog.w("Cannot get messages, Configuration Manager is null");
            message = (!isEnter)?"Goodbye":"Welcome"; // default
        }

        // Example: title "App" and message "Welcome" give "App: Welcome".
        String tickerText = String.format(Locale.getDefault() ,"%s: %s", title, message);


        f notificationBuilder =
                new f(context, null);
        notificationBuilder.setContentTitle(title).setContentText(message).setTicker(tickerText);

        int notificationIcon = getNotificationIcon();
        notificationBuilder.N.icon = notificationIcon;

        Bitmap largeIcon = null;
        notificationBuilder.setLargeIcon(largeIcon);

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);

        Notification notification = notificationBuilder.build();

        if (notification != null) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // A time-based id keeps each notification from replacing the previous one, unless two
            // are posted within the same millisecond.
            int notificationId = (int) System.currentTimeMillis();

            try {

                notificationManager.notify(notificationId, notification);
            } catch (SecurityException e) { // fall back to defaults without vibration
                notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
                notificationManager.notify(notificationId, notification);
            }

        }

    }

    private void startGeofencingService(String key, boolean value) {

        // On later API levels this does nothing, whatever the key and value.
        if (Build.VERSION.SDK_INT<=25) { // The service is only started directly up to API level 25
            if (key == null) {
                Intent intent = new Intent(context, GeofencingService.class);

                context.startService(intent);
            } else {
                Intent intent = new Intent(context, GeofencingService.class);
                intent.putExtra(key, value);
                context.startService(intent);
            }
        }
    }

    private boolean shouldNotifyUser() {
        ConfigurationManagerBase configurationManager = Pointr.getPointr().getConfigurationManager();
        if (configurationManager != null) {
            CoreConfiguration configuration = configurationManager.getCurrentConfiguration();
            if (configuration != null) {
                return configuration.getGeofenceManagerConfig().getShouldNotifyEnterExit();
            }
        }
        Plog.v("Cannot decide whether to send notification or not, configuration is null");
        return false;

    }

    /**
     * True once the last detection is older than the threshold. In the background the threshold is
     * twice the background scan period, with the region timeout as fallback when no configuration
     * is available.
     */
    private boolean hasLeftFacility(Float regionTimeoutInterval, Facility facility) {
        if (inForeground.get()){
            return timeSinceLastEnter(facility) > regionTimeoutInterval * 1000;
        }
        final ConfigurationManagerBase configurationManager = Pointr.getPointr().getConfigurationManager();
        if (configurationManager != null) {
            CoreConfiguration configuration = configurationManager.getCurrentConfiguration();
            if (configuration != null) {
                return timeSinceLastEnter(facility) > configuration.getGeofenceManagerConfig().getBetweenScanPeriodBackground() * 2;
            }
        }
        // fallback
        return timeSinceLastEnter(facility) > regionTimeoutInterval * 1000;
    }

    private ApplicationInfo getAppInfo(int flags) {
        try {
            ApplicationInfo ai =  context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), flags);
            return ai;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int getAppIconResId() {
        // Reads the icon from the Context held by the Injector, not from the injected field.
        Context context = Injector.findObjectForClass(
                Context.class);
        return context.getApplicationInfo().icon;
    }

    public int getNotificationIcon() {
        int notificationIconResId = 0;

        // Try to fetch from meta data first
        Bundle bundle = getMetaDataBundle();

        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, which triggers the app icon fallback
            // below.
            notificationIconResId = bundle.getInt(
                    "com.brabevel.push.notification_icon");
        }

        // In case we didn't get it from mdBundle
        if (notificationIconResId == 0)
        {
            notificationIconResId = getAppIconResId(); // Fallback
        }

        return notificationIconResId;
    }

    public Bundle getMetaDataBundle() {
        Bundle bundle = null;
        ApplicationInfo appInfo = getAppInfo(PackageManager.GET_META_DATA); // Fetch from meta data
        if (appInfo != null) {
            bundle = appInfo.metaData;
        }
        return bundle;
    }

    @Override
    public void onApplicationInBackground() {
        Plog.v("application on  background");
        // Switches both the restore check and hasLeftFacility to the background threshold.
        inForeground.set(false);
    }

    @Override
    public void onApplicationInForeground() {
        Plog.v("application on foreground");
        inForeground.set(true);
    }

    @Override
    public void onApplicationStopped() {

    }

    @Override
    public void onConfigurationUpdate() {

        Plog.i("+ onConfigurationUpdate");

        // Checking if need to capture geofence events.
        final ConfigurationManagerBase configurationManager = Pointr.getPointr().getConfigurationManager();
        if (configurationManager != null) {
            CoreConfiguration configuration = configurationManager.getCurrentConfiguration();

            if (configuration != null) {
                // A missing or disabled geofence configuration stops geofencing. Otherwise start
                // runs again and re-registers the listeners.
                if (configuration.getGeofenceManagerConfig() != null && configuration.getGeofenceManagerConfig().getEnabled()) {
                    start();
                } else {
                    stop();
                }
            } else {
                Plog.e("Geofencing can't work properly, current configuration is null");
            }

        } else {
            Plog.e("Geofencing can't work properly, Configuration Manager is null");
        }

    }

    @Override
    public void onConfigurationUpdateFail() {
        Plog.i("+ onConfigurationUpdateFail");
    }
}
