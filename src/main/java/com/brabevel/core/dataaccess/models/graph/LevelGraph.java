/*
 * Holds the graph nodes of one level of one facility in the inherited allNodes map, keyed by
 * unique identifier. Nodes can be looked up by identifier, and the graph counts as valid when it
 * holds at least one node.
 */
package com.brabevel.core.dataaccess.models.graph;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelGraph extends GraphInterface {
	public int facilityId;
	public int level;
	
	public LevelGraph(int facilityId, int level, List<GraphNode> graphNodes) {
		this.level = level;
		this.facilityId = facilityId;
		
		Map<String, NodeInterface> nodeMap = new HashMap<String, NodeInterface>();
		
		// When nodes share an identifier, each overwrites the one before, so the last one in the
		// list is kept.
		for(GraphNode graphNode : graphNodes) {
			nodeMap.put(graphNode.getUniqueIdentifier(), graphNode);
		}
		
		this.allNodes = nodeMap;
	}
	
	public int getFacilityId() {
		return facilityId;
	}
	
	public GraphNode getGraphNode(String nodeIdentifier) {
		if( allNodes != null ) {
			return (GraphNode)allNodes.get(nodeIdentifier);
		} else {
			return null;
		}
	}
	
	public int getLevel() {
		return level;
	}
	
	public boolean isValid() {
		return (!allNodes.isEmpty());
	}
	
	public void setFacilityId(int facilityId) {
		this.facilityId = facilityId;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
}
