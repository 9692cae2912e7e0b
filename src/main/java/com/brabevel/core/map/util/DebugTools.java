/*
 * Draws optional debugging overlays on a map view: beacon markers coloured by distance, extra
 * position markers ("clones"), graph nodes with lines to their neighbours, and filled wall
 * outlines, plus an on-screen joystick control. The constructor loads the enabled tool set from
 * the user interface configuration. It subscribes to position and wall updates only when the
 * Beacons or Walls tool is on, and to configuration updates once the tool set has loaded. destroy
 * removes those subscriptions under the same conditions. The show methods record the last facility
 * and level drawn, so the wall and configuration callbacks can clear and redraw on the UI thread.
 */
package com.brabevel.core.map.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brabevel.core.R;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.configuration.UserInterfaceConfiguration;
import com.brabevel.core.dataaccess.models.graph.FacilityGraph;
import com.brabevel.core.dataaccess.models.graph.LevelGraph;
import com.brabevel.core.dataaccess.models.graph.NeighbourInterface;
import com.brabevel.core.dataaccess.models.graph.NodeInterface;
import com.brabevel.core.dataaccess.models.graph.VenueGraph;
import com.brabevel.core.dataaccess.models.wall.Corner;
import com.brabevel.core.dataaccess.models.wall.Wall;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.dependencyinjection.ObjectFactory;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.ConfigurationManagerBase;
import com.brabevel.core.management.GraphManager;
import com.brabevel.core.management.MapManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.PositionManager;
import com.brabevel.core.management.WallManager;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.map.DebugTool;
import com.brabevel.core.map.ui.BasePointrMapView;
import com.brabevel.core.map.ui.BeaconView;
import com.brabevel.core.map.ui.MapDrawable;
import com.brabevel.core.map.ui.NodeView;
import com.brabevel.core.map.ui.PinControlView;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.positioning.model.DisplayBeacon;
import com.brabevel.core.positioning.model.DisplayPeripheralWithTimestamp;
import com.jalralio.tileview.geom.CoordinateTranslater;
import com.jalralio.tileview.paths.CompositePathView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Singleton
public class DebugTools implements ConfigurationManagerBase.Listener, PositionManager.DebugListener, WallManager.Listener {
    public static final String TAG = "DebugTools";
    /**
     * Logged with a suffix by tryShowNodes and tryShowWalls when the map reference is null.
     */
    public static final String NO_MAP_ERROR = "There should be a PointrTileMap in the same hierarchy level with DebugConsole";

    public BasePointrMapView map;
    public EnumSet<DebugTool> tools;
    public UserInterfaceConfiguration mapConfig;
    public PinControlView pinControlView;

    /**
     * Resolved once in the constructor: cyan fills walls, purple strokes node edges.
     */
    public final int transparentCyan;
    public final int transparentPurple;
    /**
     * Both stay null until tryShowNodes or tryShowWalls runs; the callbacks redraw only when both
     * are set.
     */
    public Integer currentLevel;
    public Facility currentFacility;


    public final MapManager mapManager;

    public List<Integer> levels;
    /**
     * Holds the views that clearBeacons removes from the map; cloneViews holds the markers added
     * by tryShowClones.
     */
    public List<BeaconView> beaconViews = new ArrayList<>();
    public List<View> cloneViews = new ArrayList<>();
    /**
     * Prepended to drawable identifiers so cloneOrBeaconViewForDrawable can tell a beacon drawable
     * from a clone.
     */
    public static final String beaconDrawablePrefix = "beacon_";
    public static final String cloneDrawablePrefix = "clone_";


    public DebugTools(BasePointrMapView basePointrMapView) {
        // Runs first, so the instance is registered even when a later configuration lookup fails
        // and the constructor returns early.
        ObjectFactory.mapClassToObject(DebugTools.class, this);

        map = basePointrMapView;
        transparentCyan = map.getResources().getColor(R.color.transparent_cyan);
        transparentPurple = map.getResources().getColor(R.color.transparent_purple);
        this.mapManager = Pointr.getPointr().getMapManager();
        // Falls back to an empty list when the map manager is missing, so levels is never null
        // after this line.
        this.levels = mapManager != null ? mapManager.getLevelList() : new ArrayList<>(0);

        // Enable debugTools
        CoreConfiguration coreConfiguration = Injector.findObjectForClass(CoreConfiguration.class);
        // Each early return leaves mapConfig or tools unset and skips all listener registration,
        // so later methods expect a complete configuration.
        if (coreConfiguration == null) {
            Plog.w("There is something wrong, cannot create CoreConfiguration from injector");
            return;
        }

        mapConfig = coreConfiguration.getUserInterfaceConfiguration();
        if (mapConfig == null) {
            Plog.w("Cannot get userInterfaceConfig from coreconfig");
            return;
        }

        tools = mapConfig.getEnabledDebugTools();
        if (tools == null) {
            Plog.w("Cannot get enabledDebugTools from userInterfaceConfig");
            return;
        }

        // Subscribing only for enabled tools means onChosenBeacons and onWallUpdated are called
        // only when their tool is on.
        if (tools.contains(DebugTool.Beacons)) {
            PositionManager positionManager = Pointr.getPointr().getPositionManager();
            if (positionManager != null) {
                positionManager.addDebugListener(this);
            }
        }
        if (tools.contains(DebugTool.Walls)) {
            WallManager wallManager = Pointr.getPointr().getWallManager();
            if (wallManager != null) {
                wallManager.addListener(this);
            }
        }

        Advertiser configManager = Pointr.getPointr().getConfigurationManager();
        if (configManager != null) {
            configManager.addListener(this);
        }
    }

    /**
     * Expects a non-empty list, because the first distance seeds both bounds. With distances 3, 1,
     * 7: min and max start at 3; the 1 sets min and continues; the 7 sets max, giving (1, 7).
     * Skipping the max check after a new min does no harm, since a value below min cannot exceed
     * max.
     */
    private Pair<Float, Float> calculateMinMax(List<DisplayBeacon> beacons) {
        float min = beacons.get(0).getDistance();
        float max = min;
        for (int i = 0; i < beacons.size(); i++) {
            DisplayBeacon b = beacons.get(i);
            if (b.getDistance() < min) {
                min = b.getDistance();
                continue;
            }

            if (b.getDistance() > max) {
                max = b.getDistance();
                continue;
            }
        }

        return new Pair<>(min, max);
    }


    /**
     * Removes each tracked marker from the map, then empties the list so the same views are not
     * removed again.
     */
    private void clearBeacons() {
        // remove all beaconViews from all subviews
        for(int i = 0; i < beaconViews.size(); i++) {
            View view = beaconViews.get(i);
            map.removeMarker(view);
        }

        // after we removed all beaconViews from subviews, clear the list
        beaconViews.clear();
    }

    private void clearClones() {
        // remove all cloneViews from all subviews
        for(int i = 0; i < cloneViews.size(); i++) {
            map.removeMarker(cloneViews.get(i));
        }

        // after we removed all cloneViews from subviews, clear the list
        cloneViews.clear();
    }

    /**
     * Picks a colour by distance band. For example, 0.5 gives red, 1.5 gives orange (255, 165, 0),
     * 10 gives blue because it fails the "below 10" test, and 20 or more gives gray.
     */
    private int getColorFromDistance(float distance) {
        if (distance < 1) {
            return Color.RED;
        }
        if (distance < 2) {
            return Color.rgb(255, 165, 0);
        }
        if (distance < 10) {
            return Color.YELLOW;
        }
        if (distance < 20) {
            return Color.BLUE;
        }

        return Color.GRAY;
    }

    /**
     * Turns a map drawable back into a view. A "beacon_" identifier, set by tryShowBeacons, yields
     * a BeaconView. A "clone_" identifier, any other identifier, or a null identifier yields null.
     */
    public View cloneOrBeaconViewForDrawable(MapDrawable drawable) {
        if (drawable.getIdentifier() == null) {
            Plog.w("Cannot determine the type of drawable");
            return null;
        }

        if (drawable.getIdentifier().startsWith(beaconDrawablePrefix)) {
            // create and return a beacon view for display beacons
            DisplayBeacon beacon = (DisplayBeacon)drawable;
            BeaconView beaconView = new BeaconView(map.getContext());
            beaconView.setBeacon(beacon, getColorFromDistance(beacon.getDistance()));
            return beaconView;
        }

        if (drawable.getIdentifier().startsWith(cloneDrawablePrefix)) {
            // no view is created for clones
        }

        return null;
    }

    /**
     * Expects the constructor to have loaded mapConfig and tools. The joystick branch uses the
     * same condition as tryAttachJoystick and expects pinControlView to have been created there.
     */
    public void destroy() {
        if (tools.contains(DebugTool.Beacons)) {
            Pointr.getPointr().getPositionManager().removeDebugListener(this);
        }

        if (tools.contains(DebugTool.Walls)) {
            Pointr.getPointr().getWallManager().removeListener(this);
        }

        if (mapConfig.getShouldShowSimulationJoystick() || tools.contains(DebugTool.Joystick)) {
            mapManager.removeListener(pinControlView);
            pinControlView.bindPinControls(false);
        }

        Advertiser configManager = Pointr.getPointr().getConfigurationManager();
        if (configManager != null) {
            configManager.removeListener(this);
        }
    }

    @Override
    public void onChosenBeacons(List<DisplayBeacon> beacons) {
        if (tools.contains(DebugTool.Beacons)) {
            tryShowBeacons(beacons);
        }
    }

    /**
     * Peripheral updates are ignored; only chosen beacons are drawn.
     */
    @Override
    public void onDiscoveredPeripherals(HashMap<String, DisplayPeripheralWithTimestamp> perWithTimestamps) {

    }


    /**
     * Redraws only after some facility and level have been shown. It clears first so the walls are
     * not drawn twice. Walls and nodes are redrawn as enabled.
     */
    @Override
    public void onConfigurationUpdate() {
        if (currentLevel != null && currentFacility != null) {
            if (tools.contains(DebugTool.Walls)) {
                // Posted because reloadMarkers removes and adds views. The lambda reads
                // currentFacility and currentLevel when it runs, not when it is posted.
                map.getActivity().runOnUiThread(() -> {
                    reloadMarkers(currentFacility, currentLevel);
                });
            }
        }
    }

    @Override
    public void onConfigurationUpdateFail() { }

    /**
     * Needs Walls enabled. The UI-thread posts run in the order posted, so
     * the clear happens before walls and nodes are redrawn.
     */
    @Override
    public void onWallUpdated() {
        if (currentLevel != null && currentFacility != null) {
            if (tools.contains(DebugTool.Walls)) {
                // Uses three posts instead of reloadMarkers, so each redraw step runs as its own
                // UI-thread task.
                map.getActivity().runOnUiThread(() -> {
                    tryClear();
                });
                if (tools.contains(DebugTool.Walls)) {
                    map.getActivity().runOnUiThread(() -> {
                        tryShowWalls(currentFacility, currentLevel);
                    });
                }
                if (tools.contains(DebugTool.Nodes)) {
                    map.getActivity().runOnUiThread(() -> {
                        tryShowNodes(currentFacility, currentLevel);
                    });
                }
            }
        }
    }

    /**
     * Must run on the UI thread. It clears first so that walls and nodes drawn for an earlier
     * facility or level do not remain under the new ones.
     */
    public void reloadMarkers(Facility facility, int level) {
        tryClear();

        if (tools.contains(DebugTool.Walls)) {
            tryShowWalls(facility, level);
        }
        if (tools.contains(DebugTool.Nodes)) {
            tryShowNodes(facility, level);
        }
    }

    /**
     * Does nothing unless the simulation joystick or the Joystick tool is enabled. The map's
     * parent must be a ViewGroup.
     */
    public void tryAttachJoystick() {
        if (!mapConfig.getShouldShowSimulationJoystick() && !tools.contains(DebugTool.Joystick)) {
            return;
        }

        ViewGroup parent = (ViewGroup) map.getParent();

        pinControlView = new PinControlView(map.getContext());

        CoordinatorLayout.e params = new CoordinatorLayout.e(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // anchor the joystick to the map
        params.l = null;
        params.k = null;
        params.f = map.getId();
        params.d = Gravity.BOTTOM | Gravity.END;

        pinControlView.setLayoutParams(params);

        // Without a map manager the joystick is still added to the layout but gets no map updates.
        if (mapManager != null) {
            mapManager.addListener(pinControlView);
        }

        parent.addView(pinControlView);
    }

    /**
     * Clears the whole marker layout when Nodes or Beacons is on, and all composite paths when
     * Nodes or Walls is on, not just the items this class added.
     */
    public void tryClear() {
        if (tools.contains(DebugTool.Nodes) || tools.contains(DebugTool.Beacons)) {
            map.getMarkerLayout().removeAllViews();
        }

        if (tools.contains(DebugTool.Nodes) || tools.contains(DebugTool.Walls)) {
            map.getCompositePathView().clear();
        }
    }

    public void tryShowBeacons(List<DisplayBeacon> beacons) {
        // An empty list returns before anything is posted, so beacons already on the map stay in
        // place.
        if (beacons.size() == 0) {
            return;
        }

        map.getActivity().runOnUiThread(() -> {
            // add updated beacons
            for (int i = 0; i < beacons.size(); i++) {
                DisplayBeacon beacon =  beacons.get(i);
                // The prefix plus the beacon key lets cloneOrBeaconViewForDrawable create a
                // BeaconView for this drawable.
                beacon.setIdentifier(beaconDrawablePrefix + beacon.key());
                // Only beacons on the level the map currently shows are drawn. Each is removed and
                // then added again so its drawable reflects the new data.
                if (beacon.getFloor() == map.getCurrentLevel()) {
                    map.removeDrawable(beacon);
                    map.addDrawable(beacon);
                }
            }
        });
    }

    /**
     * Pairs xs and ys by index, so ys must be at least as long as xs. Each call replaces the
     * previous set of clone markers.
     */
    public void tryShowClones(List<Double> xs, List<Double> ys) {
        map.getActivity().runOnUiThread(() -> {
            // first clear the old clones (if any)
            clearClones();

            // add the new ones
            for (int i = 0; i < xs.size(); i++) {
                Double x = xs.get(i);
                Double y = ys.get(i);
                View view = new BeaconView(map.getContext());
                view.setAlpha(1.0f);
                map.addMarker(view, x,y, -0.5f, -0.5f);
                cloneViews.add(view);
            }
        });
    }

    /**
     * Draws one marker per node on the level and one line from the node to each neighbour. Unlike
     * tryShowWalls, it records the facility and level only after the Nodes and map checks pass.
     */
    public void tryShowNodes(Facility facility, int level) {
        if (!tools.contains(DebugTool.Nodes)) {

            return;
        }
        if (map == null) {
            Plog.w(NO_MAP_ERROR + ", nodes won't drawn");
            return;
        }
        currentFacility = facility;
        currentLevel = level;

        // A single Paint is shared by every edge drawn in this call.
        Paint paint = new Paint();
        paint.setColor(transparentPurple);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        GraphManager manager = Pointr.getPointr().getGraphManager();
        if (manager == null) {
            Plog.w("Graph manager is null. Cannot show nodes.");
            return;
        }

        VenueGraph venueGraph = manager.getGraph();
        if (venueGraph == null) {
            Plog.w("Venue graph is null. Cannot show nodes.");
            return;
        }

        FacilityGraph facilityGraph = venueGraph.getFacilityGraphMap().get(facility.getFacilityId());
        if (facilityGraph == null) {
            Plog.w("Facility graph is null. Cannot show nodes.");
            return;
        }

        LevelGraph levelGraph = facilityGraph.getLevelGraphMap().get(level);
        if (levelGraph == null) {
            Plog.w("Level graph is null. Cannot show nodes.");
            return;
        }

        Map<String, NodeInterface> allNodes = levelGraph.getAllNodes();

        for (Map.Entry<String, NodeInterface> stringNodeEntry : allNodes.entrySet()) {
            NodeInterface node = stringNodeEntry.getValue();

            NodeView nodeView = new NodeView(map.getContext());

            // Markers take the node's map coordinates directly, whereas paths below are built from
            // translated coordinates.
            map.addMarker(nodeView, node.getX(), node.getY(), -0.5f, -0.5f, node.isRotatable());

            CoordinateTranslater coordinateTranslater = map.getCoordinateTranslater();

            List<NeighbourInterface> neighbours = node.getNeighbours();
            for (int i = 0; i < neighbours.size(); i++) {
                String neighbourId = neighbours.get(i).getUniqueIdentifier();

                Path path = new Path();
                path.moveTo(coordinateTranslater.translateX(node.getLocation().getX()),
                        coordinateTranslater.translateY(node.getLocation().getY()));

                // Neighbours are looked up in the whole venue graph, not only this level graph.
                NodeInterface otherNode = venueGraph.getNode(neighbourId);
                path.lineTo(coordinateTranslater.translateX(otherNode.getLocation().getX()),
                        coordinateTranslater.translateY(otherNode.getLocation().getY()));

                CompositePathView.DrawablePath drawablePath = new CompositePathView.DrawablePath();
                drawablePath.paint = paint;
                drawablePath.path = path;

                map.drawPath(drawablePath);
            }
        }
    }

    /**
     * Records the facility and level before any check. If walls are not loaded yet, onWallUpdated
     * can later redraw them for this facility and level.
     */
    public void tryShowWalls(Facility facility, int level) {
        currentLevel = level;
        currentFacility = facility;

        if(!tools.contains(DebugTool.Walls)) {
            return;
        }
        if(map == null) {
            Plog.w(NO_MAP_ERROR + ", walls won't drawn");
            return;
        }

        Paint paint = new Paint();
        paint.setColor(transparentCyan);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);

        WallManager wallManager = Pointr.getPointr().getWallManager();
        if(wallManager == null) {
            Plog.w("Wall manager is null, cannot get the walls to paint.");
            return;
        }

        List<Wall> walls = wallManager.getWalls(level, facility.getFacilityId());
        if(walls == null || walls.isEmpty()) {
            Plog.w("Cannot draw walls (yet)");
            return;
        }

        CoordinateTranslater coordinateTranslater = map.getCoordinateTranslater();

        for (int wallIndex = 0; wallIndex < walls.size(); wallIndex++) {
            Wall wall = walls.get(wallIndex);

            // Every wall needs at least one corner, since the first corner seeds the path.
            List<Corner> allCorners = wall.getCorners();
            Corner startCorner = allCorners.get(0);

            Path path = new Path();
            path.moveTo(coordinateTranslater.translateX(startCorner.getX()),
                    coordinateTranslater.translateY(startCorner.getY()));

            // The loop starts at index 0, so the first segment has zero length. For corners A, B,
            // C the path is moveTo A, lineTo A, B, C, and FILL paints it as a closed triangle.
            for (int cornerIndex = 0; cornerIndex < allCorners.size(); cornerIndex++) {
                Corner corner = allCorners.get(cornerIndex);
                path.lineTo(coordinateTranslater.translateX(corner.getX()), coordinateTranslater.translateY(corner.getY()));
            }

            CompositePathView.DrawablePath drawablePath = new CompositePathView.DrawablePath();
            drawablePath.paint = paint;
            drawablePath.path = path;

            map.drawPath(drawablePath);
        }
    }
}
