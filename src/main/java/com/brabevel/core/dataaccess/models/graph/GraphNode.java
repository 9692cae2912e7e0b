/*
 * Regular graph node with a location, weighted neighbours and a list of portal-neighbour
 * identifiers. Identifiers come from GraphHelper.getUniqueIdentifier with the node's facility id,
 * and the full constructor is the one that sets uniqueIdentifier and the converted portal ids.
 * isEqual checks that this node's neighbours are all found in the other's, while equals checks
 * both directions. hashCode uses only originalNodeId, which equal nodes always share.
 */
package com.brabevel.core.dataaccess.models.graph;

import com.brabevel.core.positioning.model.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GraphNode extends NodeInterface {

    public static final String TAG = GraphNode.class.getSimpleName();

    /**
     * Holds unique identifiers of portal nodes, not raw ids.
     */
    public List<String> portalNeighbours;
    public Long originalNodeId;

    /**
     * Standard deep copy method
     */
    @Override
    public NodeInterface copy() {
        // Needs neighbours and portalNeighbours to be non-null, since both are iterated or copied.
        // Null entries in neighbours stay null in the copy.
        GraphNode copy = new GraphNode();
        List<NeighbourInterface> neighboursCopy = new ArrayList<>();
        for (NeighbourInterface neighbour: neighbours) {
            neighboursCopy.add(neighbour!=null ? neighbour.copy() : null);
        }
        copy.originalNodeId = this.originalNodeId;
        copy.location = this.location!=null? this.location.copy():null;
        copy.neighbours = neighboursCopy;
        // A new list of the same Strings, so adding to the copy's list does not touch the
        // original.
        copy.portalNeighbours = new ArrayList<>(portalNeighbours);
        copy.uniqueIdentifier = this.uniqueIdentifier;
        return copy;
    }

    @Override
    public boolean isEqual(NodeInterface other) {

        if (!(other instanceof GraphNode)) {
            return false;
        }

        GraphNode otherNode = (GraphNode)other;

        // location must be non-null here. originalNodeId is compared null-safely.
        if (!Objects.equals(this.originalNodeId, otherNode.originalNodeId) || !this.location.equals(otherNode.location)){
            return false;
        }

        // This is one-way containment: with this holding [A] and other holding [A, B] the result
        // is true, but swapped it is false. Duplicates count once, so [A, A] matches [A].
        return hasSameNeighbours(otherNode) && hasSamePortalNeighbours(otherNode);
    }

    public boolean hasSameNeighbours(GraphNode other){
        // Each local neighbour is searched for linearly among the other's, so the cost is the
        // product of both list sizes. NeighbourInterface.isEqual decides a match.
        for(NeighbourInterface localNeighbour : neighbours){
            boolean hasNeighbour = false;
            for(NeighbourInterface otherNeighbour : other.getNeighbours()){
                if(localNeighbour.isEqual(otherNeighbour)){
                    hasNeighbour = true;
                    break;
                }
            }
            if(!hasNeighbour){
                return false;
            }
        }
        return true;
    }

    public boolean hasSamePortalNeighbours(GraphNode other){
        for(String localPortalNeighbour : portalNeighbours){
            boolean hasPortalNeighbour = false;
            for(String otherPortalNeighbour : other.getPortalNeighbours()){
                if(localPortalNeighbour.equals(otherPortalNeighbour)){
                    hasPortalNeighbour = true;
                    break;
                }
            }
            if(!hasPortalNeighbour){
                return false;
            }
        }
        return true;
    }

    /**
     * Same rules as isEqual, except that neighbours are checked both ways. uniqueIdentifier is not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GraphNode)) {
            return false;
        }

        GraphNode other = (GraphNode)o;

        if (!Objects.equals(this.originalNodeId, other.originalNodeId) || !this.location.equals(other.location)){
            return false;
        }

        return hasSameNeighbours(other) && other.hasSameNeighbours(this)
                && hasSamePortalNeighbours(other) && other.hasSamePortalNeighbours(this);

    }

    /**
     * Uses only originalNodeId, since neighbours are compared by containment in equals.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(originalNodeId);
    }

    public GraphNode(){
        portalNeighbours = new ArrayList<>();
    }
    /**
     * Sets only location, so originalNodeId, uniqueIdentifier and portalNeighbours stay null.
     */
    public GraphNode(float x, float y, int level, int accuracy, int facility ) {

        location = new Location(x,y,level,accuracy,facility);
    }

    public GraphNode(long originalId,
                     float x, float y,
                     int level, int accuracy,
                     int facilityId,
                     List<NeighbourInterface> neighbourList,
                     List<Long> portalNeighbourList){

        this.originalNodeId = originalId;
        this.location = new Location(x,y,level,accuracy,facilityId);
        // The caller's neighbour list is kept as it is, not copied.
        this.neighbours = neighbourList;
        this.portalNeighbours = new ArrayList<>();

        // A null or empty list leaves portalNeighbours empty. Each id is turned into an identifier
        // using this node's own facilityId.
        if(portalNeighbourList!=null && !portalNeighbourList.isEmpty()){
            for(Long id : portalNeighbourList){

                this.portalNeighbours.add(new GraphHelper().getUniqueIdentifier(facilityId,id.longValue()));
            }
        }

        this.uniqueIdentifier = new GraphHelper().getUniqueIdentifier(facilityId,originalId);

    }

    /**
     * Checks the location and every neighbour. Portal neighbours are not checked.
     */
    public boolean isValid(){

        if(this.location == null || !this.location.isValid()){
           return false;
        }
        for (NeighbourInterface neighbour:this.neighbours) {
            if(!neighbour.isValid()){
                return false;
            }
        }
        return true;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setPortalNeighbours(List<String> portalNeighbours) {
        this.portalNeighbours = portalNeighbours;
    }

    @Override
    public NodeType getType() {
        return NodeType.Regular;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public List<String> getPortalNeighbours() {
        return portalNeighbours;
    }

    @Override
    public Long getOriginalNodeId() {
        return originalNodeId;
    }

    @Override
    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    @Override
    public List<NeighbourInterface> getNeighbours() {
        return neighbours;
    }
}
