/*
 * Serializable link from a node to one neighbour, holding the neighbour's raw node id and the
 * unique identifier that GraphHelper builds from the facility id and that node id.
 */
package com.brabevel.core.dataaccess.models.graph;

import java.io.Serializable;

public class NeighbourInterface implements Serializable {

	/////////////////////////////////////////////////////////////////

	public long originalNodeId;
	public String uniqueIdentifier;

	/////////////////////////////////////////////////////////////////

	public NeighbourInterface(Long nodeId, int facilityId) {
		// The Long is auto-unboxed, so a null nodeId throws NullPointerException here.
		originalNodeId = nodeId;
		uniqueIdentifier = new GraphHelper().getUniqueIdentifier(facilityId, originalNodeId);
	}

	public NeighbourInterface() {}

	/////////////////////////////////////////////////////////////////

	public NeighbourInterface copy() {

		NeighbourInterface copy = new NeighbourInterface();

		copy.originalNodeId = originalNodeId;
		copy.uniqueIdentifier = uniqueIdentifier;

		return copy;
	}

	/////////////////////////////////////////////////////////////////
	
	public void setOriginalNodeId(long nodeId) {
		originalNodeId = nodeId;
	}
	
	public long getOriginalNodeId() {
		return originalNodeId;
	}
	
	public String getUniqueIdentifier () {
		return uniqueIdentifier;
	}
	
	public boolean isEqual(NeighbourInterface neighbour) {

		// Both the identifier and the raw id must match. A null uniqueIdentifier on this side
		// throws.
		if (!uniqueIdentifier.equals(neighbour.uniqueIdentifier) || originalNodeId != neighbour.originalNodeId) {
			return false;
		}
		
		return true;
	}
	
	public boolean isValid() {
		// Checks only that the identifier is non-empty; the node id is not checked.
		return (uniqueIdentifier.length()>0);
	}
}
