/*
 * Graph node standing for one end of a two-ended connection, built from a start and an end
 * StartEndNode plus travel time, accessibility and facility data. isStartNode picks which end this
 * node represents: the constructor derives the identifier and location from that end, and
 * getOriginalNodeId reads its id. copy() builds a separate instance, while equals, isEqual and
 * hasSameNeighbours compare identifier, location and neighbour lists.
 */
package com.brabevel.core.dataaccess.models.graph;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.brabevel.core.management.models.Facility;
import com.brabevel.core.positioning.model.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PortalNode extends NodeInterface {

	@Expose
	@SerializedName("startNode")
	public StartEndNode startNode;

	@Expose
	@SerializedName("endNode")
	public StartEndNode endNode;
	
	@Expose
	@SerializedName("type")
	public NodeType type;
	
	@Expose
	@SerializedName("travelTime")
	public Integer travelTime;

	@Expose
	@SerializedName("isAccessible")
	public Boolean isAccessible;

	public Boolean isComfortable;

	public Facility facility;

	public Boolean isStartNode;

	public static final String TAG = PortalNode.class.getSimpleName();

	/////////////////////////////////////////////////////////////////

	public PortalNode() {}

	public PortalNode(StartEndNode startNode, StartEndNode endNode, boolean isStartNode, NodeType type, Integer travelTime, boolean isAccessible, boolean isComfortable, Facility facility) {

		this.startNode = startNode;
		this.endNode = endNode;
		this.isStartNode = isStartNode;
		this.type = type;
		this.travelTime = travelTime;
		this.isAccessible = isAccessible;
		this.isComfortable = isComfortable;
		this.facility = facility;

		// For example, with isStartNode false the identifier comes from the facility id plus
		// endNode's id, and the location comes from endNode's x, y and level. Both facility and
		// the chosen end must be non-null.
		StartEndNode usedNode = this.isStartNode ? this.startNode : this.endNode;
		uniqueIdentifier = new GraphHelper().getUniqueIdentifier(facility.getFacilityId(), usedNode.getId());

		location = new Location(usedNode.getX(), usedNode.getY(), usedNode.getLevel(), -999, facility.getFacilityId());

		neighbours = new ArrayList<>();
	}

	/////////////////////////////////////////////////////////////////

	@Override
	public NodeInterface copy() {

		// Nested StartEndNode and NeighbourInterface objects become new instances through their
		// copy methods, so changing them on the copy leaves this node unchanged. facility and
		// location go through their own copy(), and nulls stay null.
		PortalNode copy = new PortalNode();

		copy.setStartNode(startNode == null ? null : startNode.copy());
		copy.setEndNode(endNode == null ? null : endNode.copy());
		copy.isStartNode = isStartNode;
		copy.type = type;
		copy.travelTime = travelTime;
		copy.isAccessible = isAccessible;
		copy.isComfortable = isComfortable;
		copy.facility = facility == null ? null : facility.copy();
		copy.uniqueIdentifier = uniqueIdentifier;
		copy.location = location == null ? null : location.copy();

		// Iterating requires neighbours to be non-null, which the field initializer and the
		// constructor ensure unless the field is set to null directly.
		List<NeighbourInterface> neighboursCopy = new ArrayList<>();
		for (NeighbourInterface neighbour : neighbours) {
			neighboursCopy.add(neighbour == null ? null : neighbour.copy());
		}
		copy.neighbours = neighboursCopy;

		return copy;
	}

	/////////////////////////////////////////////////////////////////

	public StartEndNode getStartNode() {
		return startNode;
	}
	
	public StartEndNode getEndNode() {
		return endNode;
	}
	
	public NodeType getType() {
		return type;
	}
	
	public Integer getTravelTime() {
		return travelTime;
	}
	
	public Facility getFacility() {
		return facility;
	}
	
	public Boolean getIsAccessible() {
		return isAccessible;
	}
	
	public Boolean isAccessible() {
		return isAccessible;
	}

	public Boolean isComfortable() {
		return isComfortable;
	}

	public String getUniqueIdentifier () {
		return uniqueIdentifier;
	}

	public boolean isStartNode() {
		return isStartNode;
	}

	/**
	 * Picks the end by isStartNode, as the constructor does. isStartNode is a Boolean, so a node
	 * from the no-argument constructor without setIsStartNode throws NullPointerException on
	 * unboxing here and in isStartNode().
	 */
	public Long getOriginalNodeId() {
		return isStartNode ? startNode.getId() : endNode.getId();
	}

	public Location getLocation() {
		return location;
	}

	@Override
	public List<NeighbourInterface> getNeighbours() {
		return neighbours;
	}


	/////////////////////////////////////////////////////////////////

	public void addNeighbour(NeighbourInterface neighbour) {
		// Recreates the list if it was set to null, so adding never fails on a null list.
		if(neighbours == null) {
			neighbours = new ArrayList<>();
		}

		neighbours.add(neighbour);
	}

	/////////////////////////////////////////////////////////////////
	
	public void setType(NodeType type) {
		this.type = type;
	}
	
	public void setStartNode(StartEndNode startNode) {
		this.startNode = startNode;
	}
	
	public void setEndNode(StartEndNode endNode) {
		this.endNode = endNode;
	}
	
	public void setIsAccessible(Boolean isAccessible) {
		this.isAccessible = isAccessible;
	}
	
	public void setTravelTime(Integer travelTime) {
		this.travelTime = travelTime;
	}
	
	public void setFacility(Facility facility) {
		this.facility = facility;
	}

	public void setAccessible(Boolean accessible) {
		isAccessible = accessible;
	}

	public void setComfortable(Boolean comfortable) {
		isComfortable = comfortable;
	}

	public void setIsStartNode(Boolean startNode) {
		isStartNode = startNode;
	}

	@Override
	public boolean equals(Object o) {

		// Only the identifier, location and neighbours count. Type, travel time, accessibility and
		// facility are ignored. Neighbours are checked both ways here; isEqual checks them one way.
		if (!(o instanceof PortalNode)) {
			return false;
		}

		PortalNode node = (PortalNode)o;

		boolean identifierEqual = uniqueIdentifier.equals(node.getUniqueIdentifier());
		boolean locationEqual = location.equals(node.getLocation());
		// Checking each list against the other makes them match as sets, ignoring order and
		// repeats: [A, A, B] equals [B, A].
		boolean neighbourEqual = hasSameNeighbours(node) && node.hasSameNeighbours(this);

		return identifierEqual && locationEqual && neighbourEqual;
	}

	/**
	 * Uses only uniqueIdentifier, which equals compares exactly.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(uniqueIdentifier);
	}
	
	/**
	 * The neighbour check runs one way only: a node with neighbours [A] isEqual to one with [A,
	 * B], but not the reverse.
	 */
	public boolean isEqual(NodeInterface node) {


		if (!(node instanceof PortalNode)) {
			return false;
		}

		PortalNode portalNode = (PortalNode)node;

		boolean identifierEqual = uniqueIdentifier.equals(portalNode.getUniqueIdentifier());
		boolean locationEqual = location.equals(portalNode.getLocation());
		boolean neighbourEqual = hasSameNeighbours(portalNode);

		return identifierEqual && locationEqual && neighbourEqual;
	}

	public boolean hasSameNeighbours(PortalNode node) {

		// Does a linear search per neighbour using NeighbourInterface.isEqual. An empty neighbour
		// list on this node returns true against any other node.
		for (NeighbourInterface neigh : neighbours) {

			boolean didFind = false;
			for (NeighbourInterface otherNeigh : node.getNeighbours()) {

				if (neigh.isEqual(otherNeigh)) {
					didFind = true;
					break;
				}
			}

			if (!didFind) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Both ends must pass, whichever end isStartNode selects. A null end throws
	 * NullPointerException.
	 */
	public boolean isValid() {

		boolean startNodeOK = startNode.isValid();
		boolean endNodeOK = endNode.isValid();
		
		return (startNodeOK && endNodeOK);
	}
}
