/*
 * Drives map rotation and centering from incoming positions according to the current map mode. The
 * constructor reads the enabled modes from the injected core configuration. setMapMode refuses
 * modes outside that set and switches the map's rotational state, and
 * updatePositionOfMapAccordingToMode is then called for each position fix. Rotational tracking
 * follows the position's orientation, rewritten so the turn takes the short way across north. Path
 * tracking points the map at the second node of the current path unless that node is too close, in
 * which case it keeps the last orientation, and it refilters POIs at most once per refresh period.
 */
package com.brabevel.core.map;

import com.brabevel.PathManager2;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.configuration.UserInterfaceConfiguration;
import com.brabevel.core.dataaccess.models.graph.NodeInterface;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.VenueFacilityManager;
import com.brabevel.core.map.model.MapMode;
import com.brabevel.core.map.ui.BasePointrMapView;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.pathfinding.Path;
import com.brabevel.core.positioning.model.Location;
import com.brabevel.core.positioning.model.Position;

import java.util.EnumSet;

/**
 * This class does the tricky things that are necessary to maintain the Google Maps-like display modes:
 * <p>
 * - Select the right level to display (or not) when switching between modes
 * - Rotate the map
 * - Center the map
 * - Smooth rotations to avoid shocking the user with a sudden map rotation
 */
public class MapModeCoordinator {

    public static final String TAG = "MapModeCoordinator";

    /**
     * Milliseconds that must pass between POI refilters in path tracking; see
     * shouldFilterPoiViews.
     */
    public static final long POI_FILTER_REFRESH_PERIOD = 2000;

    public PathManager2 pathManager;

    public MapMode mode = MapMode.Free;

    public BasePointrMapView map;

    /**
     * Held while reading the path's second node and node count, so both come from the same state
     * of the list.
     */
    public final Object lock = new Object();

    /**
     * The last two positions given to rotational tracking, shifted under synchronized(this) and
     * read back by prepareAnimationContext.
     */
    public Position nextPosition;
    public Position previousPosition;

    public Path path;

    /**
     * Stays null when the configuration is unavailable, which makes isEnabledMode reject every
     * mode.
     */
    public MapMode[] modes;

    /**
     * Distances, in the units of pathManager.distanceBetween, below which path tracking keeps the
     * previous orientation. The first applies to any node when the path has more than two nodes;
     * the second applies to portal nodes.
     */
    public float mapRotationNodeDistanceThreshold = 2;
    public float mapRotationPortalNodeDistanceThreshold = 15;

    /**
     * The orientation last passed to adjustMapForRotationalTracking, reused when path tracking
     * decides not to rotate; reset to 0 on entering either rotational mode.
     */
    public int lastMapOrientation = 0;
    /**
     * Negative means POIs were never filtered, so the first throttle check always passes.
     */
    public long lastPoiFilterTimestamp = -1;

    public MapModeCoordinator(BasePointrMapView map) {
        this.map = map;

        CoreConfiguration coreConfiguration = Injector.findObjectForClass(CoreConfiguration.class);

        UserInterfaceConfiguration userInterfaceConfig = null;

        if (coreConfiguration != null) {
            userInterfaceConfig = coreConfiguration.getUserInterfaceConfiguration();
        }

        // Returning here leaves modes and pathManager null; setMapMode then refuses every mode, so
        // the coordinator stays in Free and position updates do nothing.
        if (userInterfaceConfig == null) {
            Plog.w("There is something wrong, cannot get user interface config from coreconfig.");
            return;
        }

        EnumSet<MapMode> enabledModes = userInterfaceConfig.getEnabledMapModes();

        modes = new MapMode[enabledModes.size()];

        enabledModes.toArray(modes);

        pathManager = (PathManager2) Pointr.getPointr().getPathManager();
    }

    /**
     * Returns the bearing from the position to the node in whole degrees, 0 to 359. atan2 gives
     * the angle from the x axis, adding 90 makes 0 point along negative y, and adding 360 before
     * the modulo keeps the result non-negative. Example: a node straight along negative y gives
     * atan2 of -90, so (-90 + 360 + 90) % 360 = 0; a node along positive x gives 90.
     */
    private int findOrientation(float positionX, float positionY, float nodeX, float nodeY) {
        double dx = nodeX - positionX;
        double dy = nodeY - positionY;
        final int angle = (int) ((Math.toDegrees(Math.atan2(dy, dx)) + 360 + 90) % 360);

        return angle;
    }

    /**
     * The old latest position becomes the start and a copy of the new one becomes the end, then
     * the smoothed result is built from that pair.
     */
    private Position getSmoothedRotationOrientation(Position position) {
        synchronized (this) {
            previousPosition = nextPosition;
            nextPosition = position.copy();
        }

        Position smoothedPosition = prepareAnimationContext();

        return smoothedPosition;
    }

    /**
     * Matches by ordinal against the configured modes.
     */
    private boolean isEnabledMode(MapMode mode) {
        if (modes == null) {
            return false;
        }

        for (MapMode enabledMode : modes) {
            if (enabledMode.ordinal() == mode.ordinal())
                return true;
        }

        return false;
    }

    /**
     * Returns a copy of the newest position, with its orientation rewritten so that a turn from
     * the previous orientation goes the short way across 0/360. On the first call there is no
     * previous position, so the newest position is returned unchanged.
     */
    private Position prepareAnimationContext() {

        final long animationStartTime = System.currentTimeMillis();

        final Position from;
        final Position to;

        synchronized (this) {
            from = previousPosition;
            to = nextPosition;
        }

        if (from == null) {
            return to;
        }

        final Position animationState = to.copy();
        int fromOrientation = from.getOrientation();
        int toOrientation = to.getOrientation();

        // Quarter of the circle each orientation falls in for values 0 to 359: 0 covers 0 to 89,
        // and 3 covers 270 to 359.
        int fromSectorId = fromOrientation / 90;
        int toSectorId = toOrientation / 90;

        int smartOrientation = toOrientation;//pick the shortest way to animation

        //if iterate to next sector have to specify the orientation in the range of +- 180, otherwise rotation will go to opposite direction.
        if (toSectorId == 3 && fromSectorId == 0) {
            // Example: going from 10 to 350 gives sectors 0 and 3, so the target becomes -10 and
            // the map turns 20 degrees back instead of 340 forward. The result can fall outside 0
            // to 359 and is passed on that way.
            smartOrientation = toOrientation - 360;
        } else if (toSectorId == 0 && fromSectorId == 3) {
            // Example: going from 350 to 10 makes the target 370, a 20 degree forward turn.
            smartOrientation = toOrientation + 360;
        }

        animationState.setOrientation(smartOrientation);
        animationState.setTimeStamp(animationStartTime);

        return animationState;
    }

    /**
     * Time-based throttle that returns true at most once per POI_FILTER_REFRESH_PERIOD and records
     * the time when it does. Example: after filtering at t=1000, calls at 2500 and 3000 return
     * false and a call at 3001 returns true.
     */
    private boolean shouldFilterPoiViews() {

        boolean shouldFilter = false;

        long timeNow = System.currentTimeMillis();

        if (lastPoiFilterTimestamp < 0 || (timeNow - lastPoiFilterTimestamp) > POI_FILTER_REFRESH_PERIOD) {
            shouldFilter = true;
        } else {
            shouldFilter = false;
        }

        if (shouldFilter) {
            lastPoiFilterTimestamp = timeNow;
        }

        return shouldFilter;

    }

    /**
     * Builds a Location from the position using the current facility and its venue, then measures
     * its distance to the node. Rotation is skipped when the node is closer than
     * mapRotationNodeDistanceThreshold and the path has more than two nodes. It is also skipped
     * when the node is a portal closer than mapRotationPortalNodeDistanceThreshold.
     */
    private boolean shouldRotateTheMap(Position lastPosition, NodeInterface node, int pathNodeCount) {
        boolean shouldRotate = true;

        Facility facility = Pointr.getPointr().getGeofenceManager().getCurrentFacility();
        int facilityId = facility.getFacilityId();
        int venueId = new VenueFacilityManager().resolveVenueFromFacility(facility).getVenueId();

        Location posLocation = new Location(lastPosition.getX(), lastPosition.getY(),
                lastPosition.getLevel(), venueId, facilityId);

        float posDistToFirstNode = pathManager.distanceBetween(posLocation,
                node.getLocation());

        if (posDistToFirstNode < mapRotationNodeDistanceThreshold && pathNodeCount > 2) {

            Plog.v("Don't rotate map because first node is too close");
            shouldRotate = false;

        } else if (node.isPortalType() && posDistToFirstNode < mapRotationPortalNodeDistanceThreshold) {

            Plog.v("Don't rotate map because portal is near");
            shouldRotate = false;

        }

        return shouldRotate;
    }

    /**
     * Previews the level only when the map has a current position that is a valid normalised
     * position.
     */
    private void tryToDisplayCurrentLevel() {

        Position position = map.getCurrentPosition();
        if (position != null && position.isValidNormalisedPosition()) {
            map.previewLevel(position.getLevel());
        }
    }

    /**
     * Rotates the map by the negative of the orientation so that direction points up, then scrolls
     * near the position. A value of -999 skips the rotation but is still stored as
     * lastMapOrientation.
     */
    public void adjustMapForRotationalTracking(float positionX, float positionY, int orientation) {
        map.getCoordinateTranslater();

        if(orientation != -999) {
            map.rotate(-orientation);
        }

        lastMapOrientation = orientation;
        map.scrollToAndNearCenter(positionX, positionY);
    }

    public Path getCurrentPath() {
        return path;
    }

    public MapMode getMapMode() {
        return mode;
    }

    public void setMapMode(MapMode mode) {

        Plog.v("Setting map mode - " + mode);

        // A mode that is not enabled leaves the current mode and the map untouched.
        if (!isEnabledMode(mode)) {
            Plog.w("Will not allow map mode (" + mode + ") since it is not enabled");
            return;
        }

        this.mode = mode;

        switch (mode) {
            case RotationalTracking:
            case PathTracking:

                // Both rotational modes show the current level and turn on map rotation. They also
                // reset the remembered orientation, so path tracking uses 0 until it first
                // rotates.
                tryToDisplayCurrentLevel();
                map.setRotational(true);
                lastMapOrientation = 0;

                break;

            case Tracking:

                tryToDisplayCurrentLevel();
                map.setRotational(false);

                break;

            case Free:
            default:

                map.setRotational(false);

                break;
        }

        if(map != null)
            map.onMapModeChange(mode);
    }

    /**
     * Updates the path to follow (and to use for map rotation)
     */
    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * Updates the map's state based on the currently selected mode.
     * <p>
     * It handles map rotation and map centering.
     */
    public void updatePositionOfMapAccordingToMode(Position position) {

        Plog.v("onPositionChange - mode " + mode);

        float posX = position.getX();
        float posY = position.getY();

        switch (mode) {
            case Tracking:
                // Recenters only when the map asks for forced tracking.
                if (map.shouldForceTracking()) {
                    map.scrollToAndCenter(posX, posY);
                }
                break;
            case RotationalTracking:

                // Uses the short-way orientation, so the map does not spin almost a full turn when
                // the heading crosses north.
                Position finalPosition = getSmoothedRotationOrientation(position);

                adjustMapForRotationalTracking(posX, posY, finalPosition.getOrientation());

                // Refilters on every fix, unlike path tracking, which throttles.
                map.getPoiViewFilter().filterPOIViews(finalPosition.getOrientation());

                break;
            case PathTracking:
                // Path tracking aims at the node at index 1, so it needs at least two nodes.
                // Otherwise it asks for Free mode and stops; if Free is not enabled, the mode
                // stays PathTracking.
                if (path == null || path.getNodes() == null || path.getNodes().size() <= 1) {
                    Plog.w("Cannot rotate map based on path, no path is found");
                    setMapMode(MapMode.Free);
                    return;
                }

                NodeInterface node;
                int nodeCount;

                synchronized (lock) {//To avoid the node list is cleared before getting the first node.
                    // The target node is index 1; index 0 is never used as a target.
                    node = path.getNodes().get(1);
                    nodeCount = path.getNodes().size();
                }

                if (shouldRotateTheMap(position, node, nodeCount)) {
                    int orientation = findOrientation(posX, posY, node.getLocation().getX(),
                            node.getLocation().getY());

                    adjustMapForRotationalTracking(posX, posY, orientation);

                    if (shouldFilterPoiViews()) {
                        map.getPoiViewFilter().filterPOIViews(orientation);
                    }
                } else {
                    // Keeps the previous orientation but still recenters on the new position.
                    adjustMapForRotationalTracking(posX, posY, lastMapOrientation);
                    if (shouldFilterPoiViews()) {
                        map.getPoiViewFilter().filterPOIViews(lastMapOrientation);
                    }
                }

                break;
            case Free:
                break;
            default:
        }

    }

}
