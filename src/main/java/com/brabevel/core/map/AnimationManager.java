/*
 * Receives calculated locations from the position manager and keeps the last two positions. It
 * forwards them to map listeners on the activity's UI thread. Each location shifts nextPosition
 * into previousPosition. prepareAnimationContext then builds a timestamped copy of the newest
 * position, unwrapping its orientation across the 0/360 boundary so a marker turns the short way.
 * First-position listeners are called before the regular listeners, and only once. The constructor
 * registers with the position manager only under certain conditions, and destroy removes that
 * registration.
 */
package com.brabevel.core.map;

import android.app.Activity;

import com.brabevel.BluetoothSupport;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.PositionManager;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.map.interfaces.FirstPositionUpdateListener;
import com.brabevel.core.map.model.AnimationContext;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.positioning.model.CalculatedLocation;
import com.brabevel.core.positioning.model.DisplayBeacon;
import com.brabevel.core.positioning.model.DisplayPeripheralWithTimestamp;
import com.brabevel.core.positioning.model.GeoPosition;
import com.brabevel.core.positioning.model.Position;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Handles the debug positions and animation.
 */

public class AnimationManager implements PositionManager.DebugListener, PositionManager.Listener {
    public static final String TAG = "AnimationManager";
    /**
     * Null until the first addListener, and reset to null when removeListener empties it.
     * Copy-on-write sets let the UI-thread loop iterate while listeners are added or removed.
     */
    public Set<AnimatedPositions> listeners;
    public Set<FirstPositionUpdateListener> firstUpdateListeners;
    public final Activity activity;

    public List<DisplayBeacon> beacons;
    public HashMap<String, DisplayPeripheralWithTimestamp> otherPeople;

    public Position nextPosition;
    public Position previousPosition;

    /**
     * Set after the first delivered update, so first-position listeners fire at most once per
     * instance. It is never reset. It stays false while no first-update listener is registered.
     */
    public boolean firstUpdateNotified = false;

    /**
     * Registration is skipped, and no locations arrive, in three cases: no CoreConfiguration is
     * injected, core Bluetooth is disabled in it, or Bluetooth support is unavailable.
     */
    public AnimationManager(final Activity activity) {
        this.activity = activity;

        final CoreConfiguration configuration = Injector.findObjectForClass(CoreConfiguration.class);
        if (configuration == null || !configuration.getPositionManagerConfig().getCoreBluetoothEnabled()) {
            return;
        }

        if(!BluetoothSupport.isAvailable())
            return;

        // The Pointr instance is used without a null check, so it must exist before construction.
        final Advertiser positionManager = Pointr.getPointr().getPositionManager();
        if(positionManager != null) {
            positionManager.addListener(this);
        }
    }

    @Override
    public void onGeolocationCalculated(GeoPosition position) {}

    @Override
    public void onLevelChanged(int level) {}

    @Override
    public void onPositionIsLost() {}

    @Override
    public void onPositionIsFading() {}

    @Override
    public void onStateChanged(EnumSet<PositionManager.State> newState) {

    }

    @Override
    public void onLocationCalculated(final CalculatedLocation calculatedLocation) {
        final Position position = calculatedLocation.convertToPosition();
        // Locations arriving while not configured to a physical facility are dropped. Neither
        // stored position changes for them.
        final boolean physicalFacilityConfiguration = Pointr.getPointr().getConfigurationManager().isConfiguredToPhysicalFacility();

        if(!physicalFacilityConfiguration) {
            Plog.w("Ignoring position from another facility");
            return;
        }

        // Both fields shift under the same lock that prepareAnimationContext reads them with, so
        // the UI thread never sees a half-updated pair. Storing a copy keeps later changes to the
        // converted position out of the stored one.
        synchronized (this) {
            this.previousPosition = this.nextPosition;
            this.nextPosition = position.copy();
        }

        // The pair is read only when the runnable runs on the UI thread. By then it may already
        // reflect a later location.
        activity.runOnUiThread(() -> {
            final Position animationPosition = prepareAnimationContext();

            // First-position listeners receive the converted position itself, not the timestamped
            // animation copy.
            if(!firstUpdateNotified && firstUpdateListeners != null) {
                for(final FirstPositionUpdateListener listener : firstUpdateListeners) {
                    listener.onFirstPositionUpdate(position);
                }
                firstUpdateNotified = true;
            }

            // Reading the field once keeps this loop on one set, even if removeListener sets the
            // field to null meanwhile.
            final Set<AnimatedPositions> currentListeners = listeners;
            if (currentListeners != null) {
                Plog.v(currentListeners.size() + " listeners to be notified");
                for (AnimatedPositions listener : currentListeners) {
                    listener.onPositionChange(animationPosition);
                }
            }
        });
    }

    /**
     * Undoes the constructor's registration. Pointr must still exist when this is called.
     */
    public void destroy() {
        final Advertiser positionManager = Pointr.getPointr().getPositionManager();
        if(positionManager != null) {
            positionManager.removeListener(this);
        }
    }

    /**
     * Prefers the newest position and falls back to the previous one. It returns null until a
     * location has been accepted.
     */
    public Position getCurrentPosition() {
        if(nextPosition != null)
            return nextPosition;
        else if(previousPosition != null)
            return previousPosition;
        else
            return null;
    }

    /**
     * Called by the position manager when it chose the beacons to compute the current position.
     *
     * @param beacons The chosen beacons.
     */
    @Override
    public synchronized void onChosenBeacons(List<DisplayBeacon> beacons) {
        this.beacons = beacons;
    }

    /**
     * Called by the position manager when it discovered peripherals.
     *
     * @param peripheralsWithTimestamp The discovered peripherals.
     */
    @Override
    public synchronized void onDiscoveredPeripherals(HashMap<String, DisplayPeripheralWithTimestamp> peripheralsWithTimestamp) {
        this.otherPeople = peripheralsWithTimestamp;
    }

    public synchronized void addListener(AnimatedPositions listener) {
        if(this.listeners == null)
            this.listeners = new CopyOnWriteArraySet<>();
        this.listeners.add(listener);
    }

    /**
     * Removing the last listener sets the field back to null rather than keeping an empty set.
     */
    public synchronized void removeListener(AnimatedPositions listener) {
        if(this.listeners != null) {
            this.listeners.remove(listener);
            if(this.listeners.size() == 0)
                this.listeners = null;
        }
    }

    /**
     * Unlike removing the last listener, clearing leaves an empty set in place.
     */
    public synchronized void clearListeners() {
        if(this.listeners != null)
            this.listeners.clear();
    }

    public synchronized void addFirstUpdateListener(FirstPositionUpdateListener listener) {
        if(this.firstUpdateListeners == null)
            this.firstUpdateListeners = new CopyOnWriteArraySet<>();
        this.firstUpdateListeners.add(listener);
    }

    public synchronized void removeFirstUpdateListener(FirstPositionUpdateListener listener) {
        if(this.firstUpdateListeners != null) {
            this.firstUpdateListeners.remove(listener);
            if(this.firstUpdateListeners.size() == 0)
                this.firstUpdateListeners = null;
        }

    }

    public synchronized void clearFirstUpdateListeners() {
        if(this.firstUpdateListeners != null)
            this.firstUpdateListeners.clear();
    }

    /**
     * Prepare the animation context to be sent to listeners.
     * @return A position object to send to the listeners responsible for positioning the marker.
     */
    private Position prepareAnimationContext() {
        // The current wall-clock time taken here becomes the timestamp of the returned copy.
        final long timeMillis = new AnimationContext().timeMillis = System.currentTimeMillis();

        final Position copyPrevious, copyNext;

        synchronized (this) {
            copyPrevious = previousPosition;
            copyNext = nextPosition;
        }

        // With only one position known, the stored newest position itself is returned, without
        // copying, timestamping or unwrapping.
        if(copyPrevious == null)
            return copyNext;

        final Position animationPosition = copyNext.copy();

        // Orientation is grouped into 90-degree quadrants, and only a jump between quadrants 3 and
        // 0 is unwrapped. Example: previous 10 and next 350 give quadrants 0 and 3, so 350 becomes
        // -10 and the marker turns 20 degrees back, not 340 forward. Previous 350 and next 5 give
        // 365.
        int angle = copyNext.getOrientation();
        int quadrantNext = angle / 90;
        int quadrantPrevious = copyPrevious.getOrientation() / 90;

        if(quadrantNext == 3 && quadrantPrevious == 0) {
            angle -= 360;
        }else if(quadrantNext == 0 && quadrantPrevious == 3) {
            angle += 360;
        }

        animationPosition.setOrientation(angle);
        animationPosition.setTimeStamp(timeMillis);

        return animationPosition;
    }

    /**
     * Cooperative component between {@link AnimationManager} and listeners classes.
     */
    public interface AnimatedPositions {
        /**
         * Notify listeners that there is a new calculated position.
         * @param position New calculated pos.
         */
        void onPositionChange(Position position);
    }
}
