/*
 * Models one step of a route between graph nodes, with its kind, its end nodes, distance, travel
 * time, turn angle and a text shown to the user. A caller builds one with the no-argument
 * constructor, which injects the Android Context, then calls one init method. That method sets the
 * nodes and the type, then calls produceMessage, which builds the text from localized string
 * resources and names looked up through the Pointr configuration and map managers. The message is
 * built only at that moment, so nodes and type must be set before it runs, and later field changes
 * do not update it.
 */
package com.brabevel.core.pathfinding.directions;

import android.content.Context;

import androidx.annotation.Keep;

import com.brabevel.core.R;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.configuration.FacilityConfiguration;
import com.brabevel.core.dataaccess.models.graph.NodeInterface;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.management.ConfigurationManagerBase;
import com.brabevel.core.management.MapManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.nativecore.wrappers.Plog;

import java.util.concurrent.TimeUnit;

public class PathDirection {

    public static final String TAG = "PathDirection";
    public NodeInterface startNode;
    public NodeInterface endNode;

    public float walkingDistance;
    /**
     * Held in seconds: getTravelTime returns it as-is for SECONDS and divides it by 60 for
     * MINUTES.
     */
    public float travelTime;

    public PathDirectionType type;

    /**
     * Only the two turn init methods store a caller's angle; every other init method resets it to
     * 0.
     */
    public float angle;

    @Dependency
    public Context context;

    /**
     * Follows configuration manager, then facility configuration, then its facility settings, and
     * returns "Unknown" with a verbose log at the first missing link, so the shuttle message
     * always gets some name.
     */
    private String getFacilityName(int facilityId) {
        ConfigurationManagerBase configurationManager = Pointr.getPointr().getConfigurationManager();
        if (configurationManager == null) {
            Plog.v("Configuration manager is null, cannot find facility name.");
            return "Unknown";
        }

        CoreConfiguration config = configurationManager.getConfigurationForFacility(new Facility(facilityId));
        if (config == null) {
            Plog.v("Configuration for facility is absent, cannot find facility name.");
            return "Unknown";
        }

        FacilityConfiguration facilityConfiguration = config.getFacilityConfiguration();
        if (facilityConfiguration == null) {
            Plog.v("Configuration for facility is null, cannot find facility name.");
            return "Unknown";
        }

        return facilityConfiguration.getName();
    }

    /**
     * Returns null when the map manager is missing, and that null goes straight into the
     * level-change message.
     */
    private String getLevelName(int level, int facilityId) {
        MapManager mapManager = Pointr.getPointr().getMapManager();
        if (mapManager == null) {
            Plog.e("Cannot get map manager, will not be able to return level names.");
            return null;
        }

        return mapManager.getLevelName(level, facilityId);
    }

    @Keep
    public enum PathDirectionType {
        GO_STRAIGHT,
        TURN_SLIGHT_LEFT_AND_KEEP_STRAIGHT,
        TURN_LEFT,
        TURN_SLIGHTLY_RIGHT_AND_KEEP_STRAIGHT,
        TURN_RIGHT,
        CHANGE_LEVEL,
        CHANGE_FACILITY,
        ROTATE_BACK,
        ROTATE_RIGHT,
        ROTATE_LEFT,
        PREPARE_TURN_RIGHT,
        PREPARE_TURN_LEFT,
        SECURITY,
        BORDER_CONTROL
    }

    /**
     * Set by produceMessage when an init method or the type constructor runs; setters for distance
     * and time leave it unchanged.
     */
    public String message;

    public PathDirection(PathDirectionType type) {
        this.startNode = null;
        this.endNode = null;
        this.type = type;
        this.message = produceMessage();
        this.angle = 0f;
    }


    public PathDirection() {
        Injector.satisfyDependencies(this);
    }

    public PathDirection initBorderControlDirection(NodeInterface start, NodeInterface end){
        this.startNode = start;
        this.endNode = end;

        type = PathDirectionType.BORDER_CONTROL;
        this.message = produceMessage();
        angle = 0f;
        return this;
    }

    public PathDirection initSecurityDirection(NodeInterface start, NodeInterface end){
        this.startNode = start;
        this.endNode = end;

        type = PathDirectionType.SECURITY;
        this.message = produceMessage();
        angle = 0f;
        return this;
    }

    /**
     * Both nodes must be non-null, because the message compares their levels and reads the start
     * node's portal type.
     */
    public PathDirection initChangeFloorDirectionFrom(NodeInterface start, NodeInterface end){
        startNode = start;
        endNode = end;

        type = PathDirectionType.CHANGE_LEVEL;
        this.message = produceMessage();
        angle = 0f;
        return this;
    }

    /**
     * The end node must be non-null, because the message names the facility from its location's
     * facility id.
     */
    public PathDirection initChangeFacilityDirectionFrom(NodeInterface start, NodeInterface end){
        startNode = start;
        endNode = end;

        type = PathDirectionType.CHANGE_FACILITY;
        this.message = produceMessage();
        angle = 0f;
        return this;
    }

    public PathDirection initStraightDirectionFrom(NodeInterface start, NodeInterface end) {
        startNode = start;
        endNode = end;

        type = PathDirectionType.GO_STRAIGHT;
        this.message = produceMessage();
        angle = 0f;
        return this;
    }

    /**
     * The end node is cleared because the turn message depends only on the type, not on the nodes.
     */
    public PathDirection initTurnDirectionAtNode(NodeInterface node, boolean isLeft, float angle) {
        this.startNode = node;
        this.endNode = null;
        this.type = isLeft ? PathDirectionType.TURN_LEFT : PathDirectionType.TURN_RIGHT;
        this.message = produceMessage();
        this.angle = angle;
        return this;
    }

    public PathDirection initTurnSlightDirectionAtNode(NodeInterface node, boolean isLeft, float angle) {
        this.startNode = node;
        this.endNode = null;
        this.type = isLeft ? PathDirectionType.TURN_SLIGHT_LEFT_AND_KEEP_STRAIGHT : PathDirectionType.TURN_SLIGHTLY_RIGHT_AND_KEEP_STRAIGHT;
        this.message = produceMessage();
        this.angle = angle;
        return this;
    }

    /**
     * Goes through the no-argument constructor so the copy gets its own injected context. Nodes
     * are copied through NodeInterface.copy, and the message is carried over as is, not rebuilt.
     */
    public PathDirection copy() {
        PathDirection copy = new PathDirection();
        copy.startNode = startNode == null ? null : startNode.copy();
        copy.endNode = endNode == null ? null : endNode.copy();
        copy.type = type;
        copy.message = message;
        copy.walkingDistance = walkingDistance;
        copy.travelTime = travelTime;
        copy.angle = angle;
        return copy;
    }

    private String produceMessage() {
        switch (type) {
            case GO_STRAIGHT:
            case TURN_RIGHT:
            case TURN_LEFT:
            case TURN_SLIGHT_LEFT_AND_KEEP_STRAIGHT:
            case TURN_SLIGHTLY_RIGHT_AND_KEEP_STRAIGHT:
                return context.getString(R.string.follow_line_text);
            case CHANGE_LEVEL:
                // With the start on level 1 and the end on level 3, the upper-floor text is used.
                // Equal levels fall into the lower-floor branch. The portal wording comes from the
                // start node's type, and the level name comes from the end node's level and
                // facility.
                if (endNode.getLocation().getLevel() > startNode.getLocation().getLevel())
                    return String.format(context.getString(R.string.upper_floor_direction_message), startNode.getUserFriendlyPortalString(startNode.getType()), getLevelName(endNode.getLocation().getLevel(), endNode.getLocation().getFacilityId()));
                else
                    return String.format(context.getString(R.string.lower_floor_direction_message), startNode.getUserFriendlyPortalString(startNode.getType()), getLevelName(endNode.getLocation().getLevel(), endNode.getLocation().getFacilityId()));
            case CHANGE_FACILITY:
                return String.format(context.getString(R.string.shuttle_direction_message), getFacilityName(endNode.getLocation().getFacilityId()));
            case ROTATE_BACK:
            case ROTATE_RIGHT:
            case ROTATE_LEFT:
            case PREPARE_TURN_LEFT:
            case PREPARE_TURN_RIGHT:
                // These types use a fixed English string instead of a string resource, so they are
                // not localized.
                return "Please follow the line";
            case SECURITY:
            case BORDER_CONTROL:
                // Here the node type name comes from the start node, so that node must be
                // non-null.
                return "Please go through " + NodeInterface.stringFromType(startNode.getType());
            // Every current constant has a case, so this branch runs only if a constant is added
            // without one.
            default:
                Plog.w("Failed to find user-friendly message for direction");
                return null;
        }
    }

    public void setWalkingDistance(float walkingDistance) {
        this.walkingDistance = walkingDistance;
    }

    public void setTravelTime(float travelTime) {
        this.travelTime = travelTime;
    }

    public NodeInterface getStartNode() {
        return startNode;
    }

    public PathDirectionType getType() {
        return type;
    }

    /**
     * The cast truncates toward zero, so 12.9 becomes 12.
     */
    public int getWalkingDistance() {
        return (int) walkingDistance;
    }

    public int getTravelTime(TimeUnit unit) {
        switch (unit) {
            case MINUTES:
                // The truncating cast turns 150 seconds into 2 minutes, and 59 seconds into 0.
                return (int) (travelTime / 60f);
            case SECONDS:
                return (int) travelTime;
        }

        // Invalid time unit option
        return 0;
    }

    /**
     * May be null if produceMessage fell to its default branch.
     */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
