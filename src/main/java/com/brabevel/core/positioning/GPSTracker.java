/*
 * Runs as an Android service that keeps fused location updates coming from Google Play services
 * and passes each fix to PositionListener instances, or to Storage when there are none. It also
 * tunes the request interval to how far the device moves. onStartCommand picks a request,
 * connectGoogleApi connects, and onConnected registers whatever request locationRequest holds.
 * onLocationChanged then swaps requests through removeUpdates and requestUpdates. A background
 * thread posts refreshLocation to the main thread every hour, and scheduleAlarm sends a repeating
 * broadcast. Every request builder and the location callback read or rewrite the shared fields
 * lastLocation, currentIntervalSeconds and currentPriority.
 */
package com.brabevel.core.positioning;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.configuration.PositionManagerConfiguration;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.dependencyinjection.ObjectFactory;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.ConfigurationManager;
import com.brabevel.core.management.ConfigurationManagerBase;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.PointrBase;
import com.brabevel.core.management.Storage;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.positioning.model.Position;
import com.brabevel.core.receiver.BootCompletedIntentReceiver;

import java.util.Set;

@Singleton
public class GPSTracker extends Service implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,LocationListener,ConfigurationManagerBase.Listener {

        public static final String className = GPSTracker.class.getName();
        /**
         * Static, so all instances share it. While it is null, onLocationChanged saves each
         * position to Storage instead of notifying listeners.
         */
        public static Set<PositionListener> listeners;


        /**
         * Define minimum update distance to see any movement
         */
        public static int minDistanceMeters = 100;


        /**
         * Define time for updating the GPS
         */
        public static int updateIntervalSeconds = 1800;
        /**
         * Upper bound, in seconds, that increaseInterval caps a doubled interval at.
         */
        public static int maxIntervalSeconds = 7200;
        public static int minIntervalSeconds = 60;



        /**
         * The main google GPS Client Object for ensuring services
         */
        public GoogleApiClient apiClient = null;
        /**
         * Location Request to notify data
         */
        public LocationRequest locationRequest = null;

         /**
          * Interval in seconds of the request most recently built. Every request builder
          * overwrites it, and onLocationChanged compares the gap between fixes against it.
          */
         public int currentIntervalSeconds = 300;
         public Location lastLocation = null;
         /**
          * Holds "NO" or "BALANCED" to match the priority of the last request built.
          * onLocationChanged compares it ignoring case.
          */
         public String currentPriority = "NO";
         /**
          * The first refreshLocation that finds no fix only sets this flag, so a reconnect happens
          * on the second such call.
          */
         public boolean startRequested = false;
         public ConfigurationManager configurationManager;

        public GPSTracker() {
            // If this is null, the constructor skips listener registration, dependency injection
            // and the ObjectFactory mapping.
            this.configurationManager = Pointr.getPointr().getConfigurationManager();

            if (this.configurationManager == null){
                Plog.e("Cannot access configuration manager. Will not start GPS tracking");
                return;
            }

            this.configurationManager.addListener(this);

            // Fills @Dependency fields such as context, which startTracking, refreshLocation and
            // scheduleAlarm all read.
            Injector.satisfyDependencies(this);
            ObjectFactory.mapClassToObject(GPSTracker.class, this);

        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Dependency
        public Context context;

        public CoreConfiguration configuration;
        public SharedPreferences preferences;

        public SharedPreferences.Editor preferencesEditor;
        public Storage storage;

        /**
         * Runs on the thread started in onCreate and posts a refresh to the main thread every
         * 3,600,000 ms (one hour). An interrupt is logged and ends the loop.
         */
        private void runPeriodicCheck(){
            // refresh the location every 60 minutes
            while (true) {
                // Posting to the main looper makes refreshLocation run on the same thread that
                // requestUpdates registers for location callbacks, not on this sleeping thread.
                new Handler(Looper.getMainLooper()).post(this::refreshLocation);
                try {
                    Thread.currentThread().sleep(3600000);
                } catch (InterruptedException e) {
                    Plog.v("could not sleep thread. reason :");
                    e.printStackTrace();
                    return;
                }

            }

        }

        /**
         * Example: a configured value of 1800 gives an interval of 1,800,000 ms and a fastest
         * interval of 1800 / 10 * 1000 = 180,000 ms. Integer division drops the remainder, so
         * values below 10 give a fastest interval of 0.
         */
        public void applyConfiguration(){
        this.configuration = Pointr.getPointr().getConfigurationManager().getCurrentConfiguration();
        if (this.configuration == null) {
            // createLocationRequest also sets currentIntervalSeconds and currentPriority, so this
            // branch leaves the same state as the configured branch.
            Plog.e("Cannot get GPS Positioning values from configuration. CoreConfiguration does not exist. Will use hardcoded values");
            locationRequest = createLocationRequest(updateIntervalSeconds);
            return;
        }

        PositionManagerConfiguration positionManagerConfig = this.configuration.getPositionManagerConfig();
        if (positionManagerConfig != null) {
            // Written to the static field, so every instance shares it, and it becomes the
            // baseline interval that onLocationChanged resets to.
            this.updateIntervalSeconds = positionManagerConfig.getGpsTimeAccuracyInSecondsAndroid();
        } else {
            Plog.w("Cannot get GPS Positioning values from configuration. PositionManager configuration does not exist. Will use hardcoded values");
        }
            Plog.v("creating location request with time interval :"+ updateIntervalSeconds);
            locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            locationRequest.setFastestInterval(updateIntervalSeconds / 10*1000);
            locationRequest.setInterval(updateIntervalSeconds * 1000);
            currentIntervalSeconds = updateIntervalSeconds;
            currentPriority = "BALANCED";
        }

    /**
     * Builds a no-power request that only receives locations requested by other apps
     */
    public LocationRequest buildHighAccuracyRequest() {
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_NO_POWER);
        request.setInterval(updateIntervalSeconds * 1000);
        request.setFastestInterval(updateIntervalSeconds * 500);
        currentIntervalSeconds = updateIntervalSeconds;
        currentPriority = "NO";
        return request;
    }

    /**
     * Function that starts connection to API and creates listeners
     */
    public void connectGoogleApi() {

        // Each call builds a new client and replaces apiClient. onConnected then registers
        // whatever locationRequest holds, so callers must set locationRequest first.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        apiClient = builder.build();
        apiClient.connect();
    }



    /**
     * Function to start the flow of the GPS
     */
    public synchronized void startTracking(){
        Plog.v("Gps Tracker is starting...");
        configurationManager = Pointr.getPointr().getConfigurationManager();

        if (configurationManager == null){
            Plog.e("Cannot access configuration manager, will not start GPS tracking");
            return;
        }

        // Reads the context that was injected in the constructor.
        preferences = context.getSharedPreferences("LocalData", Context.MODE_PRIVATE);

        preferencesEditor = preferences.edit();

        // Runs on every onStartCommand, because onStartCommand calls startTracking each time.
        scheduleAlarm();

    }

    public void stopTracking() {
        Plog.v("stopped");
        // Passing true also disconnects the client, so no callbacks arrive until a new connect.
        removeUpdates(true);
    }

    /**
     * Runs in background to make sure the GPS is on and working fine
     */
    public void refreshLocation() {
        long currentTimeMillis = System.currentTimeMillis();
        // With no connected client, the service is started again, so onStartCommand builds a
        // request and reconnects.
        if (apiClient == null || !apiClient.isConnected()) {
            Intent intent = new Intent(context, GPSTracker.class);
            context.startService(intent);
        } else {
            configurationManager = Pointr.getPointr().getConfigurationManager();

            if (configurationManager == null){
                Plog.e("Cannot access configuration manager, will not start GPS tracking");
                return;
            }

            // With no fix yet, the first call only sets startRequested. A later call that still
            // finds no fix disconnects, rebuilds the configured request and reconnects.
            if (lastLocation == null) {

                if (startRequested) {
                    removeUpdates(true);
                    applyConfiguration();
                    connectGoogleApi();
                } else {
                    startRequested = true;
                }
                return;
            }
            // 1000 * 60 * 60 * 3 is 10,800,000 ms, or three hours. If the last fix's own timestamp
            // is older than that, the current request is replaced with a balanced one at
            // updateIntervalSeconds.
            if (currentTimeMillis - lastLocation.getTime() > 1000 * 60 * 60 * 3) {
                // Returns only when both fine and coarse permission are missing; either one is
                // enough to go on.
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Plog.e("please give location permissions for the pointr-sdk to function correctly");
                    return;
                }
                // Passing false keeps the client connected, so requestUpdates can register the new
                // request at once.
                removeUpdates(false);
                requestUpdates(createLocationRequest(updateIntervalSeconds));
            } else {
                Plog.v("Receiving location updates without using power");
            }
        }
    }

    public void scheduleAlarm() {

        Intent intent = new Intent(this, BootCompletedIntentReceiver.class);

        // Request code 0 with an equal intent gives the same PendingIntent, so a repeated call
        // replaces the alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        // Fires right away and then every 1000*60*5 = 300,000 ms (five minutes), waking the
        // device.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000*60*5, pendingIntent);
    }


        @Override
        public void onConfigurationUpdate() {
            // Only updateIntervalSeconds changes here. The active request stays as it is, and the
            // new value applies the next time a request is built.
            this.configuration = configurationManager.getCurrentConfiguration();
            PositionManagerConfiguration positionManagerConfig = null;
            if(configuration != null){
                 positionManagerConfig = this.configuration.getPositionManagerConfig();
            }

            if (positionManagerConfig != null) {
                updateIntervalSeconds = positionManagerConfig.getGpsTimeAccuracyInSecondsAndroid();
                Plog.v("update interval updated to "+ updateIntervalSeconds);
            } else {
                Plog.v("position manager is null");
            }
        }

        @Override
        public void onConfigurationUpdateFail() {

        }


        /**
         * Function to cater to calls from Google API OnConnect
         */
        @Override
        public void onConnected(Bundle bundle) {
            // Registers the request that was set before connectGoogleApi. It needs fine or coarse
            // permission, as in refreshLocation.
            if (apiClient.isConnected()) {
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Plog.e("Could not connect to google client, please give location permission to use the features of the sdk");
                    return;
                }
                    requestUpdates(locationRequest);
                Plog.v("connected to google api client");
            } else {
                Plog.w(" Could not connect to google api client");
            }
        }
        /**
         * Function to cater to calls from Google API onConnectionSuspended
         */
        @Override
        public void onConnectionSuspended(int errorCode) {
            Plog.w("connection suspended.");

        }
        /**
         * Function to cater to calls from Google API onConnectionFailed
         */
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Plog.w("connection suspended");
        }


    /**
     * Receives positions from the GPS tracker
     */
    public interface PositionListener {
        void onPosition(Position position);
    }

        private Thread periodicCheckThread;

        @Override
        public void onCreate() {
            super.onCreate();
            this.storage = Injector.objectForClass(Storage.class);
            Plog.v("onCreate");

            // Each onCreate starts a periodic-check thread that onDestroy stops.
            periodicCheckThread = new Thread(() -> runPeriodicCheck());
            periodicCheckThread.start();
        }


        /**
         * Broadcasts that the tracker is going down and stops tracking
         */
        @Override
        public void onDestroy() {
            Plog.v("onDestroy");
            // The interrupt ends runPeriodicCheck through its InterruptedException branch.
            if (periodicCheckThread != null) {
                periodicCheckThread.interrupt();
            }
            // Sends a broadcast with the action "GPSTracker" and no extras before updates are
            // removed and the client is disconnected.
            Intent intent = new Intent();
            intent.setAction("GPSTracker");
            sendBroadcast(intent);
            this.stopTracking();
        }
        /**
         * Function to cater to calls from onLocationChanged event from Google API Handle auto adjustment of tracking frequency
         *
         * @param location the new location
         */
        @Override
        public void onLocationChanged(Location location) {
            Position position = new Position(location.getLatitude(), location.getLongitude(), location.getAccuracy());
            position.setTimeStamp(System.currentTimeMillis());
            // Drops a fix if the wall clock is within 500 ms of the last kept fix's timestamp. A
            // dropped fix does not replace lastLocation.
            if(lastLocation != null && System.currentTimeMillis() - lastLocation.getTime() < 500)
                return;

            // Listeners run on their own threads, so this call does not wait for them.
            if(listeners != null)
            {
                    notifyListeners(position);
            }
            else
            {
                Plog.w("pointr is off so no listeners. Saving to local storage");
                storage.savePosition(position);
            }
            // The first fix only becomes lastLocation, because interval tuning needs two fixes.
            if (lastLocation != null) {
                // While Pointr is OFF, tuning is skipped and refreshLocation handles stale fixes
                // and reconnects.
                if (Pointr.getPointr().getState().equals(PointrBase.State.OFF)) {
                    refreshLocation();
                }  else if (location.getTime() - lastLocation.getTime() <= currentIntervalSeconds * 1000){
                   if (currentPriority.equalsIgnoreCase("NO")) {
                        Plog.v("Already at no power accuracy, going to continue thanks to other apps");
                    } else if (location.getTime() - lastLocation.getTime() > 10000) {
                        // Current power always != null
                        Plog.v("switching...");
                        removeUpdates(false);
                        requestUpdates(buildHighAccuracyRequest());
                    }
                } else if (location.distanceTo(lastLocation) < minDistanceMeters) {
                    removeUpdates(false);
                    currentIntervalSeconds = increaseInterval(currentIntervalSeconds);
                    Plog.v("New location update interval is " + currentIntervalSeconds);
                    requestUpdates(createLocationRequest(currentIntervalSeconds));
                } else if (currentIntervalSeconds <= updateIntervalSeconds){
                    Plog.v("already at minimum update interval. Dont change anything");
                } else {
                    Plog.v("set the update interval to minimum :" + updateIntervalSeconds);
                     removeUpdates(false);
                     currentIntervalSeconds = updateIntervalSeconds;
                     requestUpdates(createLocationRequest(currentIntervalSeconds));
                    }

             }
            // Stored after tuning, so the comparisons above use the previous fix.
            lastLocation = location;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
        Plog.v("Entered start command");
        configurationManager = Pointr.getPointr().getConfigurationManager();

        if (configurationManager == null){
            Plog.e("Cannot get configuration manager, will not start GPS tracking");
        }else{
            // With no client yet, a running Pointr gets the configured balanced request. When
            // Pointr is OFF, it gets the no-power request instead.
            if (apiClient == null) {
                if (!Pointr.getPointr().getState().equals(PointrBase.State.OFF)) {
                    removeUpdates(true);
                    applyConfiguration();
                    connectGoogleApi();
                } else {
                    Plog.v("Requesting gps");
                    removeUpdates(true);
                    locationRequest = buildHighAccuracyRequest();
                    connectGoogleApi();
                }
            } else {
                // A client that is neither connected nor connecting reconnects with a balanced
                // request at the current interval. A connected or connecting client is left as it
                // is.
                if (!apiClient.isConnected() && !apiClient.isConnecting()) {
                    Plog.v("Not connected, connecting again");
                    removeUpdates(true);
                    locationRequest = createLocationRequest(currentIntervalSeconds);
                    connectGoogleApi();
                }
            }

        }
            Plog.v("Still connected");


        // Runs even when the configuration manager was null above, and startTracking makes that
        // null check again itself.
        startTracking();
        Plog.v("new interval from config :" + this.updateIntervalSeconds);

        // START_STICKY tells the system to recreate the service after killing it, passing a null
        // intent, which this method never reads.
        return START_STICKY;
        }

    /**
     * Doubles the location request interval, capped at the maximum interval
     */
    public int increaseInterval(int oldInterval) {
        // Example: 4800 doubles to 9600, which is capped to 7200; 7200 stays at 7200.
        int newInterval = oldInterval * 2;
        return Math.min(newInterval, maxIntervalSeconds);
    }

    /**
     * Function that creates the request parameters
     */
    public LocationRequest createLocationRequest(int interval) {
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        request.setInterval(interval * 1000);
        // Integer division: an interval of 1800 gives 180 s, while an interval of 5 gives 0.
        int fastestInterval = interval / 10;
        request.setFastestInterval(fastestInterval * 1000);
        // Overwrites currentIntervalSeconds and currentPriority even if the request is never
        // registered.
        currentIntervalSeconds = interval;
        currentPriority = "BALANCED";
        Plog.v("Creating location request with time interval :" + interval + " and fastest interval :" + fastestInterval);
        return request;
    }



    /**
     * Notifies each listener of the new position on its own thread
     *
     * @param position the new position
     */
    public void notifyListeners(final Position position) {
        // Starts a new thread per listener for every fix, so listeners run at the same time in no
        // fixed order. An exception in one listener is logged and does not affect the others.
        for (PositionListener listener : listeners) {
            new Thread(() -> {
                try{
                    listener.onPosition(position);
                    Plog.v("Done notifying" + listener.getClass().getSimpleName());
                }
                catch(Exception e)
                {
                    Plog.e("Exception while notifying - " + e.getLocalizedMessage());
                }
            }).start();
        }
    }



    /**
     * Removes the location requests from google client
     */
    private void removeUpdates(boolean disconnect) {
        try {
            // With a missing or disconnected client this only logs. Exceptions from the removal
            // are logged, not thrown.
            if (apiClient == null || !apiClient.isConnected()) {
                Plog.w("No need to remove location updates, client is not ready");
                return;
            }
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            if(disconnect){
                apiClient.disconnect();
            }

        } catch (Exception e) {
            Plog.e("Exception while remove GPS updates - " + e.getLocalizedMessage());
        }
    }

    /**
     * Requests location from google play services
     *
     * @param locationRequest the request to register
     */
    private void requestUpdates(LocationRequest locationRequest) {
        try {
            if (apiClient == null || !apiClient.isConnected()) {
                Plog.w("Cannot request GPS updates, client is not ready");
                // Only starts a reconnect and drops the passed request; onConnected registers
                // locationRequest instead.
                connectGoogleApi();
                return;
            }
            // Callbacks arrive on the main looper whichever thread makes this call.
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this, Looper.getMainLooper());
        } catch (SecurityException se) {
            Plog.e("Security exception while requesting GPS updates - " + se.getLocalizedMessage());
        } catch (Exception e) {
            Plog.e("Exception while requesting GPS updates - " + e.getLocalizedMessage());
        }
    }
}
