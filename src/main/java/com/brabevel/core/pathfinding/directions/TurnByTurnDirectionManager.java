/*
 * Turns a path's node list into turn-by-turn directions and keeps them current as the walker
 * moves. addDirections builds one direction per node pair, adds turn directions where the route
 * bends, merges runs of level changes, then runs calculateRotation (which first applies
 * calculateActionNotification) and nearPortalCheck. updateDirections reruns those two steps and
 * may replace the path's first node with one at the current position. State shared between calls
 * is the position set through updatePosition and the static flag, which stops a leading rotation
 * hint from being added after a turn has been reached; the path's node and direction lists are
 * edited in place.
 */
package com.brabevel.core.pathfinding.directions;

import com.brabevel.DirectionVector;
import com.brabevel.PathFinder;
import com.brabevel.core.dataaccess.models.graph.GraphNode;
import com.brabevel.core.dataaccess.models.graph.NodeInterface;
import com.brabevel.core.dataaccess.models.poi.Poi;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Initializer;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.MapManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.VenueFacilityManager;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.pathfinding.Path;
import com.brabevel.core.pathfinding.directions.PathDirection.PathDirectionType;
import com.brabevel.core.positioning.model.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Singleton
public class TurnByTurnDirectionManager {

    public static final String TAG = PathDirection.class.getSimpleName();
    /**
     * Upper bound for a slight turn in addDirections: bends above 15 and below 60 degrees become
     * slight turns, and bends of 60 or more become full turns.
     */
    public static final float SLIGHT_TURN_THRESHOLD_IN_DEGREES = 60;
    /**
     * Half-width of the band either side of the current orientation in which calculateRotation
     * reports GO_STRAIGHT instead of a rotation.
     */
    public static final float STRAIGHT_DIRECTION_ANGLE = 60;
    /**
     * Bends of 15 degrees or less between consecutive segments produce no turn direction.
     */
    public static final float STRAIGHT_INFLECTION_THRESHOLD_IN_DEGREES = 15;
    public static final float ROTATION_ANGLE = 90;
    public static final float kAverageHumanWalkingSpeed = 1; // Meters per second
    public static float k1MinutePortalInsteadOfWalkingDistance = 40;

    /**
     * Distance thresholds compared against pathFinder.getDistance from the current position: under
     * 2 a prepare-to-turn step may be shown, under 0.5 it is dropped, and under 0.25 the turn is
     * treated as reached.
     */
    public static final float START_PREP_THRESHOLD = 2f;
    public static final float END_PREP_THRESHOLD = 0.5f;
    public static final float TURN_THRESHOLD = 0.25f;
    public static final float BREADCRUMB_THRESHOLD = 0.25f;
    /**
     * Set when a turn is reached in calculateActionNotification and cleared by addDirections or a
     * straight head in updateDirections; while set, calculateRotation adds no rotation hint. Being
     * static, it is shared by every instance.
     */
    public static boolean flag = false;
    /**
     * Maximum distance from the path's first node, as measured by distanceFromSetStart, at which
     * nearPortalCheck counts a level change as nearby; facility changes use the wider 40 limit
     * below.
     */
    public static final float nearPortalDistanceThreshold = 20; // m
    public static final float nearXPortalDistanceThreshold = 40; 


    /**
     * Supplies both the straight distance from the position to a node and the along-path distance
     * used by nearPortalCheck.
     */
    @Dependency
    public PathFinder pathFinder;

    // Rooms by floor
    public Map<Integer, List<Poi>> roomsByFloor;
    /**
     * Last position given to updatePosition; its coordinates, level and orientation are read by
     * the rotation and notification steps, so it must be set before addDirections or
     * updateDirections runs on a path with several nodes.
     */
    public Position position;

    private float getSpeed(){
        // TODO: Research this value. If it is variable, we should update it periodically and/or add animations.
        return kAverageHumanWalkingSpeed;
    }


    /**
     * Reworks the current step by looking at the distance to the start node of the direction after
     * it. Index i is the first direction that is not a rotation, and nextDirIndex - 1 always
     * refers back to i. A turn step, or any step within 2 of the next one, may become a
     * prepare-to-turn step, and when the position is close enough the step is removed together
     * with its node.
     */
    private void calculateActionNotification(Path path){

        if (path.getDirections() == null){
            return;
        }

        // At least two directions are needed, because the current step is judged against the start
        // of the one after it.
        if (path.getDirections().size() < 2){
            return;
        }

        PathDirection nextDir = null;
        PathDirection currentDir = null;
        int nextDirIndex = -1;

        for (int i = 0; i < path.getDirections().size(); i++){
            currentDir = path.getDirections().get(i);

            // Leading rotation hints are skipped, so the notification logic works on the first
            // real movement step.
            if (currentDir.type != PathDirectionType.ROTATE_BACK && currentDir.type != PathDirectionType.ROTATE_LEFT && currentDir.type != PathDirectionType.ROTATE_RIGHT){
                nextDirIndex = i + 1;
                // If the first non-rotation direction is the last one, there is no next direction;
                // the out-of-range get throws and the method leaves the path unchanged.
                try{
                    nextDir = path.getDirections().get(i+1);
                    break;
                }
                catch (Exception e){
                    return;
                }
            }
        }


         // Get distance to the next relevant dir direction
        float distance = pathFinder.getDistance(position,nextDir.getStartNode());

        // Adding prepare turn direction
        if (distance < START_PREP_THRESHOLD || currentDir.getType() == PathDirectionType.TURN_LEFT || currentDir.getType() == PathDirectionType.TURN_RIGHT || currentDir.getType() == PathDirectionType.TURN_SLIGHT_LEFT_AND_KEEP_STRAIGHT || currentDir.getType() == PathDirectionType.TURN_SLIGHTLY_RIGHT_AND_KEEP_STRAIGHT) {

            int facilityID; GraphNode newFakeFirstNode;
            // Chooses by the ordinal of the next direction's type. Ordinal 0 rebuilds the head of
            // the path and returns, ordinals 1 and 2 turn the current step into PREPARE_TURN_LEFT,
            // ordinals 3 and 4 turn it into PREPARE_TURN_RIGHT, and other ordinals leave it as it
            // is. Example: at 1.5 from the next start only this switch applies, since 1.5 is not
            // under 0.5 or 0.25.
            switch (nextDir.getType().ordinal()) {
                case 0:
                    // Replace the first node with the current position and drop the current direction
                    Facility currentFacility = Pointr.getPointr().getGeofenceManager().getCurrentFacility();
                    if (currentFacility == null) {
                        Plog.w("Current facility is null, cannot update path properly");
                        return;
                    }
                    facilityID = currentFacility.getFacilityId();
                    // The replacement node sits at the current position, with id 0 and empty link
                    // lists.
                    newFakeFirstNode = new GraphNode(0, position.getX(), position.getY(), position.getLevel(),
                                   resolveVenue(facilityID), facilityID, new ArrayList<>(), new ArrayList<>());
                    // Drops the old first node, then the current direction and the node at its
                    // index, and puts the position node at that index; with i = 0 the node list
                    // loses two entries and gains one.
                    path.getNodes().remove(0);
                    path.getDirections().remove(nextDirIndex - 1);
                    path.getNodes().remove(nextDirIndex - 1);
                    path.getNodes().add(nextDirIndex - 1,newFakeFirstNode);
                    return;

                // When the user approaches the turning node, we show a "Prepare to turn" notification
                case 1:
                case 2:
                    path.getDirections().remove(nextDirIndex - 1);
                    path.getDirections().add(nextDirIndex -1, new PathDirection(PathDirectionType.PREPARE_TURN_LEFT));
                    break;

                case 3:
                case 4:
                    path.getDirections().remove(nextDirIndex - 1);
                    path.getDirections().add(nextDirIndex - 1, new PathDirection(PathDirectionType.PREPARE_TURN_RIGHT));
                    break;

                default:
                    break;
            }

            // Within 0.5, a prepare-to-turn step at index i is removed, which shifts the next
            // direction down to i; if the next direction is a level change, whatever direction is
            // then at i is removed along with the node at i.
            if(distance < END_PREP_THRESHOLD){
                switch (path.getDirections().get(nextDirIndex - 1).type){
                    case PREPARE_TURN_LEFT:
                    case PREPARE_TURN_RIGHT:
                        path.getDirections().remove(nextDirIndex - 1);
                        break;
                }

                switch (nextDir.getType()){
                    case CHANGE_LEVEL:
                        path.getDirections().remove(nextDirIndex - 1);
                        path.getNodes().remove(nextDirIndex - 1);
                        break;
                    default:
                        break;
                }
            }
            // When the current step is a turn and the position is within 0.25, the entry at index
            // i and its node are dropped, and flag is set so calculateRotation does not put a
            // rotation hint back at the head.
            if(distance < TURN_THRESHOLD){
                switch (currentDir.type){
                    case TURN_SLIGHTLY_RIGHT_AND_KEEP_STRAIGHT:
                    case TURN_RIGHT:
                    case TURN_SLIGHT_LEFT_AND_KEEP_STRAIGHT:
                    case TURN_LEFT:

                        path.getDirections().remove(nextDirIndex - 1);
                        path.getNodes().remove(nextDirIndex - 1);

                        flag = true;
                        break;

                    default:
                        break;
                }
            }
        }
    }


    /**
     * Puts a rotation hint at the head of the path when the first real segment points away from
     * the current orientation. Angles within ±60 count as straight, angles strictly between 60 and
     * 150 count as a left rotation when negative or a right rotation when positive, and angles of
     * 150 or beyond count as rotate back. For example, -90 gives ROTATE_LEFT and 170 gives
     * ROTATE_BACK.
     */
    private void calculateRotation(Path path){

        // Runs first, so the notification step can edit the lists and set flag before the head of
        // the path is examined.
        calculateActionNotification(path);

        if(path.getNodes().size() <= 1){
            return;
        }

        PathDirectionType rotateDirection = null;
        NodeInterface nodeOne = null;
        NodeInterface nodeTwo = null;

        // get the first non-fake node and the node after it
        for(int i = 0; i < path.getNodes().size(); i++){
            // Rotation-type nodes are skipped, so the heading comes from the first segment that
            // starts at a non-Rotation node.
            if(!isNodeFake(path.getNodes().get(i))){

                nodeOne = path.getNodes().get(i);
                nodeTwo = i + 1 < path.getNodes().size() ? path.getNodes().get(i+1) : null;
                break;
            }
        }

        // If there is no such segment, for example when the only non-Rotation node is the last
        // one, the path is left as it is.
        if(nodeOne == null || nodeTwo == null) {
            return;
        }

        // find rotate direction
        float angle = new DirectionVector(nodeTwo.getLocation().getX() - nodeOne.getLocation().getX(), nodeTwo.getLocation().getY() - nodeOne.getLocation().getY()).getAngleRelativeTo(position.getOrientation());
        if((angle >= -STRAIGHT_DIRECTION_ANGLE && angle < 0) || (angle > 0 && angle <= STRAIGHT_DIRECTION_ANGLE) || angle == 0){
            rotateDirection = PathDirectionType.GO_STRAIGHT;
        } else if(angle > -150 && angle < -STRAIGHT_DIRECTION_ANGLE)
            rotateDirection = PathDirectionType.ROTATE_LEFT;
        else if(angle >= 150 || angle <= -150)
            rotateDirection = PathDirectionType.ROTATE_BACK;
        else if(angle > STRAIGHT_DIRECTION_ANGLE && angle < 150)
            rotateDirection = PathDirectionType.ROTATE_RIGHT;

        if(path.getDirections() == null || path.getDirections().size() == 0) {
            return;
        }

        // Nothing changes when the head already shows the computed rotation or is a level change.
        if(path.getDirections().get(0).type == rotateDirection || path.getDirections().get(0).type == PathDirectionType.CHANGE_LEVEL)
            return;

        // remove current rotateDirection on start of path
        if(path.getDirections().size() != 0){
            // A rotation at the head is taken out, with its node, only when that node is a
            // Rotation node, so a real first node is not dropped here.
            switch (path.getDirections().get(0).type){
                case ROTATE_BACK:
                case ROTATE_LEFT:
                case ROTATE_RIGHT:
                    if(isNodeFake(path.getNodes().get(0))){
                        path.getDirections().remove(0);
                        path.getNodes().remove(0);
                    }
                    break;
                default:
                    break;
            }
        }

        // add new rotateDirection on start of path if needed
        if(rotateDirection != PathDirectionType.GO_STRAIGHT && flag == false) {

            Facility currentFacility = Pointr.getPointr().getGeofenceManager().getCurrentFacility();
            // Without a current facility the node cannot be given facility and venue ids, so the
            // method stops here; a rotation at the head may already have been removed above.
            if (currentFacility == null) {
                Plog.w("Current facility is null, cannot update path properly");
                return;
            }
            int facilityID = currentFacility.getFacilityId();

            GraphNode newFakeFirstNode = new GraphNode(0, position.getX(), position.getY(), position.getLevel(),
                    resolveVenue(facilityID),
                    facilityID,
                    new ArrayList<>(),
                    new ArrayList<>());
            path.getNodes().add(0, newFakeFirstNode);
            path.getDirections().add(0, new PathDirection(rotateDirection));
        }

    }

    /**
     * A node counts as fake when its type is Rotation.
     */
    private boolean isNodeFake(NodeInterface node){
        return node.getType().equals(NodeInterface.NodeType.Rotation);
    }

    /**
     * Drops the directions that precede a nearby level or facility transition
     * within the first five directions.
     */
    private void nearPortalCheck(Path path){

        List<PathDirection> dSet = path.getDirections();
        // Only the first five directions are searched.
        int length = Math.min(dSet.size(), 5);
        int offset = 0; // 0 = not found

        // Find closest short breadcrumb portal
        loop:
        for(int i=0; i<length; i+=1){
            switch(dSet.get(i).getType()){
                case CHANGE_FACILITY:
                case CHANGE_LEVEL:
                    // Check this portal.
                    float distance = pathFinder.distanceFromSetStart(path.getNodes().get(0), dSet.get(i).getStartNode());
                    boolean isNearby =  ((dSet.get(i).getType() == PathDirectionType.CHANGE_LEVEL)
                            && (distance < nearPortalDistanceThreshold)) ||
                            ((dSet.get(i).getType() == PathDirectionType.CHANGE_FACILITY)
                             && (distance < nearXPortalDistanceThreshold));

                    if(isNearby){
                        // Only the first nearby transition counts. Example: [GO_STRAIGHT,
                        // TURN_LEFT, CHANGE_LEVEL at 12] gives offset 2 and leaves CHANGE_LEVEL at
                        // the head; an offset of 0 clears nothing.
                        offset = i;  // Found entrance. Break here.
                        break loop;
                    }
                    break;
                default:
                    break;
            }
        }

        // Another optimization which could be done here is we could actually delete whole connected sets
        // With same transition node but along different routes.
        // E.g. route could reach transition A in 2 portions and while removing it shouldn't add it twice

        // Remove preceeding path bits
        dSet.subList(0, offset).clear();
        // The sublist clear already edits the path's own list in place; the node list is left
        // untouched by this trim.
        path.setDirections(dSet);

        // Todo: delete path.getNodes too. Not essential but would be useful for decision making.
    }


    /**
     * Builds a new VenueFacilityManager on each call and returns the venue id it resolves for the
     * facility id.
     */
    private int resolveVenue(int facilityId){
        return new VenueFacilityManager().resolveVenueFromFacility(new Facility(facilityId)).getVenueId();
    }

    /**
     * Fallback level label with an English ordinal suffix: 0 and -1 get fixed names, 11 and 12 are
     * special-cased to "th", and 13 falls through to "th". Examples: 21 gives "21st floor", 12
     * gives "12th Floor", 13 gives "13th floor" and -2 gives "-2nd floor"; the special-cased
     * labels use a capital F.
     */
    private String stringForFloor(int level){
        String name;
        if (level == 0){
            name = "Ground Floor";
        }
        else if (level == -1){
            name = "Lower Ground Floor";
        }
        else{
            // The suffix is chosen from the last digit of the absolute level.
            if (Math.abs(level) % 10 == 1){
                // 1st, 21st, 31st ...
                if (level == 11){
                    // 11th is not 11st, it's 11th.
                    name = "11th Floor";
                }
                else{
                    name = String.valueOf(level) + "st floor";
                }
            }
            else if (Math.abs(level) % 10 == 2){
                // 22nd, 32nd, 42nd ...
                if (level == 12){
                    // 12th is not 12nd, it's 12th.
                    name = "12th Floor";
                }
                else{
                    name = String.valueOf(level) + "nd floor";
                }
            }
            else if (Math.abs(level) % 10 == 3 && level != 13){
                // 3rd, 23rd, 33rd ...
                name = String.valueOf(level) + "rd floor";
            }
            else{
                // 4th, 5th etc
                name = String.valueOf(level) + "th floor";
            }
        }
        return name;
    }


    /**
     * Builds directions for the whole node list and returns whether step 1 produced any, counted
     * before merging and trimming; a null, node-less or empty path is logged and gives false.
     */
    public boolean addDirections(Path path) {

        // Resets the static flag, so a turn reached on an earlier path does not block rotation
        // hints on this one.
        flag =false;

        if(path == null || path.getNodes() == null || path.getNodes().size() <=0) {

            String errStr = "Cannot add directions - path " + path + " invalid or empty";
            Plog.w(errStr);
            return false;
        }
        // Step 1: Generate drections
        List<PathDirection> directionsList = new ArrayList<>();

        PathDirection direction = null;
        NodeInterface previousNode = path.getNodes().get(0);
        NodeInterface currentNode = null;
        NodeInterface nextNode;
        PathDirection previousDir = null;
        // Each pass treats nodes i-1 and i as the current and next node; previousDir is the
        // direction built in the pass before, not any turn added in between.
        for (int i = 1; i < path.getNodes().size(); i++) {

            nextNode = path.getNodes().get(i);
            currentNode = previousNode;
            previousNode = nextNode;
            previousDir = direction;


            if (currentNode.getType() == NodeInterface.NodeType.Regular) {

                // A turn is only considered on the same level as the end of the previous
                // direction; the incoming vector runs from that direction's start node to the
                // current node, and the outgoing vector from the current node to the next.
                if (previousDir != null && (previousDir.endNode.getLocation().getLevel() == currentNode.getLocation().getLevel())) {

                    NodeInterface farNode = previousDir.getStartNode();
                    DirectionVector vectorFrom = new DirectionVector(currentNode.getLocation().getX() - farNode.getLocation().getX(),
                            currentNode.getLocation().getY() - farNode.getLocation().getY());

                    DirectionVector vectorTo = new DirectionVector(nextNode.getLocation().getX() - currentNode.getLocation().getX(),
                            nextNode.getLocation().getY() - currentNode.getLocation().getY());

                    float angle = vectorTo.getAngleBetween(vectorFrom);

                    // Example: an angle of 30 is above 15 and under 60, giving a slight right
                    // turn; -75 gives a full left turn; 10 gives no turn. The heading passed on is
                    // the outgoing vector's angle minus pi/2.
                    if (Math.abs(angle) > STRAIGHT_INFLECTION_THRESHOLD_IN_DEGREES) {

                        boolean isDirectionOnLeft = angle < 0;

                        if (Math.abs(angle) < SLIGHT_TURN_THRESHOLD_IN_DEGREES) {
                            directionsList.add(new PathDirection().initTurnSlightDirectionAtNode(currentNode, isDirectionOnLeft, (float) (vectorTo.getAngle() - Math.PI / 2)));

                        } else {
                            directionsList.add(new PathDirection().initTurnDirectionAtNode(currentNode, isDirectionOnLeft, (float) (vectorTo.getAngle() - Math.PI / 2)));
                        }
                    }
                }

                // A straight direction follows any turn added above, so a Regular node can
                // contribute two directions.
                direction = new PathDirection().initStraightDirectionFrom(currentNode, nextNode);
            } else if (currentNode.getType() == NodeInterface.NodeType.SecurityControl) {
                // Security and border steps are produced only when both ends of the pair share
                // that type; otherwise the pair is walked straight.
                if (nextNode.getType() == NodeInterface.NodeType.SecurityControl) {
                    direction = new PathDirection().initSecurityDirection(currentNode, nextNode);
                } else {
                    direction = new PathDirection().initStraightDirectionFrom(currentNode, nextNode);
                }
            } else if (currentNode.getType() == NodeInterface.NodeType.BorderControl) {
                if (nextNode.getType() == NodeInterface.NodeType.BorderControl) {
                    direction = new PathDirection().initBorderControlDirection(currentNode, nextNode);
                } else {
                    direction = new PathDirection().initStraightDirectionFrom(currentNode, nextNode);
                }
            }
            // TODO: Implement other navigation node types here too.
            else if (nextNode.getType() == currentNode.getType()){
                if (currentNode.getLocation().getFacilityId() == nextNode.getLocation().getFacilityId()) {
                    direction = new PathDirection().initChangeFloorDirectionFrom(currentNode, nextNode);
                }
                else {
                    direction = new PathDirection().initChangeFacilityDirectionFrom(currentNode, nextNode);
                }
            }
            else {
                direction = new PathDirection().initStraightDirectionFrom(currentNode, nextNode);
            }

            directionsList.add(direction);
        }

        // Step 2: Optimise path
        if (directionsList.size() > 1) {

            List<PathDirection> optimisedDirections = new ArrayList<>();

            // Stops one short of the end because each pass reads a pair; the last direction is
            // added explicitly when i reaches the second-to-last index.
            for (int i = 0; i < directionsList.size() - 1; i++) {

                PathDirection e1 = directionsList.get(i);
                PathDirection e2 = directionsList.get(i + 1);

                if (e1.type == PathDirectionType.CHANGE_LEVEL && e2.type == PathDirectionType.CHANGE_LEVEL) {

                    // Jumps past e1 and e2 and absorbs further level changes into e2; at the first
                    // other direction i steps back one, so the for loop's increment lands on it.
                    // Example: [S, L, L, L, T] becomes [S, one L from the first L's start to the
                    // third L's end, T].
                    i += 2;

                    // Merge consecutive level changes into one.
                    while (i < directionsList.size()) {
                        PathDirection e3 = directionsList.get(i);
                        if (e3.type == PathDirectionType.CHANGE_LEVEL) {
                            i++;
                            e2 = e3;
                        } else {
                            i--;
                            break;
                        }
                    }

                    optimisedDirections.add(new PathDirection().initChangeFloorDirectionFrom(e1.startNode, e2.endNode));
                    // When the run ended just before the last direction, that last direction is
                    // added here, because the loop will not reach it.
                    if (i == directionsList.size() - 2)
                        optimisedDirections.add(directionsList.get(i + 1));
                } else {
                    optimisedDirections.add(e1);

                    if (i == directionsList.size() - 2)
                        optimisedDirections.add(e2);
                }
            }

            path.setDirections(optimisedDirections);
        } else {
            path.setDirections(directionsList);
        }

        calculateRotation(path);
        nearPortalCheck(path);
        if (directionsList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks the MapManager for the level name when one is available; otherwise it falls back to
     * stringForFloor, which ignores venueId.
     */
    public String getLevelName(int level, int venueId) {
        MapManager mapManager = Pointr.getPointr().getMapManager();
        if (mapManager == null) {
            return stringForFloor(level);
        } else {
            return mapManager.getLevelName(level, venueId);
        }
    }

    @Initializer
    public void init() {
        roomsByFloor = new HashMap<>();
    }

    /**
     * Refreshes the directions as the walker moves: it reapplies rotation and portal trimming,
     * then may replace the path's first node with one at the current position, depending on the
     * head direction. It returns true when nothing more is needed, and false only for an invalid
     * path or an unknown current facility.
     */
    public synchronized boolean updateDirections(Path path){

        if(path == null || path.getNodes() == null || path.getNodes().size() <=0) {
            String errStr = "Cannot update directions - path " + path + " invalid or empty";
            Plog.w(errStr);
            return false;
        }

        calculateRotation(path);
        nearPortalCheck(path);
        // Get next dir direction
        NodeInterface nextNode = path.getNodes().get(0);

        // Get index of first valid node
        for (int i = 0; i < path.getNodes().size(); i++){
            // Finds the first non-Rotation node; if every node is a Rotation node, the last one is
            // used.
            nextNode = path.getNodes().get(i);
            if (!isNodeFake(nextNode)){
                break;
            }
        }

        // Within 0.25 of that node, the head is left as calculateRotation and nearPortalCheck made
        // it.
        if (pathFinder.getDistance(position,nextNode) < TURN_THRESHOLD){
            return true;
        }

        if(path.getDirections() == null || path.getDirections().size() == 0)
        {
            return true;
        }

        Facility currentFacility = Pointr.getPointr().getGeofenceManager().getCurrentFacility();
        if (currentFacility == null) {
            Plog.w("Cannot update directions, current facility is not found");
            return false;
        }


        int facilityID = currentFacility.getFacilityId();
        // Built before the switch, although only the straight and prepare-to-turn cases use it.
        GraphNode newFakeFirstNode = new GraphNode(0, position.getX(), position.getY(), position.getLevel(),
                resolveVenue(facilityID),
                facilityID,
                new ArrayList<>(),
                new ArrayList<>());


        switch (path.getDirections().get(0).getType()) {
            // While walking straight, the first node tracks the position and flag is cleared, so
            // the next calculateRotation may add a rotation hint again.
            case GO_STRAIGHT:
                path.getNodes().remove(0);
                path.getNodes().add(0,newFakeFirstNode);

                flag = false;
                break;
            case PREPARE_TURN_LEFT:
            case PREPARE_TURN_RIGHT:
                path.getNodes().remove(0);
                path.getNodes().add(0,newFakeFirstNode);
                break;
            // For other head directions no position node is inserted; only a leading Rotation node
            // is dropped.
            default:
                if(isNodeFake(path.getNodes().get(0))){
                    path.getNodes().remove(0);
                }
                break;
        }

        return true;
    }

    /**
     * Stores the reference as given; later calls read this position.
     */
    public void updatePosition(Position position){
        this.position = position;
    }
}
