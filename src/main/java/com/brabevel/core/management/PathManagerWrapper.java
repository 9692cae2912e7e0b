/*
 * Bridges Java to a native path manager: instance methods send configuration, location, graph,
 * wall and destination data to native calls that act on the static cppPathManager handle. The
 * public static methods build results from plain arguments. Neighbours collect in the neighbours
 * and portalNeighbours buffers, a populate*Node method turns them into a node added to pathNodes,
 * and setPathVariables wraps pathNodes into currentPath. getCurrentPath and calculatePath read
 * pathNodes and currentPath right after their native call returns, so the path must be built
 * through these static methods during that call. Listener callbacks go out on new threads, one per
 * listener.
 */
package com.brabevel.core.management;

import com.brabevel.core.dataaccess.datamanager.models.Point;
import com.brabevel.core.dataaccess.models.graph.FacilityGraph;
import com.brabevel.core.dataaccess.models.graph.GraphInterface;
import com.brabevel.core.dataaccess.models.graph.GraphNode;
import com.brabevel.core.dataaccess.models.graph.GraphNodeNeighbour;
import com.brabevel.core.dataaccess.models.graph.InterFacilityPortalNode;
import com.brabevel.core.dataaccess.models.graph.LevelGraph;
import com.brabevel.core.dataaccess.models.graph.NeighbourInterface;
import com.brabevel.core.dataaccess.models.graph.NodeInterface;
import com.brabevel.core.dataaccess.models.graph.PortalNode;
import com.brabevel.core.dataaccess.models.graph.StartEndNode;
import com.brabevel.core.dataaccess.models.graph.VenueGraph;
import com.brabevel.core.dataaccess.models.poi.Poi;
import com.brabevel.core.dataaccess.models.wall.Corner;
import com.brabevel.core.dataaccess.models.wall.Wall;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.dependencyinjection.ObjectFactory;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.pathfinding.Path;
import com.brabevel.core.pathfinding.PathFindingMode;
import com.brabevel.core.pathfinding.directions.TurnByTurnDirectionManager;
import com.brabevel.core.pathfinding.models.PathManagementError;
import com.brabevel.core.poi.models.PoiContainer;
import com.brabevel.core.positioning.model.CalculatedLocation;
import com.brabevel.core.positioning.model.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PathManagerWrapper {

    static {
        // Runs once when the class is initialised, before any native method below can be linked;
        // without it every native call fails with UnsatisfiedLinkError.
        System.loadLibrary("multiplatform");
    }

    /**
     * Plain holder whose five fields updateConfiguration passes one by one to the native side;
     * callers that change nothing get these defaults.
     */
    public static class PTRPathManagerConfiguration {
        public float mapWidthInMeters = 100.0f;
        public float mapHeightInMeters = 100.0f;
        public float pathFindingPeriodInSeconds = 0.25f;
        public float arrivalThresholdInMeters = 4.0f;
        public int closestPathCalculationLimit = 3;
    }

    // Native methods
    native private long addListener0(long pointer);
    /**
     * Most natives take the manager handle as their first argument. The populate*0 calls take
     * none, and the order in which updateGraph and startPathFinding issue them is what groups
     * nodes, levels, facilities and regions.
     */
    native private float calculateActualDistanceBetweenLocations0(long pointer, float fromX, float fromY, int fromLevel, int fromVenueId, int fromFacilityId, float toX, float toY, int toLevel, int toVenueId, int toFacilityId);
    native private void calculatePath0(long pointer, int venueId, int facilityId, int level, float x, float y);
    native private long createPathManager();
    native private Location getCurrentDestination0(long pointer);
    native private boolean isPathFindingStarted0(long pointer);
    native private void populateDestination0(int venueId, int facilityId, int level, float x, float y);
    native private void populateFacilityGraph0(int venueId, int facilityId);
    native private void populateGraphNode0(long nodeId, float x, float y, int level, int venueId, int facilityId);
    native private void populateGraphNodeNeighbours0(int speed, long neighbourOriginalId, int neighbourFacilityId);
    native private void populateGraphNodePortalNeighbours0(String neighbourPortalNodeIdentifier);
    native private void populateInterFacilityNode0(long originalNodeId, float x, float y, int level, long neighbourOriginalNodeId, float neighbourX, float neighbourY, int neighbourLevel, int originalFacilityId, int neighbourFacilityId, int neighbourVenueId, String type, int speed, boolean isStartNode, boolean isAccessible, boolean isIAPNComfortable);
    native private void populateLevelGraph0(int venueId, int facilityId, int level);
    native private void populatePortalNode0(long originalNodeId, float x, float y, int level, long neighbourOriginalNodeId, float neighbourX, float neighbourY, int neighbourLevel, String type, int speed, boolean isStartNode, boolean isAccessible, boolean isComfortable, int facilityId, int venueId);
    native private void populateRegion0();
    native private void populateRegionCorner0(float x, float y);
    native private void populateVenueGraph0(int venueId);
    native private void removeListener0(long pointer, long pathManagerListener);
    native private void setCurrentMode0(long pointer, int mode);
    native private void start0(long pointer);
    native private void stop0(long pointer);
    native private void updateConfiguration0(long pointer, float mapWidthInMeters, float mapHeightInMeters, float pathFindingPeriodInSeconds, float arrivalThresholdInMeters, int closestPathCalculationLimit);
    native private void updateCurrentLocation0(long pointer, float x, float y, float accuracy, int venueId, int facilityId, int level, float heading, int accuracyClass, int state);
    native private void startPathFindingWithArrivalRegions0(long pointer);
    /**
     * These two natives are static, unlike the rest, so the static abortPathFinding and
     * getCurrentPath can call them with the static handle.
     */
    native static public void abortPathFinding0(long pointer);
    native static public void getCurrentPath0(long pointer);
    native private void updateGraph0(long pointer);
    native private void updateWalls0(long pointer, int wallSize);

    /**
     * Set only by updateGraph with a non-null graph; populateGraphNodePortalNeighbours looks
     * identifiers up in it, so that method throws NullPointerException until a graph has been
     * supplied.
     */
    public static VenueGraph graph;
    /**
     * Nodes of the path being built; populate*Node methods append to it and cleanPathVariables
     * empties it after each result is taken.
     */
    public static List<NodeInterface> pathNodes = new ArrayList<>();
    /**
     * Scratch buffers for the node currently being assembled. No populate method clears them; they
     * grow until cleanGraphNodeVariables runs.
     */
    public static List<Long> portalNeighbours = new ArrayList<>();
    public static List<NeighbourInterface> neighbours = new ArrayList<>();

    /**
     * Read by setPathVariables to decide whether turn-by-turn directions are attached to a new
     * path.
     */
    public static boolean isTurnByTurnDirectionEnabled = false;
    /**
     * Filled by Injector.satisfyDependencies in the constructor; updateCurrentLocation uses it
     * without a null check, so it must be satisfied before locations arrive.
     */
    @Dependency
    public static TurnByTurnDirectionManager directionManager;

    /**
     * Static, so each new instance replaces the handle that every static and instance method uses.
     */
    public static long cppPathManager;
    /**
     * Handle returned by addListener0, kept so removeListener0 can unregister that same native
     * listener.
     */
    public long cppPathManagerListener;

    /**
     * Per-instance flag that limits native registration to once while Java listeners are present;
     * it is cleared again when the last listener is removed.
     */
    public boolean isCppListenerAdded = false;

    /**
     * Replaced only by updateWalls with a non-empty list; the *OfWall and corner accessors index
     * into it and throw NullPointerException before that.
     */
    public List<Wall> walls;

    /**
     * Static set; add, remove and the notify methods all lock on the class. CopyOnWriteArraySet
     * lets iteration proceed over a snapshot.
     */
    public static Set<PathManager.Listener> listeners;
    /**
     * Assembled by setPathVariables and reset to an empty Path by cleanPathVariables; callers get
     * a copy, never this object itself.
     */
    public static Path currentPath;

    /**
     * Order matters: dependencies are injected first, then this instance is registered for its
     * class in ObjectFactory, and only then is the native manager created and its handle stored in
     * the static field.
     */
    public PathManagerWrapper() {
        Injector.satisfyDependencies(this);

        ObjectFactory.mapClassToObject(PathManagerWrapper.class, this);
        cppPathManager = createPathManager();
    }

    /**
     * Resets the result state only; the neighbour buffers are left for cleanGraphNodeVariables.
     */
    public static void cleanPathVariables() {
        pathNodes.clear();
        currentPath = new Path();
    }

    /**
     * Each null check makes the matching clear a no-op for a null list instead of throwing.
     */
    public static void cleanGraphNodeVariables() {
        if (portalNeighbours != null) {
            portalNeighbours.clear();
        }

        if (neighbours != null) {
            neighbours.clear();
        }
    }

    static public void abortPathFinding() {
        abortPathFinding0(cppPathManager);
    }

    /**
     * The native call runs first and is expected to fill pathNodes and currentPath. An empty
     * pathNodes means no path, so null is returned. Otherwise a copy is returned and the state is
     * reset, so the next call starts empty; for example, five collected nodes come back in the
     * copy and pathNodes is empty afterwards.
     */
    static public Path getCurrentPath() {
        getCurrentPath0(cppPathManager);

        if (pathNodes.isEmpty()) {
            return null;
        } else {
            Path returnPath = currentPath.copy();
            cleanPathVariables();
            return returnPath;
        }
    }

    /**
     * Holds the class lock, the same lock addListener and removeListener take, only while threads
     * are started, not while callbacks run. Each listener gets its own thread, so delivery order
     * is not fixed and an exception is logged and never reaches the caller.
     */
    static synchronized public void notifyPathCalculationFailed(PathManagementError error) {
        if (listeners != null) {
            for (PathManager.Listener listener: listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                final PathManager.Listener managerListener = listener;
                new Thread(() -> {
                    try {
                        managerListener.onPathCalculationFailed(error);
                        Plog.v("Done notifying" + managerListener.getClass().getSimpleName());
                    } catch (Exception e) {
                        Plog.w("Exception while notifying - " + e.getLocalizedMessage());
                    }
                }).start();
            }
        }
    }

    /**
     * path may be null, because onPathManagerHasCalculatedPath passes whatever getCurrentPath
     * returns, including null when no nodes were collected.
     */
    static synchronized public void notifyPathCalculated(Path path) {
        if (listeners != null) {
            for (PathManager.Listener listener: listeners) {
                Plog.v("Notifying " + listener + " (" + listener.getClass().getSimpleName() + ")");
                final PathManager.Listener managerListener = listener;
                final Path currentPath = path;
                new Thread(() -> {
                    try {
                        managerListener.onPathCalculated(currentPath);
                        Plog.v("Done notifying" + managerListener.getClass().getSimpleName());
                    } catch (Exception e) {
                        Plog.w("Exception while notifying - " + e.getLocalizedMessage());
                    }
                }).start();
            }
        }
    }

    static synchronized public void notifyPathCalculationAborted() {
        if (listeners != null) {
            for (PathManager.Listener listener: listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                final PathManager.Listener managerListener = listener;
                new Thread(() -> {
                    try {
                        managerListener.onPathCalculationAborted();
                        Plog.v("Done notifying" + managerListener.getClass().getSimpleName());
                    } catch (Exception e) {
                        Plog.w("Exception while notifying - " + e.getLocalizedMessage());
                    }
                }).start();
            }
        }
    }

    /**
     * The selected POI is looked up on the caller's thread before any listener check. It is the
     * first entry of the selection, or null when Pointr is unavailable or nothing is selected, and
     * that value is handed to every listener.
     */
    static synchronized public void notifyArrival() {
        PointrBase pointr = Pointr.getPointr();
        PoiContainer poiContainer = pointr == null ? null : pointr.getPoiManager().getSelectedPoi();
        Poi poi = poiContainer == null ? null : (Poi) poiContainer.getPoiList().get(0);
        final Poi finalPoi = poi;
        if (listeners != null) {
            for (PathManager.Listener listener: listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                final PathManager.Listener managerListener = listener;
                new Thread(() -> {
                    try {
                        managerListener.onDestinationReached(finalPoi);
                        Plog.v("Done notifying" + managerListener.getClass().getSimpleName());
                    } catch (Exception e) {
                        Plog.w("Exception while notifying - " + e.getLocalizedMessage());
                    }
                }).start();
            }
        }
    }

    static public void onPathManagerStartedPathFindingToLocation(int venueId, int facilityId, int level, float x, float y) {

    }

    /**
     * Result state is discarded before listeners hear of arrival; the arrival callback carries a
     * POI, not a path.
     */
    static public void onPathManagerHasArrivedAtDestination() {
        cleanPathVariables();
        notifyArrival();
    }

    /**
     * getCurrentPath both fetches and clears the result, so it must run only once per calculated
     * path.
     */
    static public void onPathManagerHasCalculatedPath() {
        notifyPathCalculated(getCurrentPath());
    }

    /**
     * Any partial path is dropped, then the native message is wrapped in a PATH_CALCULATION_FAILED
     * error for the listeners.
     */
    static public void onPathManagerPathCalculationFailedWithErrorMessage(String errorMessage) {
        cleanPathVariables();
        PathManagementError error = new PathManagementError(PathManagementError.Type.PATH_CALCULATION_FAILED, errorMessage);
        notifyPathCalculationFailed(error);
    }

    static public void onPathManagerPathCalculationAborted() {
        cleanPathVariables();
        notifyPathCalculationAborted();
    }

    /**
     * The instance monitor alone would not guard the static set across instances; the inner class
     * lock serialises this with removeListener and the notify methods. The set is created lazily
     * and ignores duplicates, and the native listener is registered only on the first add, tracked
     * by this instance's flag.
     */
    public synchronized void addListener(final PathManager.Listener listener) {
        synchronized (PathManagerWrapper.class) {
            if (listeners == null) {
                listeners = new CopyOnWriteArraySet<>();
            }
            listeners.add(listener);

            if (!isCppListenerAdded) {
                cppPathManagerListener = addListener0(cppPathManager);
                isCppListenerAdded = true;
            }
        }
    }

    /**
     * Unpacks both locations in the from-then-to order that the native signature expects: x, y,
     * level, venue, facility.
     */
    public float calculateActualDistanceBetweenLocations(Location fromLocation, Location toLocation) {
        return calculateActualDistanceBetweenLocations0(cppPathManager, fromLocation.getX(), fromLocation.getY(), fromLocation.getLevel(), fromLocation.getVenueId(), fromLocation.getFacilityId(), toLocation.getX(), toLocation.getY(), toLocation.getLevel(), toLocation.getVenueId(), toLocation.getFacilityId());
    }

    /**
     * Despite their names, wallSize and cornerSize are used as indices: first into walls, then
     * into that wall's corner list, whose element is cast to Corner.
     */
    public double cornerX(int wallSize, int cornerSize) {
        Corner corner = (Corner) walls.get(wallSize).getCorners().get(cornerSize);
        return corner.getX();
    }

    public double cornerY(int wallSize, int cornerSize) {
        Corner corner = (Corner) walls.get(wallSize).getCorners().get(cornerSize);
        return corner.getY();
    }

    public int facilityOfWall(int wallIndex) {
        return walls.get(wallIndex).getFacilityId();
    }

    /**
     * The native side reports "no destination" by returning -1 as a coordinate; if either x or y
     * is -1, the method returns null, so a destination at (-1, 12.5) also gives null.
     */
    public Location getCurrentDestination() {
        Location location = getCurrentDestination0(cppPathManager);
        if (location.getX() == -1f || location.getY() == -1f) {
            return null;
        } else {
            return location;
        }
    }

    public int idOfWall(int wallIndex) {
        return Integer.valueOf(walls.get(wallIndex).getId());
    }

    public boolean isPathFindingStarted() {
        return isPathFindingStarted0(cppPathManager);
    }

    public int levelOfWall(int wallIndex) {
        return walls.get(wallIndex).getLevel();
    }

    /**
     * When the last listener is removed, the set is set to null, which also unregisters the native
     * listener and clears the flag, so a later addListener recreates both. Removing a listener
     * that is not present leaves a non-empty set and the native listener unchanged.
     */
    synchronized public void removeListener(final PathManager.Listener listener) {
        synchronized (PathManagerWrapper.class) {
            if (listeners != null) {
                listeners.remove(listener);
                if (listeners.size() == 0) {
                    listeners = null;
                }

                if (listeners == null) {
                    removeListener0(cppPathManager, cppPathManagerListener);
                    isCppListenerAdded = false;
                }
            }
        }
    }

    /**
     * Maps the enum to native codes: EASY is 1, ACCESSIBLE is 2, and any other mode, including
     * null, is 0.
     */
    public void setCurrentMode(PathFindingMode mode) {
        int cppMode = 0;
        if (mode == PathFindingMode.EASY) {
            cppMode = 1;
        } else if (mode == PathFindingMode.ACCESSIBLE) {
            cppMode = 2;
        }
        setCurrentMode0(cppPathManager, cppMode);
    }

    public void setTurnByTurnDirectionStatus(boolean turnByTurnDirectionEnabled) {
        isTurnByTurnDirectionEnabled = turnByTurnDirectionEnabled;
    }

    /**
     * Returns the wall's corner count; along with cornerX and cornerY it lets a caller walk every
     * corner of every wall by index.
     */
    public int sizeOfWall(int wallIndex) {
        return walls.get(wallIndex).getCorners().size();
    }

    public void start() {
        start0(cppPathManager);
    }

    /**
     * Destinations are queued first. Then each region's corners are sent, with populateRegion0
     * closing that region, and the start call comes last. For two destinations and one region [a,
     * b, c], that is two destination calls, three corner calls and one region call. Corner
     * coordinates are narrowed to float.
     */
    public void startPathFinding(List<Location> destinations, List<List<Point>> regions) {
        for (Location location: destinations) {
            populateDestination0(location.getVenueId(), location.getFacilityId(), location.getLevel(), location.getX(), location.getY());
        }

        for (List<Point> cornerList: regions) {
            for (Point point: cornerList) {
                populateRegionCorner0((float)point.getX(), (float)point.getY());
            }
            populateRegion0();
        }

        startPathFindingWithArrivalRegions0(cppPathManager);
    }

    public void stop() {
        stop0(cppPathManager);
    }

    public String typeOfWall(int wallIndex) {
        return walls.get(wallIndex).getType();
    }

    public void updateConfiguration(PTRPathManagerConfiguration configuration) {
        updateConfiguration0(cppPathManager, configuration.mapWidthInMeters, configuration.mapHeightInMeters, configuration.pathFindingPeriodInSeconds, configuration.arrivalThresholdInMeters, configuration.closestPathCalculationLimit);
    }

    /**
     * Directions see the raw position first. The rest is converted for the native side: degrees
     * become radians (90 gives about 1.5708), HIGH orientation accuracy becomes 1 and anything
     * else 0, and the state becomes FADED 1, ACTIVE 2, UNKNOWN 3, otherwise 0.
     */
    public void updateCurrentLocation(final CalculatedLocation location) {
        directionManager.updatePosition(location.convertToPosition());

        float x = location.getX();
        float y = location.getY();
        int level = location.getLevel();
        int venueId = location.getVenueId();
        int facilityId = location.getFacilityId();
        float accuracy = location.getAccuracy();
        int orientation = location.getOrientation();
        int accuracyClass = (location.getOrientationAccuracyClass() == CalculatedLocation.OrientationAccuracyClass.HIGH) ? 1 : 0;
        float heading = (float)Math.toRadians(orientation);
        int state = location.getState() == CalculatedLocation.LocationState.FADED ? 1 : (location.getState() == CalculatedLocation.LocationState.ACTIVE ? 2 : (location.getState() == CalculatedLocation.LocationState.UNKNOWN ? 3 : 0));

        updateCurrentLocation0(cppPathManager, x, y, accuracy, venueId, facilityId, level, heading, accuracyClass, state);
    }

    /**
     * A null graph is ignored and the previous one kept; any type other than VenueGraph fails the
     * cast. Data is sent bottom-up: each node's neighbours before the node, inter-facility portals
     * first, then each facility's portals and levels, with closing calls for level, facility and
     * venue, and updateGraph0 last to commit.
     */
    public void updateGraph(GraphInterface newGraph) {
        if (newGraph == null) {
            return;
        }

        graph = (VenueGraph)newGraph;
        int venueId = graph.getVenue().getVenueId();

        for (InterFacilityPortalNode node: graph.getInterFacilityPortalNodes().values()) {
            // Views the neighbour list as GraphNodeNeighbour through a raw-type cast, which is
            // unchecked. Each neighbour's facility id is found by resolving its identifier against
            // the graph.
            for (GraphNodeNeighbour neighbour: (List<GraphNodeNeighbour>) (List) node.getNeighbours()) {
                populateGraphNodeNeighbours0(neighbour.getSpeed(), neighbour.getOriginalNodeId(), graph.getNode(neighbour.getUniqueIdentifier()).getLocation().getFacilityId());
            }

            // Only the node call is guarded: a failing node is logged and skipped after its
            // neighbours have already been sent, while a failure while sending neighbours
            // propagates out of updateGraph.
            try {
                populateInterFacilityNode0(node.getStartNode().getId(), node.getStartNode().getX(), node.getStartNode().getY(), node.getStartNode().getLevel(), node.getEndNode().getId(), node.getEndNode().getX(), node.getEndNode().getY(), node.getEndNode().getLevel(), node.getStartFacilityId(), node.getEndFacilityId(), node.getLocation().getVenueId(), NodeInterface.stringFromType(node.getType()), node.getTravelTime(), node.isStartNode(), node.getIsAccessible(), node.isComfortable());
            } catch (Exception e) {
                Plog.e("Exception while trying to populater interfacility node (" + e.getLocalizedMessage() + ")");
            }
        }
        for (FacilityGraph facilityGraph : graph.getFacilityGraphMap().values()) {
            int facilityId = facilityGraph.getFacility().getFacilityId();
            for (PortalNode node : facilityGraph.getPortalNodeMap().values()) {
                for (GraphNodeNeighbour neighbour: (List<GraphNodeNeighbour>) (List) node.getNeighbours()) {
                    populateGraphNodeNeighbours0(neighbour.getSpeed(), neighbour.getOriginalNodeId(), graph.getNode(neighbour.getUniqueIdentifier()).getLocation().getFacilityId());
                }

                try {
                    populatePortalNode0(node.getStartNode().getId(), node.getStartNode().getX(), node.getStartNode().getY(), node.getStartNode().getLevel(), node.getEndNode().getId(), node.getEndNode().getX(), node.getEndNode().getY(), node.getEndNode().getLevel(), NodeInterface.stringFromType(node.getType()), node.getTravelTime(), node.isStartNode(), node.getIsAccessible(), node.isComfortable(), facilityId, venueId);
                } catch (Exception exception) {
                    Plog.e("Exception while trying to populate portal node (" + exception.getLocalizedMessage() +")");
                }
            }

            for(LevelGraph levelGraph : facilityGraph.getLevelGraphMap().values()){
                int levelId = levelGraph.getLevel();
                // The level's node map yields untyped values, so each one is cast to GraphNode
                // before its portal neighbours and neighbours are sent.
                for (Object levelNode: levelGraph.getAllNodes().values()) {
                    GraphNode node = (GraphNode) levelNode;
                    for (String neighbourId: node.getPortalNeighbours()) {
                        populateGraphNodePortalNeighbours0(neighbourId);
                    }

                    for (GraphNodeNeighbour neighbour: (List<GraphNodeNeighbour>) (List) node.getNeighbours()) {
                        populateGraphNodeNeighbours0(neighbour.getSpeed(), neighbour.getOriginalNodeId(), graph.getNode(neighbour.getUniqueIdentifier()).getLocation().getFacilityId());
                    }

                    populateGraphNode0(node.getOriginalNodeId(), node.getLocation().getX(), node.getLocation().getY(), levelId, venueId, facilityId);
                }
                populateLevelGraph0(venueId, facilityId, levelId);
            }

            populateFacilityGraph0(venueId, facilityId);
        }

        populateVenueGraph0(venueId);
        updateGraph0(cppPathManager);
    }

    /**
     * A null or empty list is ignored and the old walls kept; only the count is passed natively,
     * and per-wall data is exposed through the index accessors.
     */
    public void updateWalls(List<Wall> newWalls) {
        if (newWalls != null && newWalls.size() > 0) {
            walls = newWalls;
            updateWalls0(cppPathManager, walls.size());
        }
    }

    public int venueOfWall(int wallIndex) {
        return walls.get(wallIndex).getVenueId();
    }

    /**
     * Copies both buffers into new lists so the node keeps its own neighbours; the buffers
     * themselves are not cleared here.
     */
    public static void populateGraphNode(long originalNodeId, float x, float y, int level, int venueId, int facilityId) {
        GraphNode newNode = new GraphNode(
                originalNodeId,
                x,
                y,
                level,
                venueId,
                facilityId,
                new ArrayList<>(neighbours),
                new ArrayList<>(portalNeighbours));

        pathNodes.add(newNode);
    }

    /**
     * A neighbour that fails isValid is dropped without a log entry.
     */
    public static void populateGraphNodeNeighbours(int speed, long neighbourOriginalNodeId, int neighbourFacilityId) {
        GraphNodeNeighbour neighbour = new GraphNodeNeighbour(
                speed,
                neighbourOriginalNodeId,
                neighbourFacilityId);
        if (neighbour.isValid()) {
            neighbours.add(neighbour);
        }
    }

    /**
     * Converts a portal identifier to its original numeric id through graph, so a graph must
     * already be set.
     */
    public static void populateGraphNodePortalNeighbours(String neighbourPortalNodeIdentifier) {
        Long pathPortalNodeID = graph.getNode(neighbourPortalNodeIdentifier).getOriginalNodeId();
        portalNeighbours.add(pathPortalNodeID);
    }

    /**
     * The type string is parsed through a throwaway PortalNode. A valid node takes every buffered
     * neighbour and is appended to pathNodes; an invalid one is only logged, and its neighbours
     * stay in the buffer.
     */
    public static void populateInterFacilityNode(long originalNodeId, float x, float y, int level, long neighbourOriginalNodeId, float neighbourX, float neighbourY, int neighbourLevel, int originalFacilityId, int neighbourFacilityId, String type, int speed, boolean isStartNode, boolean isAccessible, boolean isIAPNComfortable) {
        StartEndNode startNode = new StartEndNode(
                originalNodeId,
                x,
                y,
                level);

        StartEndNode endNode = new StartEndNode(
                neighbourOriginalNodeId,
                neighbourX,
                neighbourY,
                neighbourLevel);

        InterFacilityPortalNode newNode = new InterFacilityPortalNode(
                startNode,
                endNode,
                isStartNode,
                originalFacilityId,
                neighbourFacilityId,
                new PortalNode().typeFromString(type),
                speed,
                isAccessible,
                isIAPNComfortable);

        if (newNode.isValid()) {
            for (NeighbourInterface neighbour: neighbours) {
                newNode.addNeighbour(neighbour);
            }
            pathNodes.add(newNode);
            Plog.v("Adding interfacility portal node " + newNode);
        } else {
            Plog.w("Interfacility portal node is not valid. " + newNode);
        }
    }

    /**
     * Same flow as the inter-facility version, but the facility id is wrapped in a new Facility
     * and the node is built as a PortalNode; an invalid node is logged at error level.
     */
    public static void populatePortalNode(long originalNodeId, float x, float y, int level, long neighbourOriginalNodeId, float neighbourX, float neighbourY, int neighbourLevel, String type, int speed, boolean isStartNode, boolean isAccessible, boolean isComfortable, int facilityId) {
        StartEndNode startNode = new StartEndNode(
                originalNodeId,
                x,
                y,
                level);

        StartEndNode endNode = new StartEndNode(
                neighbourOriginalNodeId,
                neighbourX,
                neighbourY,
                neighbourLevel);

        PortalNode newNode = new PortalNode(
                startNode,
                endNode,
                isStartNode,
                new PortalNode().typeFromString(type),
                speed,
                isAccessible,
                isComfortable,
                new Facility(facilityId));

        if (newNode.isValid()) {
            for (NeighbourInterface neighbour: neighbours) {
                newNode.addNeighbour(neighbour);
            }
            pathNodes.add(newNode);
        } else {
            Plog.e("Portal node (start) is not valid.");
        }
    }

    /**
     * Replaces currentPath with a new Path over the same pathNodes list and sets the three path
     * measures, then adds directions when turn-by-turn is enabled.
     */
    public static void setPathVariables(float travelCost, float walkingDistance, float travelTime) {
        currentPath = new Path();
        currentPath.setNodes(pathNodes);
        currentPath.setTravelCost(travelCost);
        currentPath.setWalkingDistance(walkingDistance);
        currentPath.setTravelTime(travelTime);
        if (isTurnByTurnDirectionEnabled) {
            directionManager.addDirections(currentPath);
        }
    }

    /**
     * Queues this single destination, then runs the native calculation. The result is handled as
     * in getCurrentPath: null if no nodes were collected, otherwise a copy followed by a reset.
     */
    public Path calculatePath(Location startLocation, Location finalLocations) {
        populateDestination0(finalLocations.getVenueId(), finalLocations.getFacilityId(), finalLocations.getLevel(), finalLocations.getX(), finalLocations.getY());
        calculatePath0(cppPathManager, startLocation.getVenueId(), startLocation.getFacilityId(), startLocation.getLevel(), startLocation.getX(), startLocation.getY());

        if (pathNodes.isEmpty()) {
            return null;
        } else {
            Path returnPath = currentPath.copy();
            cleanPathVariables();
            return returnPath;
        }
    }

    /**
     * Queues every destination before calculating; with an empty list no destination is queued at
     * all.
     */
    public Path calculatePath(Location startLocation, List<Location> finalLocations) {
        for (Location location: finalLocations) {
            populateDestination0(location.getVenueId(), location.getFacilityId(), location.getLevel(), location.getX(), location.getY());
        }
        calculatePath0(cppPathManager, startLocation.getVenueId(), startLocation.getFacilityId(), startLocation.getLevel(), startLocation.getX(), startLocation.getY());

        if (pathNodes.isEmpty()) {
            return null;
        } else {
            Path returnPath = currentPath.copy();
            cleanPathVariables();
            return returnPath;
        }
    }
}
