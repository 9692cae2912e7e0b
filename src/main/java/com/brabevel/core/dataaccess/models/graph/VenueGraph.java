/*
 * Combines a venue with the graphs of its facilities and a map of inter-facility portal nodes. The
 * constructor flattens every facility graph's allNodes and the portal nodes into the inherited
 * allNodes map. isValid requires a venue and at least one facility graph, and every facility graph
 * and portal node must be valid.
 */
package com.brabevel.core.dataaccess.models.graph;

import com.brabevel.core.management.models.Venue;

import java.util.HashMap;
import java.util.Map;

public class VenueGraph extends GraphInterface {

	public Venue venue;
	public Map<Integer, FacilityGraph> facilityGraphMap = new HashMap<Integer, FacilityGraph>();
	public Map<String, InterFacilityPortalNode> interFacilityPortalNodes = new HashMap<String, InterFacilityPortalNode>();
	
	public VenueGraph(Venue venue,
	                  Map<Integer, FacilityGraph> facilityGraphMap, Map<String, InterFacilityPortalNode> interFacilityPortalNodes) {
		this.venue = venue;
		this.facilityGraphMap = facilityGraphMap;
		this.interFacilityPortalNodes = interFacilityPortalNodes;
		
		populateAllNodes();
	}

	private void populateAllNodes() {

		// Facility nodes go in first, in HashMap order, and portal nodes last, so on a shared
		// identifier the portal node wins. This runs only in the constructor; the setters replace
		// the maps without rebuilding allNodes.
		Map<String, NodeInterface> results = new HashMap<>();

		for (int facilityId : facilityGraphMap.keySet()) {
			FacilityGraph facilityGraph = facilityGraphMap.get(facilityId);
			results.putAll(facilityGraph.allNodes);
		}
		
		results.putAll(interFacilityPortalNodes);
		
		allNodes = results;
	}
	
	public Map<Integer, FacilityGraph> getFacilityGraphMap() {
		return facilityGraphMap;
	}
	

	public Map<String, InterFacilityPortalNode> getInterFacilityPortalNodes() {
		return interFacilityPortalNodes;
	}
	
	public Venue getVenue() {
		return venue;
	}
	
	public boolean isValid() {

		if( venue == null ) {
			return false;
		}
		
		if( facilityGraphMap.isEmpty() ) {
			return false;
		}
		
		for (Integer facilityId : facilityGraphMap.keySet() ) {
			FacilityGraph facilityGraph = facilityGraphMap.get(facilityId);
			if (!facilityGraph.isValid()) {
				return false;
			}
		}
		
		// An empty portal map passes; only facility graphs are required.
		for (String portalNodeKey : interFacilityPortalNodes.keySet()) {
			InterFacilityPortalNode portalNode = interFacilityPortalNodes.get(portalNodeKey);
			if (!portalNode.isValid()) {
				return false;
			}
		}
		
		return true;
	}

	public void setFacilityGraphMap(Map<Integer, FacilityGraph> facilityGraphMap) {
		this.facilityGraphMap = facilityGraphMap;
	}
	
	public void setInterFacilityPortalNodes(Map<String, InterFacilityPortalNode> interFacilityPortalNodes) {
		this.interFacilityPortalNodes = interFacilityPortalNodes;
	}

	public void setVenue(Venue venue) {
		this.venue = venue;
	}
}
