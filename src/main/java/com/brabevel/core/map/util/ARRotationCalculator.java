/*
 * Produces a camera matrix by fusing the device's game rotation vector with the direction to the
 * next node of the current path. Each sensor event splits the device rotation into a twist about
 * the Z axis and a remaining swing. It tracks how much the twist changed since the previous event
 * and drifts that azimuth slightly toward the path direction computed in onLocationCalculated. The
 * fused rotation drives a Camera tilted by 30 degrees, and the resulting Matrix goes to every
 * registered DisplayMatrixListener. Path callbacks keep the path field current, and no events
 * arrive until startRotationSensor has been called.
 */
package com.brabevel.core.map.util;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.brabevel.core.dataaccess.models.graph.NodeInterface;
import com.brabevel.core.dataaccess.models.poi.Poi;
import com.brabevel.core.management.PathManager;
import com.brabevel.core.management.PositionManager;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.pathfinding.Path;
import com.brabevel.core.pathfinding.models.PathManagementError;
import com.brabevel.core.positioning.model.CalculatedLocation;
import com.brabevel.core.positioning.model.GeoPosition;
import com.brabevel.core.positioning.model.Position;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class ARRotationCalculator implements SensorEventListener, PathManager.Listener, PositionManager.Listener
{
    public static final String TAG = ARRotationCalculator.class.getSimpleName();

    // marks an azimuth or heading that has not been set yet
    private static final float NO_AZIMUTH = Integer.MIN_VALUE;
    private static final float NO_HEADING = Integer.MIN_VALUE;

    public final Matrix matrix;
    public final Camera camera;

    public final SensorManager sensorManager;
    public final Sensor gameRotationSensor;

    public final Set<DisplayMatrixListener> listeners = new HashSet<>();
    public float[] quaternionArray = new float[4];

    /**
     * previousAzimuth is the last raw sensor azimuth, pathAzimuth is the target derived from the
     * path, and azimuth is the fused value used to build the matrix; all are angles in radians.
     */
    public float previousAzimuth = NO_AZIMUTH;
    public float pathAzimuth = NO_AZIMUTH;
    public float azimuth = NO_AZIMUTH;

    public Quaternion twistQuaternion = new Quaternion(0, 0, 0, 0);
    public Quaternion swingQuaternion = new Quaternion(0, 0, 0, 0);
    public Quaternion quaternion = new Quaternion(0, 0, 0, 0);

    public Vector3 twistVector = new Vector3(0, 0, 1);
    public Vector3 vectorZ = new Vector3(0, 0, 1);
    public float inertialAzimuth;
    public Vector3 axis = new Vector3();
    /**
     * These are shared scratch fields: setQuaternionAngle and setAxis overwrite angle and axis, so
     * each read in onSensorChanged depends on which quaternion was decomposed last.
     */
    public float angle;
    public float azimuthDiff;
    public float angleDirection;
    public float angleDiff;

    /**
     * The fraction of the remaining gap to pathAzimuth that is applied on each sensor event.
     */
    public static final float CORRECTION_COEFFICIENT = 0.01f;
    public static final int CAMERA_HEIGHT = -800;

    public Path path;

    public boolean isConverged = false;

    public float heading = NO_HEADING;

    public float PI2 = (float) Math.PI / 2;

    public ARRotationCalculator(Context context)
    {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gameRotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        matrix = new Matrix();
        camera = new Camera();
    }

    public void startRotationSensor()
    {
        Plog.v("gameRotationSensor started");
        try
        {
            sensorManager.registerListener(this, gameRotationSensor, SensorManager.SENSOR_DELAY_UI);
        }
        catch (RuntimeException e)
        {
            Plog.e("Exception while registering sensors " + e);
        }

        // Resetting the azimuths makes the next events wait for a path direction before any matrix
        // is produced.
        previousAzimuth = NO_AZIMUTH;
        pathAzimuth = NO_AZIMUTH;
        azimuth = NO_AZIMUTH;
    }

    public void stopRotationSensor()
    {
        Plog.v("gameRotationSensor stopped");
        try
        {
            sensorManager.unregisterListener(this, gameRotationSensor);
        }
        catch (RuntimeException e)
        {
            Plog.e("Exception while un-registering sensors " + e);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (event.sensor.getType() != Sensor.TYPE_GAME_ROTATION_VECTOR)
        {
            return;
        }

        SensorManager.getQuaternionFromVector(quaternionArray, event.values);

        quaternion.set(quaternionArray);
        quaternion.y *= -1; // left handed rotation
        // get the twist component of the rotation around the z axis
        setQuaternionAngle(quaternion.w);
        setAxis(quaternion);

        // The twist axis is Z scaled by the dot product of the rotation axis with Z, which is the
        // axis projected onto Z; it is paired with the full rotation angle set just above.
        twistVector.set(vectorZ);
        twistVector.multiply(axis.dot(vectorZ));
        twistQuaternion.build(twistVector, angle);
        twistQuaternion.normalize();

        // remove the twist to get the swing component
        swingQuaternion.set(twistQuaternion);
        swingQuaternion.inverse();

        // Multiplying by the inverted twist strips the twist and leaves the swing, which is kept
        // in swingQuaternion for the reassembly below.
        quaternion.times(swingQuaternion);
        swingQuaternion.set(quaternion);

        // azimuth from the twist angle
        setQuaternionAngle(twistQuaternion.w);

        inertialAzimuth = -this.angle;
        setAxis(twistQuaternion);
        // A twist axis pointing down Z means the angle runs the other way, so the sign flips to
        // keep a single direction of positive azimuth.
        if (axis.z < 0)
        {
            inertialAzimuth *= -1f; // LH to RH
        }
        azimuthDiff = 0f;
        // This is the change since the previous event, wrapped so that crossing ±π gives a small
        // step instead of a jump of nearly 2π.
        if (previousAzimuth != NO_AZIMUTH)
        {
            azimuthDiff = angleDiff(previousAzimuth, inertialAzimuth);
        }

        previousAzimuth = inertialAzimuth;

        // Until a path direction exists, the first azimuth cannot be seeded and no matrix is
        // produced. Once it is seeded, later events add the sensor change and, when a path
        // direction is known, pull toward it.
        if (azimuth == NO_AZIMUTH)
        {
            if (pathAzimuth == NO_AZIMUTH)
            {
                return;
            }
            else
            {
                azimuth = pathAzimuth;
            }
        }
        else
        {
            inertialAzimuth = normalizeAngle(azimuth + azimuthDiff);

            if (pathAzimuth == NO_AZIMUTH)
            {
                azimuth = inertialAzimuth;
            }
            else
            {
                float correction = angleDiff(inertialAzimuth, pathAzimuth);

                // Example: inertialAzimuth 0.50 and pathAzimuth 0.70 give a correction of 0.20, so
                // azimuth = 0.50 + 0.01 × 0.20 = 0.502.
                azimuth = inertialAzimuth + CORRECTION_COEFFICIENT * correction;
            }
        }

        // The twist is rebuilt from the fused azimuth about Z and reapplied to the stored swing,
        // replacing the sensor's own heading.
        twistQuaternion.build(vectorZ, azimuth);
        swingQuaternion.times(twistQuaternion);

        quaternion.set(swingQuaternion);

        // save and restore bracket the rotations so each event starts from an unrotated Camera;
        // rotateX(-30) adds a fixed tilt on top of the device rotation.
        camera.save();

        setQuaternionAngle(quaternion.w);
        setAxis(quaternion);
        angle = (float) Math.toDegrees(angle);
        camera.rotate(axis.x * angle, axis.y * angle, axis.z * angle);

        camera.rotateX(-30);
        camera.getMatrix(matrix);
        camera.restore();

        // Listeners receive this instance's matrix field, which the next sensor event overwrites.
        notifyMatrixListeners(matrix);
    }

    private void setQuaternionAngle(float w)
    {
        // Gives the rotation angle in radians of a unit quaternion, since w = cos(angle / 2).
        angle = (float) (2 * Math.acos(w));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    public static float normalizeAngle(float angle)
    {
        // Wraps the angle into (-π, π]; for example, 4.0 becomes 4.0 − 2π ≈ −2.283.
        while (angle <= -Math.PI)
            angle += (Math.PI * 2);
        while (angle > Math.PI)
            angle -= (Math.PI * 2);
        return angle;
    }

    public void setAxis(Quaternion q)
    {
        // sqrt(1 − w²) equals sin(angle / 2). When it is near zero (almost no rotation), the raw
        // vector part is kept instead of dividing by a tiny number.
        double sin_a = Math.sqrt(1 - q.w * q.w);
        if (sin_a < 0.001)
        {
            axis.x = q.x;
            axis.y = q.y;
            axis.z = q.z;
        }
        else
        {
            axis.x = (float) (q.x / sin_a);
            axis.y = (float) (q.y / sin_a);
            axis.z = (float) (q.z / sin_a);
        }
    }

    public static float angleDiff(float a, float b)
    {
        // Returns the signed shortest turn from a to b; for example, a = 3.0 and b = −3.0 give
        // −6.0, which wraps to about 0.283.
        return normalizeAngle(b - a);
    }

    /**
     * Adds a listener, if it does not already exist. If the listener exists, do nothing.
     * Whenever a new matrix is calculated, all the listeners are notified,
     * including the added one
     *
     * @param listener that will be notified of matrix changes
     */
    public void addMatrixListener(DisplayMatrixListener listener)
    {
        // The set is locked for add, remove and notify so that these may be called from different
        // threads.
        synchronized (listeners)
        {
            listeners.add(listener);
        }
    }

    /**
     * Removes the given listener.
     * If the listener does not exist, do nothing
     *
     * @param listener to be removed
     */
    public void removeMatrixListener(DisplayMatrixListener listener)
    {
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

    /**
     * Iterate over all the listeners, and notify them of the matrix change,
     * so that they can set the matrix of their view to the given matrix
     *
     * @param matrix to apply to all the listeners
     */
    private void notifyMatrixListeners(Matrix matrix)
    {
        synchronized (listeners)
        {
            for (DisplayMatrixListener l : listeners)
            {
                l.onMatrixChange(matrix);
            }
        }
    }

    public boolean isConverged()
    {
        return isConverged;
    }

    @Override
    public void onStateChanged(EnumSet<PositionManager.State> state) { }

    @Override
    public void onPositionIsLost() { }

    @Override
    public void onGeolocationCalculated(GeoPosition geoPosition) { }

    @Override
    public void onLocationCalculated(CalculatedLocation location)
    {
        Position currentPosition = location.convertToPosition();

        // With no path, or a path with fewer than two nodes, pathAzimuth keeps its last value.
        if (path == null || path.getNodes() == null || path.getNodes().size() < 2)
        {
            return;
        }

        if (!isConverged)
        {
            isConverged = true;
        }

        if (isConverged)
        {
            heading = 0.5f;
            //Calculate the angle corresponding to the direction to stay on line
            NodeInterface nodeTo = path.getNodes().get(1);

            // This is the bearing from the current position to the second path node, turned by
            // π/2; for example, position (0,0) and node (0,10) give atan2(10, 0) + π/2 = π.
            angleDirection = (float) Math.atan2(nodeTo.getLocation().getY() - currentPosition.getY(), nodeTo.getLocation().getX() - currentPosition.getX()) + PI2;

            //Calculate the angle which is the difference between the heading and the direction
            angleDiff = angleDiff(angleDirection, (float) Math.toRadians(heading));
            // The next sensor event reads pathAzimuth, which is heading in radians minus
            // angleDirection, wrapped into (-π, π].
            pathAzimuth = angleDiff;
        }
    }

    @Override
    public void onLevelChanged(int level) { }

    @Override
    public void onPositionIsFading() { }

    @Override
    public void onDestinationReached(Poi destination) { path = null; }

    @Override
    public void onPathCalculationAborted() { path = null; }

    @Override
    public void onPathCalculated(Path path)
    {
        this.path = path;
    }

    @Override
    public void onPathCalculationFailed(PathManagementError error)
    {
        // A failed path update keeps the previous path, so pathAzimuth keeps being refreshed from
        // it; any other failure clears the path.
        if (error.getErrorType() == PathManagementError.Type.PATH_UPDATE_FAILED)
            return;

        this.path = null;
    }
}
