/*
 * Weighted link to another node, holding a speed and a validity flag on top of the inherited id
 * fields.
 */
package com.brabevel.core.dataaccess.models.graph;

public class GraphNodeNeighbour extends NeighbourInterface {


    /**
     * Stays false after the no-arg constructor and becomes true only through the full constructor.
     * copy carries it over.
     */
    public boolean isValid = false;
    public int speed;


    public GraphNodeNeighbour(){}
    public GraphNodeNeighbour(int speed, Long originalNodeId , int facilityId ) {
        super(originalNodeId,facilityId);
        this.speed = speed;
        this.isValid = true;
    }

    @Override
    public boolean isValid() {
        return this.isValid;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public boolean isEqual(GraphNodeNeighbour other) {

        // A match needs equal speed, originalNodeId and uniqueIdentifier. uniqueIdentifier must be
        // non-null on this side.
        return this.speed == other.getSpeed() && this.originalNodeId == other.originalNodeId &&
                this.uniqueIdentifier.equals(other.uniqueIdentifier);
    }

    /**
     * Standard statement based deep copy
     */
    @Override
    public GraphNodeNeighbour copy() {
        GraphNodeNeighbour copy = new GraphNodeNeighbour();
        copy.uniqueIdentifier = this.uniqueIdentifier;
        copy.originalNodeId = this.originalNodeId;
        copy.speed = this.speed;
        copy.isValid = this.isValid;
        return copy;
    }
}
