/*
 * Bridges Java callers to a native position manager through JNI. The constructor obtains a native
 * handle, and each instance method forwards lifecycle, facility, beacon, sensor or
 * external-position input to a matching native method with that handle as its first argument.
 * Position events enter through the static on... methods, which wrap raw values into
 * CalculatedLocation, GeoPosition or Position objects and pass them to notify methods that call
 * each registered listener on its own new thread. The listener sets and the beacon list are
 * static, so every instance shares them. The native listener handles and the isCppListenerAdded
 * flag belong to each instance. Walls are stored on the Java side and read back one value at a
 * time through index-based accessors.
 */
package com.brabevel.core.management;

import com.brabevel.core.dataaccess.models.wall.Wall;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.positioning.model.CalculatedLocation;
import com.brabevel.core.positioning.model.DisplayBeacon;
import com.brabevel.core.positioning.model.GeoPosition;
import com.brabevel.core.positioning.model.Position;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PositionManagerWrapper {

    public static final String TAG = PositionManagerWrapper.class.getName();
    /**
     * Shared by all instances, and null until the first addListener. removeListener sets it back
     * to null when the last member leaves, so every reader checks for null first.
     */
    public static Set<PositionManager.Listener> listeners;
    /**
     * Debug counterpart of listeners with the same lifecycle: created by addDebugListener and
     * nulled by removeDebugListener once empty.
     */
    public static Set<PositionManager.DebugListener> debugListeners;

    /**
     * Static list that populateBeacons fills and newBeaconsList empties; each new instance
     * replaces it with an empty list in its constructor.
     */
    public static List<DisplayBeacon> beacons ;
    /**
     * Native handle returned by createPositionManager; passed unchanged as the first argument of
     * every instance-level native call.
     */
    public long cppPositionManager;
    /**
     * Handle returned by addListener0 and given back to removeListener0 when the last listener
     * leaves.
     */
    public long cppPositionManagerListener ;
    /**
     * Handle returned by addDebugListener0 and given back to removeDebugListener0 when the debug
     * set empties.
     */
    public long cppPositionManagerDebugListener ;
    /**
     * True while this instance has a native listener registered, so repeated addListener calls
     * register it only once.
     */
    public boolean isCppListenerAdded = false;
    /**
     * Last non-empty list given to updateWalls. It is null until then, and the wall accessors
     * throw NullPointerException while it stays null.
     */
    public List<Wall> walls;


    /**
     * The static initializer that loads the native library runs before this constructor, so
     * createPositionManager can be called here.
     */
    public PositionManagerWrapper() {
        cppPositionManager = createPositionManager();
        beacons = new ArrayList<>();
    }

    private native long createPositionManager();

    /**
     * Stores the list and tells native code only how many walls there are. A null or empty list is
     * ignored, leaving the previous walls and native state unchanged. For example, three walls
     * give updateWalls0(handle, 3), after which indices 0 to 2 are valid for the accessors below.
     */
    public void updateWalls(List<Wall> wallList)
    {
        // Locking on this keeps the assignment and the native notice together against another
        // updateWalls call on the same instance.
        synchronized (this)
        {
            if (wallList != null && wallList.size() > 0)
            {
                walls = wallList;
                updateWalls0(cppPositionManager, walls.size());
            }
        }
    }

    /**
     * Corner coordinates, ids, levels and types are exposed through these index-based reads of the
     * stored walls list. An index outside 0 to walls.size() - 1 throws IndexOutOfBoundsException,
     * and cornerIndex must likewise stay below sizeOfWall(wallIndex).
     */
    public int sizeOfWall (int index)
    {
        return walls.get(index).getCorners().size();
    }
    public double cornerX (int wallIndex, int cornerIndex)
    {
        return walls.get(wallIndex).getCorners().get(cornerIndex).getX();
    }
    public double cornerY (int wallIndex, int cornerIndex)
    {
        return walls.get(wallIndex).getCorners().get(cornerIndex).getY();
    }
    public int venueOfWall (int index)
    {
        return walls.get(index).getVenueId();
    }

    public int facilityOfWall(int index)
    {
        return walls.get(index).getFacilityId();
    }

    public int levelOfWall(int index)
    {
        return walls.get(index).getLevel();
    }

    public int idOfWall(int index)
    {
        return Integer.valueOf(walls.get(index).getId());
    }
    public String typeOfWall(int index)
    {
        return walls.get(index).getType();
    }

    /**
     * Each lifecycle and background/foreground call forwards straight to native code with no
     * Java-side state change.
     */
    public void handleAppWillEnterBackground() { handleAppWillEnterBackground0(cppPositionManager);}
    public void handleAppWillEnterForeground() { handleAppWillEnterForeground0(cppPositionManager);}
    public void start()
    {
        start0(cppPositionManager);
    }

    public void pause() {
        pause0(cppPositionManager);
    }

    public void resume() {
        resume0(cppPositionManager);
    }

    public void stop() {
        stop0(cppPositionManager);
    }

    /**
     * The configuration object itself is passed to native code; PTRPositionManagerConfiguration
     * below holds its defaults.
     */
    public void updateConfiguration(final PTRPositionManagerConfiguration configuration) {
        updateConfiguration0(cppPositionManager, configuration);
    }

    /**
     * This overload enters the facility through onEnteredFacility0 with a configuration; the
     * two-argument overload below uses onEnteredFacilityWithoutConfig0 instead.
     */
    public void onEnteredFacility(final int facilityId, final int venueId, final PTRPositionManagerConfiguration configuration) {
        onEnteredFacility0(cppPositionManager, facilityId, venueId, configuration);
    }

    public void onEnteredFacility(final int facilityId, final int venueId) {
        onEnteredFacilityWithoutConfig0(cppPositionManager, facilityId, venueId);
    }

    public void onExitedFacility(final int facilityId) {
        onExitedFacility0(cppPositionManager, facilityId);
    }

    /**
     * Arguments are forwarded positionally to onBeaconDiscovered0, so their order must match that
     * declaration.
     */
    public void onBeaconDiscovered(float rssi, float frequency, int proximityUUID, boolean silenceIsBroken, int proximity, float accuracy) {
        onBeaconDiscovered0(cppPositionManager, rssi, frequency, proximityUUID, silenceIsBroken, proximity, accuracy);
    }

    /**
     * Sensor samples are forwarded with their caller-supplied timestamps; nothing is buffered or
     * converted on the Java side.
     */
    public void onAccUpdate(float x, float y, float z, double timestamp) {
        onAccUpdate0(cppPositionManager, x, y ,z, timestamp);
    }

    public void onMagUpdate(float x, float y, float z, double timestamp) {
        onMagUpdate0(cppPositionManager, x, y ,z, timestamp);
    }

    public void onGyroUpdate(float x, float y, float z, double timestamp) {
        onGyroUpdate0(cppPositionManager, x, y ,z, timestamp);
    }

    public void onQuatUpdate(float x, float y, float z, float w, double timestamp) {
        onQuatUpdate0(cppPositionManager, x, y, z,w, timestamp);
    }

    public void onCompassOrientationEstimated(float orientation) {
        onCompassOrientationEstimated0(cppPositionManager, orientation);
    }

    public void onAltitudeUpdate(float altitude, double timestamp) {
        onAltitudeUpdate0(cppPositionManager, altitude, timestamp);
    }

    /**
     * Both location getters return whatever object the native call builds, with no caching in
     * Java.
     */
    public CalculatedLocation getCurrentCalculatedLocation() {
        return getCurrentLocation0(cppPositionManager);
    }

    public CalculatedLocation getLastValidCalculatedLocation() {
        return getLastValidLocation0(cppPositionManager);
    }

    /**
     * Unpacks the Position into primitives because onExternalPositionUpdate0 takes only primitive
     * arguments.
     */
    public void onExternalPositionUpdate(Position position) {

        float x = position.getX();
        float y = position.getY();
        float accuracy = position.getAccuracy();
        int level = position.getLevel();
        int orientation = position.getOrientation();
        int headingConfidence;

        // Translate Position.OrientationAccuracy to the values the C++ core understands:
        // HIGH maps to 1, every other value maps to 0.
        if(position.getOrientationAccuracy() == Position.OrientationAccuracy.HIGH){
            headingConfidence = 1;
        }else{
            headingConfidence = 0;
        }

        // Math.toRadians turns the whole-degree orientation into radians: 90 becomes about 1.5708
        // and 180 about 3.1416.
        float headingInRadians = (float)Math.toRadians(orientation);

        onExternalPositionUpdate0(cppPositionManager,x, y, accuracy, level, headingInRadians, headingConfidence);
    }

    /**
     * Unlike onExternalPositionUpdate, this forwards the int heading as is, with no conversion to
     * radians.
     */
    public void addExternalHeadingChange(int heading){
        addExternalHeadingChange0(cppPositionManager, heading);
    }

    public static void onPositionManagerChosenBeacons() {
        // Debug listeners receive a snapshot of the shared beacons list, so later populateBeacons
        // and newBeaconsList calls do not change what they read.
        PositionManagerWrapper.notifyTrackingBeacons(new ArrayList<>(beacons));
    }
    /**
     * Each of these static event entry points forwards to the matching notify method, which
     * dispatches to the static listener sets.
     */
    public static void onPositionIsFading() { PositionManagerWrapper.notifyPositionIsFading(); }
    public static void onPositionIsLost() { PositionManagerWrapper.notifyPositionIsLost(); }
    public static void onStateChanged () { }
    public static void onLevelChanged (final int level) {
        PositionManagerWrapper.notifyLevelChange(level);
    }

    /**
     * Builds a CalculatedLocation in the same argument order as onLocationCalculated. z therefore
     * lands in the error slot, and -999 fills latitude, longitude, orientation and accuracy. The
     * location type is 180 and the fusion quality 0. The result is converted to a Position before
     * notifyCalculatedRawPosition.
     */
    public static void onPositionManagerCalculatedRawPosition(float x, float y, float z,
                                                              int level, int timestamp, int source
                                                              ,long mod) {
        CalculatedLocation rawLocation = new CalculatedLocation( x , y, -999.0, -999.0, level, -999, -999, z,
                  timestamp, 180, source, mod, 0);

        PositionManagerWrapper.notifyCalculatedRawPosition(rawLocation.convertToPosition());
    }

    /**
     * Wraps the raw fields into one CalculatedLocation, and notifyLocationCalculated hands that
     * same instance to every listener.
     */
    public static void onLocationCalculated(final float x, final float y,
                                            final double latitude, final double longitude,
                                            final int level, final int orientation,
                                            final int accuracy, final float error, final int timestamp,
                                            final int locationType,
                                            final int source, final long mod, final int fusionQuality) {
        final CalculatedLocation newLocation = new CalculatedLocation( x , y, latitude, longitude, level, orientation,
                accuracy, error, timestamp, locationType,
                source, mod, fusionQuality);

        PositionManagerWrapper.notifyLocationCalculated(newLocation);
    }

    /**
     * Builds the same CalculatedLocation as onLocationCalculated, then wraps it in a GeoPosition.
     * The GeoPosition gets its latitude and longitude set directly and the converted Position
     * appended, so listeners see both geographic and local coordinates.
     */
    public static void onGeolocationCalculated(final float x, final float y,
                                               final double latitude, final double longitude,
                                               final int level, final int orientation,
                                               final int accuracy, final float error, final int timestamp,
                                               final int locationType,
                                               final int source, final long mod,
                                               final int fusionQuality){
        final CalculatedLocation newLocation = new CalculatedLocation( x , y, latitude, longitude, level, orientation,
                accuracy, error, timestamp, locationType,
                source, mod, fusionQuality);

        final GeoPosition geoPosition = new GeoPosition("");
        geoPosition.setLatitude(latitude);
        geoPosition.setLongitude(longitude);
        geoPosition.appendPosition(newLocation.convertToPosition());

        PositionManagerWrapper.notifyGeolocationCalculated(geoPosition);
    }


    /**
     * Appends one beacon to the shared static list with no duplicate check, so a beacon reported
     * twice appears twice.
     */
    public static void populateBeacons(float x, float y, int proximityUUID,float rssi,float signalToNoiseRatio)
    {
        DisplayBeacon pbeacon = new DisplayBeacon(x,y,proximityUUID,rssi,signalToNoiseRatio);
        beacons.add(pbeacon);

    }

    /**
     * Empties the shared list in place, which is why onPositionManagerChosenBeacons hands out a
     * copy rather than this list.
     */
    public static void newBeaconsList (){
        beacons.clear();
    }

    /**
     * The static field is copied into a local first, so a concurrent removeListener that nulls
     * listeners cannot cause a NullPointerException mid-loop. The CopyOnWriteArraySet iterator
     * also walks a snapshot, so adds or removals during the loop don't disturb it.
     */
    public static void notifyPositionIsFading() {
        Set<PositionManager.Listener> current = listeners;
        if (current != null){
            for (final PositionManager.Listener listener : current) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                // Each listener runs on its own new thread, so a slow listener holds up neither
                // the caller nor the others, and no order between listeners is guaranteed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onPositionIsFading();
                            Plog.v("Done notifying" + listener.getClass().getSimpleName());
                        } catch (Exception e) {
                            Plog.w("Exception while notifying - " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Uses the same dispatch pattern as notifyPositionIsFading, calling onPositionIsLost on each
     * listener.
     */
    public static void notifyPositionIsLost() {
        Set<PositionManager.Listener> current = listeners;
        if (current != null){
            for (final PositionManager.Listener listener : current) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onPositionIsLost();
                            Plog.v("Done notifying" + listener.getClass().getSimpleName());
                        } catch (Exception e) {
                            Plog.w("Exception while notifying - " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }


    /**
     * static synchronized locks the class object, so it serializes with the other static
     * synchronized notify methods. It does not serialize with the instance-synchronized
     * addListener or removeListener.
     */
    public static synchronized void notifyLevelChange(final int level) {
        Set<PositionManager.Listener> current = listeners;
        if (current != null){
            for (final PositionManager.Listener listener : current) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onLevelChanged(level);
                            Plog.v("Done notifying" + listener.getClass().getSimpleName());
                        } catch (Exception e) {
                            Plog.w("Exception while notifying - " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Every listener thread receives the same location instance rather than a copy.
     */
    public static synchronized void notifyLocationCalculated(final CalculatedLocation location) {
        Set<PositionManager.Listener> current = listeners;
        if (current != null){
            for (final PositionManager.Listener listener : current) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onLocationCalculated(location);
                            Plog.v("Done notifying" + listener.getClass().getSimpleName());
                        } catch (Exception e) {
                            Plog.w("Exception while notifying - " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Dispatches the GeoPosition built in onGeolocationCalculated to every regular listener.
     */
    public static synchronized void notifyGeolocationCalculated(final GeoPosition position) {
        Set<PositionManager.Listener> current = listeners;
        if (current != null){
            for (final PositionManager.Listener listener : current) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onGeolocationCalculated(position);
                            Plog.v("Done notifying" + listener.getClass().getSimpleName());
                        } catch (Exception e) {
                            Plog.w("Exception while notifying - " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Goes to debugListeners rather than listeners. The beacons parameter shadows the static
     * field, so listeners get the caller's list, which onPositionManagerChosenBeacons supplies as
     * a copy.
     */
    public static synchronized void notifyTrackingBeacons(final List<DisplayBeacon> beacons) {
        Set<PositionManager.DebugListener> current = debugListeners;
        if (current != null){
            for (final PositionManager.DebugListener listener : current) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onChosenBeacons(beacons);
                            Plog.v("Done notifying" + listener.getClass().getSimpleName());
                        } catch (Exception e) {
                            Plog.w("Exception while notifying - " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    public static synchronized void notifyCalculatedRawPosition(final Position position) {
    }

    /**
     * Creates the set on first use, and the CopyOnWriteArraySet ignores a listener added twice.
     * Only the first add since the last full removal registers a native listener and keeps its
     * handle; adding A then B calls addListener0 once.
     */
    public synchronized void addListener(PositionManager.Listener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
        }
        listeners.add(listener);

        if(!isCppListenerAdded) {
            cppPositionManagerListener = addListener0(cppPositionManager);
            isCppListenerAdded = true;
        }
    }

    /**
     * Iterates the field directly rather than a local copy. Holding the instance lock keeps
     * removeListener on this same instance from nulling the field during the loop.
     */
    public synchronized void notifyStateChanged(final EnumSet<PositionManager.State> changedStates) {
        if (listeners != null) {
            for (final PositionManager.Listener listener : listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onStateChanged(changedStates);
                            Plog.v("Done notifying" + listener.getClass().getSimpleName());
                        } catch (Exception e) {
                            Plog.w("Exception while notifying - " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * When the last listener goes, the set drops to null and the native listener is unregistered
     * with the saved handle. Clearing isCppListenerAdded lets the next addListener register a
     * fresh one. Removing an absent listener from a non-empty set changes nothing.
     */
    public synchronized void removeListener(PositionManager.Listener listener) {
        if (listeners != null) {
            listeners.remove(listener);

            if (listeners.size() == 0) {
                listeners = null;
            }
            if (listeners == null) {
                removeListener0(cppPositionManager, cppPositionManagerListener);
                isCppListenerAdded = false;
            }
        }
    }

    /**
     * Native registration happens only when this add actually grew the set to exactly one member.
     * A duplicate add returns false, and a second listener makes the size 2, so neither registers
     * again.
     */
    public synchronized void addDebugListener(PositionManager.DebugListener listener) {
        if(debugListeners == null){
            debugListeners = new CopyOnWriteArraySet<>();
        }

        boolean added = debugListeners.add(listener);
        if (added && debugListeners != null && debugListeners.size() == 1) {
            cppPositionManagerDebugListener = addDebugListener0(cppPositionManager);
        }
    }

    /**
     * Mirrors removeListener: emptying the set nulls it and unregisters the native debug listener
     * using the handle saved by addDebugListener.
     */
    public synchronized void removeDebugListener(PositionManager.DebugListener listener) {
        if (debugListeners != null) {
            debugListeners.remove(listener);

            if (debugListeners.size() == 0) {
                debugListeners = null;
            }
            if (debugListeners == null) {
                removeDebugListener0(cppPositionManager, cppPositionManagerDebugListener);
            }
        }
    }

    /**
     * Holds tuning values in public mutable fields with defaults. An instance is handed whole to
     * updateConfiguration0 or onEnteredFacility0.
     */
    public static class PTRPositionManagerConfiguration {
        public float mapWidth = 100;
        public float mapHeight = 100;
        public int mapMinLevel = 0;
        public int mapMaxLevel = 10;
        public float headingOffset = 0;
        public int beaconPowerLevel = 3;
        public boolean isCoreBluetoothEnabled = true;
        public boolean isCoreLocationEnabled = true;

        /**
         * The six corner coordinates default to -999, the same value
         * onPositionManagerCalculatedRawPosition puts into latitude and longitude.
         */
        public double latitudeTopLeft = -999;
        public double longitudeTopLeft = -999;
        public double latitudeTopRight = -999;
        public double longitudeTopRight = -999;
        public double latitudeBottomLeft = -999;
        public double longitudeBottomLeft = -999;

        public float beaconSilenceTimerPeriodInSeconds = 1;
        public float beaconSilenceTimeInSeconds = 40;
        /**
         * With the defaults, the fading threshold of 5 sits below the losing threshold of 30.
         */
        public float thresholdForFadingPositionInSeconds = 5;
        public float thresholdForLosingPositionInSeconds = 30;
        public float thresholdForInvalidatingPosition = 5;
        public boolean isBackgroundPositioningEnabled = true;

        public double calculationTimeStep = 1;
        public double measurementHistoryTimespan = 5;
        public int numberOfNearestBeaconsToUse = 4;
        public int requiredMeasurementsForPositionReporting = 10;
        public float maxWalkingSpeed = 3f;
        public float accuracyMultiplier = 1f;

        // starting values
        public float typicalLevelHeight = 3; // value in meters
        public float levelChangeGraceThreshold = 0.8f;
        public double btNoiseSigma = 1;
        public double pressureNoiseSigma = 0.18;
        public double noPressureNoiseSigma = 0.5;

        public boolean isFusionEnabled = true;
        public boolean shouldResetFusionOnLevelChange = false;
        public int positionSmoothingWindowSize = 10;
        public boolean isMovementInfoReportingEnabled = false;

        // Dynamic Heading parameters
        public int icNumClones = 100;
        public float icCloneKillDistance = 15f;
        public float icHeadingConfidenceThreshold = 0.8f;

        // Heading Randomness Control parameters
        public boolean obstacleHandlingEnabled = true;
        public float ohCloneDistributionRadius = 6f;
        public int ohNumClonesInRadius = 8;
        public int ohMinNumClones = 3;
        public int ohMaxNumClones = 180;
        public float ohMinCloneDiversity = 4f;
        public boolean ohIsHeadingDispersionEnabled = true;
        public float ohHeadingDispersionMaxAngle = 30f; // Value in degrees
        public boolean ohIsGridClusteringEnabled = true;
        public float ohGridClusteringCellSize = 0.5f;

        public int inHeadingMode = 0;
        /**
         * The default of 0.02 equals 1 / 50, that is, 50 samples per unit of time.
         */
        public double sensorSamplingPeriod = 0.02;

    }

    /**
     * These are the native counterparts of the public methods, and each takes the handle from
     * createPositionManager as its first argument.
     */
    private native void updateWalls0(long cppObject, int wallsSize);

    private native void start0(long cppObject);
    private native void pause0(long cppObject);
    private native void resume0(long cppObject);
    private native void stop0(long cppObject);
    private native void updateConfiguration0(long cppObject, PTRPositionManagerConfiguration configuration);
    private native void onEnteredFacility0(long cppObject, int facilityId, int venueId, PTRPositionManagerConfiguration configuration);
    private native void onEnteredFacilityWithoutConfig0(long cppObject, int facilityId, int venueId);
    private native void onExitedFacility0(long cppObject, int facilityId);
    private native void onBeaconDiscovered0(long cppObject, float rssi, float minor, int major, boolean valid, int proximity, float accuracy);
    private native void onAccUpdate0(long cppObject, float x, float y, float z, double timestamp);
    private native void onMagUpdate0(long cppObject, float x, float y, float z, double timestamp);
    private native void onGyroUpdate0(long cppObject, float x, float y, float z, double timestamp);
    private native void onQuatUpdate0(long cppObject, float x, float y, float z, float w, double timestamp);
    private native void onCompassOrientationEstimated0(long cppObject, float orientation);
    private native void onAltitudeUpdate0(long cppObject, float altitude, double timestamp);
    private native void onExternalPositionUpdate0(long cppObject, float xx, float yy, float xerror, int level, float angle, int headingConfidence);
    private native void addExternalHeadingChange0(long cppObject, int heading);
    private native long addListener0(long cppObject);
    private native void removeListener0(long cppObject, long cppListener);
    private native long addDebugListener0(long cppObject);
    private native void removeDebugListener0(long cppObject, long cppListener);
    private native CalculatedLocation getCurrentLocation0(long cppObject);
    private native CalculatedLocation getLastValidLocation0(long cppObject);
    private native void handleAppWillEnterBackground0(long cppObject);
    private native void handleAppWillEnterForeground0(long cppObject);

    /**
     * Runs once at class initialization, before the constructor or any native method can be
     * reached. If the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and
     * the class cannot be initialized.
     */
    static
    {
        System.loadLibrary("multiplatform");
    }

}
