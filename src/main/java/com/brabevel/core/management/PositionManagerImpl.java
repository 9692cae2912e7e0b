/*
 * Bridges Android services and the app's core managers to a positioning engine reached through the
 * PositionManagerWrapper held in `wrapper`. start() subscribes to the configuration, wall and
 * geofence managers, starts a dedicated sensor thread, and registers for Bluetooth beacon scans
 * and adapter state broadcasts; stop() undoes those registrations. Incoming events are validated
 * against the configuration for the current facility and forwarded to the wrapper: beacons, sensor
 * samples, facility changes, walls and configuration updates. Sensor callbacks run on the sensor
 * thread, while state and listener changes go through synchronized methods. pause() and resume()
 * detach and reattach sensors, and Bluetooth too unless background positioning is enabled.
 */
package com.brabevel.core.management;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brabevel.BeaconCodecImpl;
import com.brabevel.BeaconDiscoveryListener;
import com.brabevel.BeaconPosition;
import com.brabevel.BluetoothSupport;
import com.brabevel.Beacon;
import com.brabevel.BeaconScanResult;
import com.brabevel.core.bluetooth.BluetoothAdapterWrapper;
import com.brabevel.core.bluetooth.interfaces.BluetoothDataProvider;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.configuration.FacilityConfiguration;
import com.brabevel.core.configuration.PositionManagerConfiguration;
import com.brabevel.core.dataaccess.models.wall.Wall;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.dependencyinjection.ObjectFactory;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.fusion.enums.HeadingMode;
import com.brabevel.core.management.PositionManagerWrapper.PTRPositionManagerConfiguration;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.VenueFacilityManager;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.positioning.model.CalculatedLocation;
import com.brabevel.core.positioning.model.Position;

import java.util.EnumSet;
import java.util.List;

/**
 * Registered as the PositionManager implementation by its own constructor. It listens to seven
 * sources at once: configuration, geofence, wall, beacon and sensor callbacks, plus the Advertiser
 * and PositionManager contracts. Most of its work is fetching the current facility's configuration
 * and turning each event into a wrapper call.
 */
@Singleton
public class PositionManagerImpl
        implements PositionManager, Advertiser<PositionManager.Listener>, ConfigurationManagerBase.Listener, GeofenceManager.Listener,
        BeaconDiscoveryListener, WallManager.Listener, SensorEventListener {

    /**
     * Log tag holding the fully qualified class name.
     */
    public static final String TAG = PositionManagerImpl.class.getName();

    /**
     * Filled by Injector.satisfyDependencies during initialize(), so it is set before start()
     * reads system services from it.
     */
    @SuppressWarnings("unused")
    @Dependency
    public Context context;

    /**
     * Receives every measurement, facility event, listener registration and configuration this
     * class produces. It is created once in initialize() and never replaced.
     */
    public PositionManagerWrapper wrapper;
    /**
     * Assigned only when Bluetooth is enabled in configuration and supported on the device, so it
     * may stay null; every use checks for null first.
     */
    public BluetoothDataProvider bluetoothDataProvider;
    /**
     * Registered in start() only when Bluetooth is supported. stop() unregisters it and tolerates
     * the case where it was never registered.
     */
    public BluetoothStateReceiver bluetoothStateReceiver;
    /**
     * Guards start() against a second run. It is cleared by stop().
     */
    public boolean started;
    /**
     * Obtained in start(); updateOrientation reads display rotation and metrics from it on every
     * sensor event.
     */
    public WindowManager windowManager;
    /**
     * Read once in start(). updateOrientation uses it only for the first orientation guess.
     */
    public Configuration resourceConfiguration;

    /**
     * Non-null only after start() found a configuration. registerSensors and unregisterSensors do
     * nothing while it is null.
     */
    public SensorManager sensorManager;
    /**
     * Availability flags, reset and recomputed by detectSensors at each registerSensors call.
     */
    public boolean hasAccelerometer;
    public boolean hasMagnetometer;
    public boolean hasGyroscope;
    public boolean hasRotationVector;
    public boolean hasGravitySensor;
    public boolean hasBarometer;
    /**
     * Sensor events are delivered on this thread's looper through sensorHandler, so
     * onSensorChanged runs off the main thread.
     */
    public HandlerThread sensorThread;
    public Handler sensorHandler;
    /**
     * Cleared by registerSensors when the accelerometer or magnetometer is missing, and copied
     * into every configuration built afterwards. Nothing in this class sets it back to true.
     */
    public boolean fusionEnabled = true;
    /**
     * Effective heading mode chosen by registerSensors from the configured mode and the sensors
     * present. buildWrapperConfiguration turns it into an integer code.
     */
    public HeadingMode headingMode;
    // Orientation code from 1 to 4; negative until the first sensor event
    public int orientation = -1;

    /**
     * Constructing the object also registers it with the object factory; see initialize().
     */
    public PositionManagerImpl() {
        initialize();
    }

    /**
     * Order matters. Listeners are attached before onEnterFacility is called for an already-known
     * facility, and the sensor thread must exist before registerSensors hands its handler to
     * SensorManager. The wrapper is notified last, whatever was or wasn't registered.
     */
    @Override
    public void start() {
        Plog.i("[PositionManager START]");
        if (started) {
            Plog.e("Trying to start PositionManager but it's already started - won't start");
            return;
        }

        // Set before any registration, so a start() that fails partway still blocks a second call
        // until stop().
        started = true;

        // Both values are captured here for updateOrientation, which runs on sensor events
        // registered later in this method.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        resourceConfiguration = context.getResources().getConfiguration();

        // Without the global core object no manager is reachable. Only the wrapper is started in
        // that case, and no sensors or Bluetooth are registered.
        PointrBase pointr = Pointr.getPointr();
        if (pointr != null) {
            // try to register to configuration manager
            ConfigurationManagerBase configurationManager = pointr.getConfigurationManager();
            if (configurationManager != null) {
                configurationManager.addListener(this);
            } else {
                Plog.e("Cannot access configuration manager - will not listen for configuration updates");
            }

            // try to register to wall manager
            WallManager wallManager = pointr.getWallManager();
            if (wallManager != null) {
                wallManager.addListener(this);
            } else {
                Plog.e("Cannot access wall manager - will not listen for wall updates");
            }

            // try to register to geofence manager and react accordingly
            GeofenceManager geofenceManager = pointr.getGeofenceManager();
            if (geofenceManager != null) {
                geofenceManager.addListener(this);
                Facility currentFacility = geofenceManager.getCurrentFacility();
                // Facility id -999 is handled the same as no facility. Positioning for a facility
                // starts here only if one is already known; otherwise it waits for a later
                // onEnterFacility callback.
                if (currentFacility != null && currentFacility.getFacilityId() != -999) {
                    onEnterFacility(currentFacility);
                } else {
                    Plog.i("Current facility either null or invalid - will wait for a future geofence update");
                }

            } else {
                Plog.e("Cannot access geofence manager - will not listen for geofence updates");
            }

            // try to register to sensors if configuration is ok
            CoreConfiguration config = fetchCoreConfiguration();
            if (config != null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                // A dedicated, maximum-priority looper thread, so high-rate sensor callbacks never
                // run on the main thread.
                sensorThread = new HandlerThread("Sensor thread", Thread.MAX_PRIORITY);
                sensorThread.start();
                sensorHandler = new Handler(sensorThread.getLooper());

                registerSensors(config);

                // fetch configuration and try to register to Bluetooth if requested and if functional
                boolean bleEnabled = config.getPositionManagerConfig().getCoreBluetoothEnabled();
                // Beacon scanning needs both the configuration switch and device support. The
                // state receiver below only needs device support, so adapter state changes are
                // reported even when scanning is off.
                if (bleEnabled && BluetoothSupport.isSupported()) {
                    bluetoothDataProvider = Injector.objectForClass(BluetoothAdapterWrapper.class);
                    bluetoothDataProvider.addListener(this);
                    bluetoothDataProvider.start();
                }

                try {
                    // Any exception while registering the receiver is logged and swallowed, and
                    // start() continues on to start the wrapper.
                    if (BluetoothSupport.isSupported()) {
                        // Register for broadcasts on BluetoothAdapter state change
                        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                        bluetoothStateReceiver = new BluetoothStateReceiver();
                        context.registerReceiver(bluetoothStateReceiver, intentFilter);
                    }
                } catch (Exception e) {
                    Plog.e("Exception while trying to start positioning manager - " + e.getMessage());
                }
            } else {
                Plog.e("CRITICAL: Cannot fetch configuration. Will not listen to SensorManager and Bluetooth updates");
            }

        } else {
            Plog.e("Cannot access Pointr - won't register to other managers");
        }

        //notify the wrapper
        wrapper.start();
    }

    /**
     * Detaches from every source that start() may have attached to, then resets and stops the
     * wrapper. It runs even if start() was never called, since each step checks for null.
     */
    @Override
    public void stop() {
        Plog.i("[PositionManager STOP]");

        // Cleared first, so start() can run again even if the unregistration steps below fail.
        started = false;

        PointrBase pointr = Pointr.getPointr();
        if (pointr != null) {
            ConfigurationManagerBase configurationManager = pointr.getConfigurationManager();
            if (configurationManager != null) {
                configurationManager.removeListener(this);
            }

            GeofenceManager geofenceManager = pointr.getGeofenceManager();
            if (geofenceManager != null) {
                geofenceManager.removeListener(this);
            }

            WallManager wallManager = pointr.getWallManager();
            if (wallManager != null) {
                wallManager.removeListener(this);
            }

            // Pending sensor callbacks are dropped and the looper quits before the listener is
            // removed from SensorManager. sensorManager itself is left set.
            if (sensorManager != null) {
                sensorHandler.removeCallbacksAndMessages(null);
                sensorThread.quit();
                unregisterSensors();
            }

            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That case is only logged, so stop() can be called twice.
            if (bluetoothStateReceiver != null) {
                try {
                    context.unregisterReceiver(bluetoothStateReceiver);
                } catch (IllegalArgumentException iae) {
                    Plog.w("BT status receiver is not registered - cannot unregister : " + iae);
                }
            }

            // The beacon listener is removed before scanning stops, so no late discovery reaches
            // this object.
            if (bluetoothDataProvider != null) {
                bluetoothDataProvider.removeListener(this);
                bluetoothDataProvider.stop();
            }

        } else {
            Plog.e("Cannot access Pointr - won't unregister from other managers");
        }

        // reset() currently has an empty body, so this call has no effect.
        reset();

        // notify the wrapper
        wrapper.stop();
    }

    /**
     * Builds a fresh state set on each call rather than caching one. Missing coarse location
     * permission adds LocationAuthorizationMissing, plus the rationale state when an activity is
     * given and Android says a rationale should be shown. Exactly one Bluetooth state is always
     * added: not supported, on or off.
     */
    @Override
    public EnumSet<State> getState(Activity activity) {
        EnumSet<State> states = EnumSet.noneOf(State.class);

        // first check whether location permissions are granted
        if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // user should be asked for permission
            if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                states.add(State.LocationAuthorizationRationaleCanShown);
            }
            states.add(State.LocationAuthorizationMissing);
        }

        // then check if bluetooth is supported
        if (!BluetoothSupport.isSupported()) {
            states.add(State.BluetoothNotSupported);
        } else {
            // The default adapter is queried only after BluetoothSupport reports support.
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                states.add(State.BluetoothOn);
            } else {
                states.add(State.BluetoothOff);
            }
        }

        return states;
    }

    /**
     * Mirror of pause(). The wrapper hears about the foreground first, and configuration problems
     * stop the method before any re-registration.
     */
    @Override
    public void resume() {
        wrapper.handleAppWillEnterForeground();
        CoreConfiguration config = fetchCoreConfiguration();
        if (config == null) {
            Plog.e("Cannot process resume callback for bluetooth, configuration problem");
            return;
        }

        // The beacon listener was detached in pause() only when background positioning is
        // disabled, so it is reattached under the same condition.
        if (!config.getPositionManagerConfig().getBackgroundPositioningEnabled() && bluetoothDataProvider != null) {
            bluetoothDataProvider.addListener(this);
        }

        // Runs the full registration again, so heading mode and availability flags are recomputed
        // from the current configuration on every resume.
        registerSensors(config);
    }

    /**
     * With background positioning disabled, beacon callbacks stop reaching this object while
     * paused, though the provider itself keeps running. Sensors are unregistered in every case.
     */
    @Override
    public void pause() {
        wrapper.handleAppWillEnterBackground();
        CoreConfiguration config = fetchCoreConfiguration();
        if (config == null) {
            Plog.e("Cannot process pause callback for bluetooth, configuration problem");
            return;
        }

        if (!config.getPositionManagerConfig().getBackgroundPositioningEnabled() && bluetoothDataProvider != null) {
            bluetoothDataProvider.removeListener(this);
        }

        // Removes this listener from all sensors at once. The sensor thread keeps running until
        // stop().
        unregisterSensors();
    }

    /**
     * Returned as is from the wrapper, so it may be null or stale if no position has been
     * calculated yet.
     */
    @Override
    public CalculatedLocation getLastCalculatedLocation() {
        return wrapper.getCurrentCalculatedLocation();
    }

    //========================================================================
    // Listeners
    //========================================================================

    private synchronized void dispatchStates(final EnumSet<State> states) {
        // Called from the Bluetooth broadcast receiver. The synchronized modifier serializes it
        // with the listener add and remove methods.
        wrapper.notifyStateChanged(states);
    }

    /**
     * Null listeners are ignored. Storage and delivery belong to the wrapper, so duplicate
     * handling depends on it.
     */
    @Override
    public synchronized void addListener(Listener listener) {
        if (listener == null) {
            return;
        }

        wrapper.addListener(listener);

    }

    @Override
    public synchronized void removeListener(Listener listener) {
        if (listener == null) {
            return;
        }

        wrapper.removeListener(listener);
    }

    /**
     * Like addListener, a null debug listener is silently ignored rather than rejected.
     */
    @Override
    public synchronized void addDebugListener(DebugListener debugListener) {
        if (debugListener != null) {
            wrapper.addDebugListener(debugListener);
        }
    }

    @Override
    public synchronized void removeDebugListener(DebugListener debugListener) {
        if (debugListener != null) {
            wrapper.removeDebugListener(debugListener);
        }
    }

    //========================================================================
    // Init and finalization
    //========================================================================

    private void reset() {
    }

    //========================================================================
    // Configuration processing methods
    //========================================================================

    @Override
    public void onConfigurationUpdate() {
        // The configuration is re-fetched for the current facility instead of being taken from the
        // notification, so any update leads to a rebuild of the wrapper configuration.
        Plog.i("PositionManager onConfigurationUpdate");

        CoreConfiguration configuration = fetchCoreConfiguration();
        if (configuration == null) {
            Plog.e("Cannot process configuration update, configuration problem");
            return;
        }

        FacilityConfiguration fConfig = configuration.getFacilityConfiguration();
        // An invalid or missing facility configuration only logs a warning. The wrapper still
        // receives a configuration, with map fields left at their defaults when the facility
        // configuration is null.
        if (fConfig == null || fConfig.isValid() == false) {
            Plog.w("Position manager cannot work without valid facility configuration");
        }

        // The configuration is built before reset() and the wrapper update, so the wrapper only
        // ever receives a complete object.
        PTRPositionManagerConfiguration config = buildWrapperConfiguration(configuration);
        reset();
        wrapper.updateConfiguration(config);
    }

    /**
     * Failures are ignored, and the wrapper keeps the last configuration it received.
     */
    @Override
    public void onConfigurationUpdateFail() {

    }

    @Override
    public void onDetectedBeaconSilence() {

    }

    /**
     * Called by the geofence manager, and also directly from start() for an already-known
     * facility. The venue id is resolved from the facility in both branches.
     */
    @Override
    public void onEnterFacility(Facility facility) {
        Plog.i("PositionManager onEnterFacility: " + facility.getFacilityId());

        CoreConfiguration configuration = fetchCoreConfiguration();
        if (configuration == null) {
            Plog.w("Cannot fetch configuration during facility enter - will process without config");
            // Without configuration the two-argument overload is used, leaving the wrapper to work
            // without a facility configuration and without walls.
            final int venueId = new VenueFacilityManager().resolveVenueFromFacility(facility).getVenueId();
            wrapper.onEnteredFacility(facility.getFacilityId(), venueId);
            return;
        }

        // Walls are sent only after onEnteredFacility, so the wrapper already knows the new
        // facility when they arrive.
        PTRPositionManagerConfiguration config = buildWrapperConfiguration(configuration);

        reset();
        final int venueId = new VenueFacilityManager().resolveVenueFromFacility(facility).getVenueId();
        wrapper.onEnteredFacility(facility.getFacilityId(), venueId, config);

        // if obstacle handling is on, process wall for the new facility
        if (configuration.getPositionManagerConfig().getObstacleHandlingEnabled()) {
            PointrBase pointr = Pointr.getPointr();
            if (pointr == null) {
                Plog.e("Cannot fetch walls - cannot access Pointr");
                return;
            }

            WallManager wallManager = pointr.getWallManager();
            if (wallManager != null) {
                // Walls are requested by facility id alone, with null passed as the first
                // argument. A null list is logged and nothing is sent.
                List<Wall> walls = wallManager.getWalls(null, facility.getFacilityId());
                if (walls != null) {
                    wrapper.updateWalls(walls);
                } else {
                    Plog.e("Cannot fetch walls - walls array does not exist");
                }

            } else {
                Plog.e("Cannot fetch walls - cannot access WallManager");
            }
        }

    }

    /**
     * No configuration check is made here, unlike on entry; the facility id is simply forwarded.
     */
    @Override
    public void onExitFacility(Facility facility) {
        wrapper.onExitedFacility(facility.getFacilityId());
    }

    /**
     * Raw peripheral data is not used here; only decoded beacons reach the wrapper.
     */
    @Override
    public void onDiscoveredPeripheral(String peripheralId, byte[] dataBytes, int rssi) {
    }

    /**
     * Beacons pass four filters before reaching the wrapper: negative RSSI, successful decode,
     * enabled flag, and a floor inside the map's level range. For example, with levels 0 to 3, a
     * beacon at RSSI -70 on floor 2 is forwarded, while one on floor 5 is dropped with a warning.
     */
    @Override
    public void onDiscoveredBeacon(Beacon beacon, BeaconScanResult result) {
        CoreConfiguration configuration = fetchCoreConfiguration();
        if (configuration == null || configuration.getFacilityConfiguration() == null) {
            Plog.e("Cannot process beacon, configuration is null");
            return;
        }

        // Only a strictly negative RSSI counts as a valid reading. A reading of 0 or above is
        // dropped without a log.
        if (result.getRssi() < 0) //If beacon is valid
        {
            BeaconPosition beaconPosition = null;

            //Decode
            BeaconCodecImpl ibeaconCodec = Injector.objectForClass(BeaconCodecImpl.class);
            // A new codec instance is requested from the injector for every beacon event.
            Plog.v("Codec is -> " + ibeaconCodec);
            beaconPosition = ibeaconCodec.decode(beacon);


            if (beaconPosition == null) {
                Plog.w("Failed to decode beacon data (" + beacon + ")");
                return;
            }

            if (!beaconPosition.isEnabled()) {
                Plog.w("Beacon (" + beacon + ") is disabled");
                return;
            }

            int beaconFloor = beaconPosition.getFloor();
            try {
                // A NullPointerException from here down to the forward call is logged and the
                // beacon is dropped, so a partly filled configuration doesn't crash the scan
                // callback.
                int floorMin = configuration.getFacilityConfiguration().getMapMinLevel();
                int floorMax = configuration.getFacilityConfiguration().getMapMaxLevel();

                if (beaconFloor < floorMin || beaconFloor > floorMax) {
                    Plog.w("Floor mismatch (min " + floorMin + ", max " + floorMax + ") detected floor " + beaconFloor);
                    return;
                }

                // -1 is always passed as the accuracy. The isEnabled argument is always true at
                // this point, because disabled beacons returned above.
                float accuracy = -1.0f;

                // Forward the beacon to the wrapper
                wrapper.onBeaconDiscovered((float) beaconPosition.getX(),
                        (float) beaconPosition.getY(),
                        beaconPosition.getFloor(),
                        beaconPosition.isEnabled(),
                        result.getRssi(),
                        accuracy);

            } catch (NullPointerException e) {
                Plog.e("Cannot process beacon, configuration problem - " + e.getMessage());
                return;
            }
        }
    }

    /**
     * Reloads the walls for the facility the geofence manager currently reports, not for one
     * passed in. Nothing is sent when obstacle handling is off, or when that facility is null or
     * has id -999.
     */
    @Override
    public void onWallUpdated() {
        Plog.i("PositionManager walls update");

        // if obstacle handling is on, process wall for the new facility
        CoreConfiguration configuration = fetchCoreConfiguration();
        if (configuration == null) {
            Plog.e("Cannot process wall update, configuration problem");
            return;
        }

        if (configuration.getPositionManagerConfig().getObstacleHandlingEnabled()) {

            PointrBase pointr = Pointr.getPointr();
            if (pointr == null) {
                Plog.e("Cannot fetch walls - cannot access Pointr");
                return;
            }

            WallManager wallManager = pointr.getWallManager();
            GeofenceManager geofenceManager = pointr.getGeofenceManager();
            if (wallManager == null || geofenceManager == null) {
                Plog.e("Cannot fetch walls - cannot access WallManager or GeofenceManager");
                return;
            }

            Facility currentFacility = geofenceManager.getCurrentFacility();
            if (currentFacility != null && currentFacility.getFacilityId() != -999) {
                List<Wall> walls = wallManager.getWalls(null, currentFacility.getFacilityId());

                if (walls != null) {
                    wrapper.updateWalls(walls);
                } else {
                    Plog.e("Cannot fetch walls - walls array does not exist");
                }
            } else {
                Plog.w("Will not fetch walls - current facility is either null or invalid");
            }

        }
    }

    //========================================================================
    // Position calculation and reporting methods
    //========================================================================

    public void onPositionCalculated(Position cl) {
        // Hands an externally produced position straight to the wrapper, with no configuration or
        // facility check.
        wrapper.onExternalPositionUpdate(cl);
    }

    public void onHeadingUpdated(float newHeadingDegrees) {
        // Degrees are converted to radians for the wrapper; for example, 90 becomes about 1.5708.
        wrapper.onCompassOrientationEstimated((float) Math.toRadians(newHeadingDegrees));
    }

    //========================================================================
    // Sensor
    //========================================================================

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Runs on every sensor event before the event is forwarded, so an orientation change is
        // detected at sensor rate.
        updateOrientation();

        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            // Pressure in hPa is turned into altitude relative to standard sea-level pressure
            // (1013.25 hPa), so lower pressure yields a higher altitude.
            float altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, event.values[0]);
            // Event timestamps are nanoseconds; 1,500,000,000 ns becomes 1.5 s. Every branch below
            // uses the same conversion.
            double timeSeconds = (event.timestamp) * 1e-9;

            wrapper.onAltitudeUpdate(altitude, timeSeconds);
        } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            wrapper.onAccUpdate(event.values[0], event.values[1], event.values[2], (event.timestamp) * 1e-9);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            wrapper.onMagUpdate(event.values[0], event.values[1], event.values[2], (event.timestamp) * 1e-9);
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            wrapper.onGyroUpdate(event.values[0], event.values[1], event.values[2], (event.timestamp) * 1e-9);
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            // The first four values of the rotation vector are forwarded in order. Sensor types
            // not listed here, such as gravity, are ignored.
            wrapper.onQuatUpdate(event.values[0], event.values[1], event.values[2], event.values[3], (event.timestamp) * 1e-9);
        }
    }

    /**
     * Accuracy changes are not passed on.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    //========================================================================
    // Private
    //========================================================================

    private void initialize() {
        // Called only from the constructor. This instance is mapped as the PositionManager before
        // dependencies are injected, and the wrapper is created only after the context is
        // injected.
        Plog.v("PositionManager: Constructing...");
        ObjectFactory.mapClassToObject(PositionManager.class, this);
        Injector.satisfyDependencies(this);

        wrapper = new PositionManagerWrapper();

        started = false;

        Plog.v("PositionManager: Constructed.");
    }

    /**
     * Returns null when the core object or the configuration manager is missing. Otherwise it
     * returns the configuration for the current facility, or the manager's current configuration
     * when there is no valid facility. A missing geofence manager is treated as no facility.
     */
    private CoreConfiguration fetchCoreConfiguration() {
        PointrBase pointr = Pointr.getPointr();
        if (pointr == null) {
            Plog.e("Cannot fetch physical configuration - cannot access pointr");
            return null;
        }

        GeofenceManager geofenceManager = pointr.getGeofenceManager();
        Facility currentFacility = null;
        if (geofenceManager != null) {
            currentFacility = geofenceManager.getCurrentFacility();
        } else {
            Plog.e("Cannot access geofence manager to check the current facility");
        }

        ConfigurationManagerBase configurationManager = pointr.getConfigurationManager();
        // A facility with id -999 is treated the same as a null facility and falls back to the
        // current configuration.
        if (currentFacility == null || currentFacility.getFacilityId() == -999) {
            if (configurationManager != null) {
                return configurationManager.getCurrentConfiguration();
            } else {
                Plog.e("Cannot access configuration manager to get current configuration");
                return null;
            }
        } else {
            if (configurationManager != null) {
                return configurationManager.getConfigurationForFacility(currentFacility);
            } else {
                Plog.e("Cannot access configuration manager to get configuration of the facility with id " + currentFacility.getFacilityId());
                return null;
            }
        }
    }

    /**
     * Copies the core configuration into a fresh wrapper configuration. A null input yields an
     * object with default values. A null facility configuration leaves the map fields at their
     * defaults, while the positioning fields are always copied.
     */
    private PTRPositionManagerConfiguration buildWrapperConfiguration(CoreConfiguration config) {
        PTRPositionManagerConfiguration ptrConfig = new PTRPositionManagerConfiguration();

        if (config == null) {
            Plog.e("Trying to build invalid configuration for PositionManager - will use default");
            return ptrConfig;
        }

        FacilityConfiguration facilityConfiguration = config.getFacilityConfiguration();
        PositionManagerConfiguration pmConfig = config.getPositionManagerConfig();

        if (facilityConfiguration != null) {
            ptrConfig.mapWidth = facilityConfiguration.getMapWidthMeters();
            ptrConfig.mapHeight = facilityConfiguration.getMapHeightMeters();
            ptrConfig.mapMinLevel = facilityConfiguration.getMapMinLevel();
            ptrConfig.mapMaxLevel = facilityConfiguration.getMapMaxLevel();
            ptrConfig.headingOffset = facilityConfiguration.getHeadingOffset();

            Double latitudeTopLeft = facilityConfiguration.getLatitudeTopLeft();
            Double latitudeTopRight = facilityConfiguration.getLatitudeTopRight();
            Double latitudeBottomLeft = facilityConfiguration.getLatitudeBottomLeft();
            Double longitudeTopLeft = facilityConfiguration.getLongitudeTopLeft();
            Double longitudeTopRight = facilityConfiguration.getLongitudeTopRight();
            Double longitudeBottomLeft = facilityConfiguration.getLongitudeBottomLeft();
            // The six corner coordinates are copied only when all of them are present. If even one
            // is null, all six keep their defaults, so no partial georeference is ever set.
            if (latitudeTopLeft != null && latitudeTopRight != null && latitudeBottomLeft != null &&
                    longitudeTopLeft != null && longitudeTopRight != null && longitudeBottomLeft != null) {
                ptrConfig.latitudeTopLeft = latitudeTopLeft;
                ptrConfig.longitudeTopLeft = longitudeTopLeft;
                ptrConfig.latitudeTopRight = latitudeTopRight;
                ptrConfig.longitudeTopRight = longitudeTopRight;
                ptrConfig.latitudeBottomLeft = latitudeBottomLeft;
                ptrConfig.longitudeBottomLeft = longitudeBottomLeft;
            }

        } else {
            Plog.e("Facility configuration is null");
        }

        ptrConfig.beaconSilenceTimeInSeconds = pmConfig.getBeaconSilenceTimeInSeconds();
        ptrConfig.thresholdForFadingPositionInSeconds = pmConfig.getThresholdForFadingPositionInSeconds();
        ptrConfig.thresholdForLosingPositionInSeconds = pmConfig.getThresholdForLosingPositionInSeconds();
        ptrConfig.isBackgroundPositioningEnabled = pmConfig.getBackgroundPositioningEnabled();

        // floatValue() and intValue() unbox the boxed numeric settings; intValue() drops any
        // fractional part, so 2.7 becomes 2.
        ptrConfig.calculationTimeStep = pmConfig.getCalculationTimeStep().floatValue();
        ptrConfig.measurementHistoryTimespan = pmConfig.getMeasurementHistoryTimespan().intValue();
        ptrConfig.numberOfNearestBeaconsToUse = pmConfig.getNumberOfNearestBeaconsToUse();
        ptrConfig.requiredMeasurementsForPositionReporting = pmConfig.getRequiredMeasurementsForPositionReporting();
        ptrConfig.maxWalkingSpeed = pmConfig.getMaxWalkingSpeed();
        ptrConfig.accuracyMultiplier = pmConfig.getAccuracyMultiplier();

        ptrConfig.isFusionEnabled = fusionEnabled;
        ptrConfig.shouldResetFusionOnLevelChange = pmConfig.getShouldResetFusionOnLevelChange();
        ptrConfig.positionSmoothingWindowSize = pmConfig.getMaSmoothingWindowSize();
        ptrConfig.isMovementInfoReportingEnabled = pmConfig.getMovementInfoReportingEnabled();

        ptrConfig.icNumClones = pmConfig.getIcNumClones();
        ptrConfig.icCloneKillDistance = pmConfig.getIcCloneKillDistance().intValue();
        ptrConfig.icHeadingConfidenceThreshold = pmConfig.getIcHeadingConfidenceThreshold();
        ptrConfig.obstacleHandlingEnabled = pmConfig.getObstacleHandlingEnabled();
        ptrConfig.ohCloneDistributionRadius = pmConfig.getScopeOfClones().intValue();
        ptrConfig.ohNumClonesInRadius = pmConfig.getNumClonesInScope();
        ptrConfig.ohMinNumClones = pmConfig.getMinNumberOfClones();
        ptrConfig.ohMaxNumClones = pmConfig.getMaxNumberOfClones();
        // Like the other intValue() fields, this threshold keeps only its whole-number part.
        ptrConfig.ohMinCloneDiversity = pmConfig.getCloneDiversityThreshold().intValue();

        ptrConfig.ohIsHeadingDispersionEnabled = pmConfig.getHeadingDispersionEnabled();
        ptrConfig.ohHeadingDispersionMaxAngle = pmConfig.getHeadingDispersionThreshold().intValue();

        ptrConfig.ohGridClusteringCellSize = pmConfig.getCellSizeInGridClustering();

        ptrConfig.typicalLevelHeight = pmConfig.getTypicalLevelHeight();

        // Uses the mode chosen by registerSensors, not the configured one. ROTATION_VECTOR maps to
        // 0, COMPLEMENTARY_FILTER to 1, NOT_AVAILABLE to -1, and a null mode (sensors never
        // registered) falls back to 0.
        HeadingMode headingMode = this.headingMode;
        int mode = 0;
        if (headingMode == HeadingMode.ROTATION_VECTOR) {
            mode = 0;
        } else if (headingMode == HeadingMode.COMPLEMENTARY_FILTER) {
            mode = 1;
        } else if (headingMode == HeadingMode.NOT_AVAILABLE) {
            mode = -1;
        }

        ptrConfig.inHeadingMode = mode;
        // 0.02 s matches the 20,000 µs period that registerSensors asks SensorManager for.
        ptrConfig.sensorSamplingPeriod = 0.02; // 20 ms

        return ptrConfig;
    }

    /**
     * Picks sensors from the device and the configured heading mode. Accelerometer and
     * magnetometer are always requested, the gyroscope only for the complementary filter, rotation
     * vector only when it ends up as the heading source, and the barometer whenever present.
     */
    private void registerSensors(CoreConfiguration config) {
        if (sensorManager != null) {

            // Flags are cleared before detection so they reflect the current device query, not an
            // earlier call.
            hasAccelerometer = false;
            hasMagnetometer = false;
            hasGyroscope = false;
            hasRotationVector = false;
            hasGravitySensor = false;
            hasBarometer = false;

            detectSensors();

            // SensorManager takes this as a period in microseconds: 20,000 µs is 20 ms, or 50
            // samples per second.
            int rate20ms = 20000;

            // Missing either core sensor only disables fusion; registration still goes ahead.
            if (!hasAccelerometer || !hasMagnetometer) {
                Plog.e("Some critical sensors are not available on this device - positioning will not work correctly");
                fusionEnabled = false;
            }

            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), rate20ms, sensorHandler);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), rate20ms, sensorHandler);

            if (!hasGyroscope) {
                Plog.w("This device does not have a gyroscope. Positioning performance may be degraded.");
            }

            // Starts from NOT_AVAILABLE, so any configured mode other than the two below leaves
            // heading unavailable.
            headingMode = HeadingMode.NOT_AVAILABLE;

            // A complementary filter needs the gyroscope. Without one the mode falls back to the
            // rotation vector, and the check below may then drop it to NOT_AVAILABLE. For example,
            // a device with no gyroscope and no rotation vector sensor ends with NOT_AVAILABLE.
            if (config.getPositionManagerConfig().getHeadingMode() == HeadingMode.COMPLEMENTARY_FILTER) {
                if (hasGyroscope) {
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), rate20ms, sensorHandler);
                    headingMode = HeadingMode.COMPLEMENTARY_FILTER;
                } else {
                    headingMode = HeadingMode.ROTATION_VECTOR;
                }
            } else if (config.getPositionManagerConfig().getHeadingMode() == HeadingMode.ROTATION_VECTOR) {
                headingMode = HeadingMode.ROTATION_VECTOR;
            }

            if (headingMode == HeadingMode.ROTATION_VECTOR) {
                if (hasRotationVector) {
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), rate20ms, sensorHandler);
                } else {
                    headingMode = HeadingMode.NOT_AVAILABLE;
                }
            }

            if (hasBarometer) {
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), rate20ms, sensorHandler);

            }
        }
    }

    /**
     * A single call removes this listener from every sensor it was registered for.
     */
    private void unregisterSensors() {
        if (sensorManager == null)
            return;

        sensorManager.unregisterListener(this);
    }


    /**
     * A sensor counts as present when SensorManager returns a default sensor of that type. Flags
     * are only ever set to true here; registerSensors clears them beforehand.
     */
    private void detectSensors() {
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            hasAccelerometer = true;
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            hasMagnetometer = true;
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
            hasGyroscope = true;
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
            hasRotationVector = true;
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null) {
            hasGravitySensor = true;
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null) {
            hasBarometer = true;
        }
    }

    /**
     * Keeps orientation as a code from 1 to 4. Each change between codes 1, 2 and 3 becomes a
     * heading correction in degrees for the wrapper; changes that involve code 4 produce an angle
     * of 0 and are not reported.
     */
    private void updateOrientation() {
        // The first call only establishes a baseline from the resource configuration and reports
        // no heading change.
        if (orientation < 0) {
            orientation = resourceConfiguration.orientation;
            int displayRotation = windowManager.getDefaultDisplay().getRotation();

            //This first implementation handles only two types of orientations
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // Landscape at rotation 0 or 90 gives code 1, any other landscape rotation gives
                // code 3, and everything that isn't landscape gives code 2.
                if (displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_90) {
                    orientation = 1;
                } else {
                    orientation = 3;
                }

            } else {
                orientation = 2;
            }

            Plog.v("Initial Orientataion\t" + Integer.toString(orientation));

            return;
        }

        int angle;
        // Display metrics reflect the current rotation, so comparing width and height tells which
        // table below applies for this rotation.
        int displayRotation = windowManager.getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        int newOrientation;

        // A tall screen at rotation 0 or 180, or a wide one at 90 or 270, selects this table. For
        // example, rotation 90 with a width of 2400 and a height of 1080 gives code 1.
        if (((displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180) && height > width) ||
                ((displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270) && width > height)) {
            switch (displayRotation) {
                case Surface.ROTATION_0:
                    newOrientation = 2;
                    break;
                case Surface.ROTATION_90:
                    newOrientation = 1;
                    break;
                case Surface.ROTATION_180:
                    newOrientation = 4;
                    break;
                case Surface.ROTATION_270:
                    newOrientation = 3;
                    break;
                default:
                    newOrientation = 2;
                    break;
            }
        } else {
            // The opposite shape selects this table. For example, rotation 90 on a screen taller
            // than it is wide gives code 2. An unknown rotation value falls back to code 2 in both
            // tables.
            switch (displayRotation) {
                case Surface.ROTATION_0:
                    newOrientation = 1;
                    break;
                case Surface.ROTATION_90:
                    newOrientation = 2;
                    break;
                case Surface.ROTATION_180:
                    newOrientation = 3;
                    break;
                case Surface.ROTATION_270:
                    newOrientation = 4;
                    break;
                default:
                    newOrientation = 2;
                    break;
            }
        }

        // heading change in degrees caused by the orientation change
        angle = 0;
        // The angle depends on both the old and new codes. Going from 1 to 2 gives -90 and from 2
        // to 1 gives +90; going between 1 and 3 gives ±180. The same code, or any pair not listed,
        // gives 0.
        if (orientation == 1 && newOrientation == 2) {
            angle = -90;
        } else if (orientation == 1 && newOrientation == 3) {
            angle = -180;
        } else if (orientation == 3 && newOrientation == 2) {
            angle = 90;
        } else if (orientation == 3 && newOrientation == 1) {
            angle = 180;
        } else if (orientation == 2 && newOrientation == 1) {
            angle = 90;
        } else if (orientation == 2 && newOrientation == 3) {
            angle = -90;
        }

        orientation = newOrientation;
        // The new orientation is stored before this check, so a zero-angle change still becomes
        // the baseline for the next event.
        if (angle == 0)
            return;

        wrapper.addExternalHeadingChange(angle);
    }

    /**
     * Registered in start() for adapter state broadcasts; it turns each broadcast into a
     * one-element state set.
     */
    public class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // ERROR is the default when the extra is missing. It falls to the default branch,
                // so listeners then get an empty set.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                EnumSet<State> states = EnumSet.noneOf(State.class);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        states.add(State.BluetoothOff);
                        break;

                    case BluetoothAdapter.STATE_ON:
                        states.add(State.BluetoothOn);
                        break;

                    case BluetoothAdapter.STATE_TURNING_OFF:
                        states.add(State.BluetoothTurningOff);
                        break;

                    case BluetoothAdapter.STATE_TURNING_ON:
                        states.add(State.BluetoothTurningOn);
                        break;

                    // Other adapter states are not mapped, but dispatchStates below is still
                    // called with the empty set.
                    default:
                        // do nothing
                        break;
                }
                dispatchStates(states);
            }
        }
    }
}
