package com.brabevel.core.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.brabevel.core.dataaccess.models.poi.Poi;
import com.brabevel.core.management.PathManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.PointrBase;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.map.fragment.ARFragment;
import com.brabevel.core.map.util.ARFragmentListener;
import com.brabevel.core.map.util.ARRotationCalculator;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.pathfinding.Path;
import com.brabevel.core.pathfinding.models.PathManagementError;

import java.util.HashSet;
import java.util.Set;

/**
 * AR component, its responsibility is to be alert when the phone is in a proper angle, so it can be switched to AR mode.
 *
 */

public class ARController implements SensorEventListener, PathManager.Listener, ARFragmentListener {
    public static final String TAG = ARController.class.getSimpleName();

    public final double openARfactor;
    public final double closeARfactor;
    public SensorManager sensorMan;
    public Sensor accelerometer;

    public float[] gravity;
    public float pitch;
    public ARRotationCalculator arRotationCalculator;
    public boolean pathFindingIsActive;
    public ARFragment arFragment;

    public final Set<ARStateListener> listeners = new HashSet<>();
    public ARState currentState = ARState.NOT_READY;

    /**
     * Flag to notify the listeners ONLY if there is a transition.
     * It is set when a {@link #notifyAndAdjustState(ARState) notification} is performed and consumed
     * by the next {@link #tryNotify(ARState)} call.
     */
    public boolean notified = false;

    @SuppressWarnings("unused")
    public ARController(Context context) {
        // The open threshold sits above the close threshold; a pitch between them changes nothing,
        // so small wobble near one threshold cannot toggle the state back and forth.
        closeARfactor = 4.726;
        openARfactor = 7.559;
        sensorMan = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        arRotationCalculator = new ARRotationCalculator(context);

        arFragment = ARFragment.newInstance();
        arFragment.addARFragmentListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
            return;

        // Copy the values, since the framework may reuse the event and its array after this call
        // returns.
        gravity = event.values.clone();
        // The sign is dropped, so either direction along the device y axis counts the same.
        pitch = Math.abs(gravity[1]);

        if(pitch > openARfactor) {
            if(currentState == ARState.NOT_READY) {
                // READY also needs an active path and a converged rotation calculator; pitch alone
                // is not enough.
                if(pathFindingIsActive && arRotationCalculator.isConverged())
                    tryNotify(ARState.READY);
            }
        }else if(pitch < closeARfactor) {
            if(currentState == ARState.READY)
                tryNotify(ARState.NOT_READY);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onPathCalculated(Path path) {
        onPathFindingStarted();
    }

    @Override
    public void onPathCalculationAborted() {
        onPathFindingStopped();
    }

    @Override
    public void onPathCalculationFailed(PathManagementError error) {
        // A failed update of an existing path keeps path finding active; any other failure stops
        // it.
        if(error.getErrorType() != PathManagementError.Type.PATH_UPDATE_FAILED)
            onPathFindingStopped();
    }

    @Override
    public void onDestinationReached(Poi poi) {
        onPathFindingStopped();
    }

    /**
     * Leaving path finding while READY also requests NOT_READY.
     */
    private void onPathFindingStopped() {
        pathFindingIsActive = false;
        if(currentState == ARState.READY)
            tryNotify(ARState.NOT_READY);
    }

    private void onPathFindingStarted() {
        pathFindingIsActive = true;
    }

    /**
     * Attaches the overlay view to the rotation sensor while the AR fragment is visible and detaches it otherwise.
     */
    @Override
    public void onVisibilityChange(boolean visible) {
        // The overlay is attached before the sensor starts and detached only after it stops, so it
        // neither misses the first matrix nor receives one after removal.
        if(visible) {
            arRotationCalculator.addMatrixListener(arFragment.getOverlayView());
            arRotationCalculator.startRotationSensor();
        }else{
            arRotationCalculator.stopRotationSensor();
            arRotationCalculator.removeMatrixListener(arFragment.getOverlayView());
        }
    }

    public void addARStateListener(ARStateListener listener) {
        // Add and remove lock the set because notifications iterate it under the same lock.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeARStateListener(ARStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @SuppressWarnings("unused")
    public ARState getCurrentState() {
        return currentState;
    }

    @SuppressWarnings("unused")
    public ARFragment getArFragment() {
        return arFragment;
    }

    /**
     * Start listening for position, path and sensor changes.
     */
    public void start() {
        final PointrBase pointr = Pointr.getPointr();
        // Without a Pointr instance nothing is registered, including the accelerometer.
        if(pointr == null) {
            return;
        }

        final Advertiser positionMan = pointr.getPositionManager();
        if(positionMan != null) {
            positionMan.addListener(arRotationCalculator);
        }else
            Plog.v("Position manager is null - AR cannot listen position");

        final PathManager pathMan = pointr.getPathManager();
        if(pathMan != null) {
            pathMan.addListener(this);

            pathMan.addListener(arRotationCalculator);
        }else
            Plog.v("Path manager is null - AR cannot listen path");

        try {
            // Registration failures are logged, not thrown, so start() does not fail on them.
            sensorMan.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }catch (RuntimeException e) {
            Plog.e("Exception while registering sensors " + e);
        }
    }

    /**
     * Stops listening for position, path and sensor changes.
     */
    public void stop() {
        //If stopped while in AR, notify listeners that we are not ready anymore.
        if(currentState == ARState.READY)
            tryNotify(ARState.NOT_READY);

        // The NOT_READY request above runs even when Pointr is missing and the method returns
        // here.
        final PointrBase pointr = Pointr.getPointr();
        if(pointr == null) {
            return;
        }

        final Advertiser positionMan = pointr.getPositionManager();
        if(positionMan != null) {
            positionMan.removeListener(arRotationCalculator);
        }else {
            Plog.v("Position manager is null - listener cannot be removed");
        }

        final PathManager pathMan = pointr.getPathManager();
        if(pathMan != null) {
            pathMan.removeListener(this);
            pathMan.removeListener(arRotationCalculator);
        }else {
            Plog.v("Path manager is null - listener cannot be removed");
        }

        try {
            sensorMan.unregisterListener(this, accelerometer);
        }catch (RuntimeException e) {
            Plog.e("Exception while un-registering sensors " + e);
        }
    }

    /**
     * Notifies the given state, unless it is already the current state;
     * in that case the {@link #notified} flag is consumed instead.
     *
     * @param stateToBeAssigned State that will be notified.
     */
    private void tryNotify(final ARState stateToBeAssigned) {
        // Only a request for the state already held is absorbed; a real transition is always
        // notified.
        if(stateToBeAssigned == currentState)
            notified = false;
        else
            notifyAndAdjustState(stateToBeAssigned);
    }

    /**
     * Notify the listeners that the state has changed.
     * It signals that the transition has been processed.
     * @param newState New state.
     */
    private void notifyAndAdjustState(ARState newState) {
        // State is assigned before listeners run, so getCurrentState() inside a callback already
        // returns the new state.
        currentState = newState;
        notifyListeners(currentState);
        notified = true;
    }

    private void notifyListeners(ARState state) {
        // Listeners should not add or remove AR state listeners from within onARStateChanged,
        // since this set is iterated directly while the lock is held.
        synchronized (listeners) {
            for (ARStateListener listener : this.listeners) {
                listener.onARStateChanged(state);
            }
        }
    }

    @SuppressWarnings("WeakerAccess,unused")
    public enum ARState {
        READY, NOT_READY
    }

}
