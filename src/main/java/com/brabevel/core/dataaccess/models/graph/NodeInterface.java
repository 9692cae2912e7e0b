/*
 * Abstract base for map-drawable graph nodes: it holds the identifier, type, location and
 * neighbour list, and leaves copying, identity and neighbour access to subclasses. Node types are
 * turned into text by stringFromType and getUserFriendlyPortalString, and back into types by
 * typeFromString. getNodeClass groups types into coarser classes by dispatching on getType(),
 * which subclasses override. The MapDrawable methods return fixed values, except getIdentifier,
 * which returns the uniqueIdentifier field.
 */
package com.brabevel.core.dataaccess.models.graph;

import com.brabevel.core.dataaccess.models.poi.ZoomLevel;
import com.brabevel.core.map.ui.MapDrawable;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.positioning.model.Location;
import com.brabevel.core.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class NodeInterface implements MapDrawable, Serializable {

    public static final String TAG = NodeInterface.class.getSimpleName();

    /////////////////////////////////////////////////////////////////

    public enum NodeType {
        Unknown,
        Regular,
        Rotation,
        Turn,
        Lift,
        Escalator,
        Travelator,
        AngularStairs,
        RotationalStairs,
        ServiceLift,
        SecurityControl,
        BorderControl,
        Ramp,
        Steps,
        ServiceStairs,
        Train
    };

    /**
     * Gives the display name for a type, with spaces in multi-word names such as "Angular Stairs".
     * A null type throws NullPointerException from the switch.
     */
    public static String stringFromType(NodeType type) {

        switch (type) {

            case Regular:
                return "Regular";
            case Rotation:
                return "Rotation";
            case Turn:
                return "Turn";
            case Lift:
                return "Lift";
            case Escalator:
                return "Escalator";
            case Travelator:
                return "Travelator";
            case AngularStairs:
                return "Angular Stairs";
            case RotationalStairs:
                return "Rotational Stairs";
            case ServiceLift:
                return "Service Lift";
            case SecurityControl:
                return "Security Control";
            case BorderControl:
                return "Border Control";
            case Ramp:
                return "Ramp";
            case Steps:
                return "Steps";
            case ServiceStairs:
                return "Service Stairs";
            case Train:
                return "Train";
            case Unknown:
                return "Unknown";

        }

        // Every constant has a case, but Java still needs a return after a switch over an enum.
        return "Unknown";
    }

    /**
     * Like stringFromType, but it groups variants: AngularStairs, RotationalStairs and
     * ServiceStairs all give "Stairs", and ServiceLift gives "Lift". It uses no instance state.
     */
    public String getUserFriendlyPortalString(NodeType type) {

        switch (type) {

            case Regular:
                return "Regular";
            case Rotation:
                return "Rotation";
            case Turn:
                return "Turn";
            case Lift:
                return "Lift";
            case Escalator:
                return "Escalator";
            case Travelator:
                return "Travelator";
            case AngularStairs:
                return "Stairs";
            case RotationalStairs:
                return "Stairs";
            case ServiceLift:
                return "Lift";
            case SecurityControl:
                return "Security Control";
            case BorderControl:
                return "Border Control";
            case Ramp:
                return "Ramp";
            case Steps:
                return "Steps";
            case ServiceStairs:
                return "Stairs";
            case Train:
                return "Train";
            case Unknown:
                return "Unknown";

        }

        return "Unknown";
    }

    /////////////////////////////////////////////////////////////////

    public String uniqueIdentifier;
    public NodeType type;
    public Location location;
    public List<NeighbourInterface> neighbours = new ArrayList<>();

    /////////////////////////////////////////////////////////////////

    public abstract NodeInterface copy();

    /////////////////////////////////////////////////////////////////

    public abstract String getUniqueIdentifier();
    public abstract Long getOriginalNodeId();

    public abstract Location getLocation();
    public abstract List<NeighbourInterface> getNeighbours();

    /**
     * This default ignores the type field and returns Unknown. Subclasses override it, and
     * getNodeClass reads the type through this method.
     */
    public NodeType getType() {
        return NodeType.Unknown;
    }

    /**
     * Delegates to location, which must be set first or this throws NullPointerException.
     */
    public float getX() {
        return location.getX();
    }

    public float getY() {
        return location.getY();
    }

    /////////////////////////////////////////////////////////////////

    public abstract boolean isEqual(NodeInterface node);

    /////////////////////////////////////////////////////////////////

    public NodeClass getNodeClass() {

        // Turn and Rotation are Virtual, Train alone is XPortal, and the other eleven non-Regular
        // types are Portal. Unknown has no case, so it reaches the final return.
        switch (getType()) {

            case Regular:
                return NodeClass.Regular;
            case Turn:
            case Rotation:
                return NodeClass.Virtual;
            case AngularStairs:
            case RotationalStairs:
            case Escalator:
            case Lift:
            case ServiceLift:
            case Travelator:
            case SecurityControl:
            case ServiceStairs:
            case BorderControl:
            case Ramp:
            case Steps:
                return NodeClass.Portal;
            case Train:
                return NodeClass.XPortal;
        }

        return NodeClass.Unknown;
    }

    /**
     * Counts Train as a portal, unlike getNodeClass, which gives Train its own XPortal class. It
     * reads the type field declared here, not getType().
     */
    public boolean isPortalType() {
        return !(type == NodeType.Regular || type == NodeType.Turn || type == NodeType.Rotation || type == NodeType.Unknown);
    }

    public enum NodeClass {

        Unknown,
        Regular,
        Portal,
        XPortal,
        Virtual

    }

    /**
     * Maps text to a type after normalizing it with StringUtil. Several spellings share a type:
     * "passportcontrol" and "bordercontrol" both give BorderControl, and "interfacilityportal",
     * "shuttle", "metro" and "train" all give Train.
     */
    public NodeType typeFromString (String typeString) {

        // Null is handled first because a switch on a null String throws NullPointerException.
        if (typeString == null) {
            Plog.w("Node type string is null");
            return NodeType.Unknown;
        }

        typeString = StringUtil.removeSpaceDashUnderScoreAndUncapitalize(typeString);

        // The cases are lowercase with no separators and are compared exactly with the normalized
        // string. Regular, Turn, Rotation and Unknown have no spelling here, so text for them,
        // like any unmatched text, logs a warning and yields Unknown.
        switch (typeString) {

            case "stairs":
            case "angularstairs":
                return NodeType.AngularStairs;
            case "rotationalstairs":
                return NodeType.RotationalStairs;
            case "lift":
                return NodeType.Lift;
            case "serviceelevator":
                return NodeType.ServiceLift;
            case "escalator":
                return NodeType.Escalator;
            case "movingband":
            case "travelator":
                return NodeType.Travelator;
            case "securitycontrol":
                return NodeType.SecurityControl;
            case "passportcontrol":
            case "bordercontrol":
                return NodeType.BorderControl;
            case "ramp":
                return NodeType.Ramp;
            case "steps":
                return NodeType.Steps;
            case "servicestairs":
                return NodeType.ServiceStairs;
            case "interfacilityportal":
            case "shuttle":
            case "metro":
            case "train":
                return NodeType.Train;


        }
        Plog.w("Node type string '"+typeString+"' cannot be recognised");
        return NodeType.Unknown;
    }


    /**
     * Nodes report fixed drawing settings: not rotatable, not interactive, and shown from
     * ZoomLevel.out through ZoomLevel.in.
     */
    @Override
    public boolean isRotatable() {
        return false;
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public ZoomLevel getMinZoomLevel() {
        return ZoomLevel.out;
    }

    @Override
    public ZoomLevel getMaxZoomLevel() {
        return ZoomLevel.in;
    }

    /**
     * Returns the uniqueIdentifier field, which stays null until a subclass sets it.
     */
    @Override
    public String getIdentifier() {
        return uniqueIdentifier;
    }
}
