/*
 * Portal node joining two facilities. It keeps both the start and end nodes and both facility ids,
 * but isStartNode picks which end it stands for, and its identifier and location come from that
 * end alone. Its neighbours are a plain list that addNeighbour grows.
 */
package com.brabevel.core.dataaccess.models.graph;

import com.brabevel.core.management.models.Facility;
import com.brabevel.core.positioning.model.Location;

import java.util.ArrayList;
import java.util.List;

public class InterFacilityPortalNode extends PortalNode {

    public static final String TAG = InterFacilityPortalNode.class.getSimpleName();

    public int startFacilityId;
    public int endFacilityId;


    /*
        Constructors
     */
    

    public InterFacilityPortalNode() {
    }

    public InterFacilityPortalNode(StartEndNode startNode, StartEndNode endNode,
                                   boolean isStartNode, int startFacilityId, int endFacilityId, NodeType type,
                                   Integer travelTime, boolean isAccessible, boolean isComfortable) {

        super(startNode,endNode,isStartNode, type, travelTime,
                isAccessible, isComfortable, new Facility(startFacilityId));
        
        this.startFacilityId = startFacilityId;
        this.endFacilityId = endFacilityId;

        // Example: with isStartNode false, startFacilityId 3 and endFacilityId 7, the identifier
        // comes from facility 7 and the end node's id, and the location is on facility 7, while
        // the Facility passed to super is still built from 3. The chosen node's id, x, y and level
        // must be non-null.
        StartEndNode node = (this.isStartNode) ? this.startNode : this.endNode;
        int facilityId = (this.isStartNode) ? startFacilityId : endFacilityId;

        this.uniqueIdentifier = new GraphHelper().getUniqueIdentifier(facilityId,node.getId().longValue());
        this.location = new Location(node.getX().floatValue(),node.getY().floatValue(),node.getLevel().intValue(), -999,facilityId);
        this.neighbours = new ArrayList<>();

    }

    @Override
    public void addNeighbour(NeighbourInterface neighbour){
        // Creates the list when it is null, so adding works even on an instance whose neighbours
        // were never set.
        if(this.neighbours == null){
            this.neighbours = new ArrayList<>();
        }

        this.neighbours.add(neighbour);
    }

    @Override
    public NodeInterface copy() {

        // The start and end nodes, the facility, the location and each neighbour are copied. The
        // neighbour list must be non-null, and null entries stay null.
        InterFacilityPortalNode copy = new InterFacilityPortalNode();
        copy.setStartNode(this.startNode == null? null : this.startNode.copy());
        copy.setEndNode(this.endNode == null? null : this.endNode.copy());

        copy.isStartNode = this.isStartNode;
        copy.type = this.type;
        copy.travelTime = this.travelTime;
        copy.isAccessible = this.isAccessible;
        copy.isComfortable = this.isComfortable;

        copy.facility = this.facility == null? null : this.facility.copy();
        copy.uniqueIdentifier = this.uniqueIdentifier;
        copy.location = this.location == null? null : this.location.copy();
        List<NeighbourInterface> neighboursCopy = new ArrayList<>();
        for (NeighbourInterface neighbour: this.neighbours){
            neighboursCopy.add(neighbour ==null? null : neighbour.copy());
        }
        copy.neighbours = neighboursCopy;
        copy.startFacilityId = this.startFacilityId;
        copy.endFacilityId = this.endFacilityId;

        return copy;
    }


    /*
        Setters - Getters
     */
    @Override
    public Location getLocation() {
        return this.location;
    }

    @Override
    public List<NeighbourInterface> getNeighbours() {
        return this.neighbours;
    }

    public int getStartFacilityId() {
        return startFacilityId;
    }

    public int getEndFacilityId() {
        return endFacilityId;
    }

    @Override
    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    @Override
    public NodeType getType() {
        return type;
    }

    public void setStartFacilityId(int startFacilityId) {
        this.startFacilityId = startFacilityId;
    }

    public void setEndFacilityId(int endFacilityId) {
        this.endFacilityId = endFacilityId;
    }

    @Override
    public boolean isValid() {
        // True only when both the start and end nodes are valid, and both must be non-null.
        return (getStartNode().isValid() && getEndNode().isValid());
    }


}
