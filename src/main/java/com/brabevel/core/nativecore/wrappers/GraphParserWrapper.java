/*
 * Rebuilds a venue routing graph from callbacks made while native code parses graph JSON.
 * Neighbour callbacks fill the neighbours and portalNeighbours buffers, populateGraphNode copies
 * them into a node, populateLevelGraph snapshots the node list, populatePortalNode reads the
 * buffered neighbours, populateFacilityGraph snapshots the portal and level maps, and
 * populateVenueGraph wraps the facility and inter-facility maps. Populate methods copy buffers
 * without emptying them, so the clean methods must run between groups or entries from one node,
 * level or facility carry into the next.
 */
package com.brabevel.core.nativecore.wrappers;

import com.brabevel.core.dataaccess.models.graph.FacilityGraph;
import com.brabevel.core.dataaccess.models.graph.GraphNode;
import com.brabevel.core.dataaccess.models.graph.GraphNodeNeighbour;
import com.brabevel.core.dataaccess.models.graph.InterFacilityPortalNode;
import com.brabevel.core.dataaccess.models.graph.LevelGraph;
import com.brabevel.core.dataaccess.models.graph.NeighbourInterface;
import com.brabevel.core.dataaccess.models.graph.PortalNode;
import com.brabevel.core.dataaccess.models.graph.StartEndNode;
import com.brabevel.core.dataaccess.models.graph.VenueGraph;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.Venue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphParserWrapper {

	static {
		System.loadLibrary("multiplatform");
	}

	public static final String TAG = "GraphParserWrapper";

	/**
	 * Set only by populateVenueGraph; getVenueGraph returns it only when it reports itself valid.
	 */
	public VenueGraph venueGraph;
	public Map<Integer, FacilityGraph> facilityGraphMap = new HashMap<>();
	/**
	 * Portal nodes of the facility being built, keyed by their unique identifier.
	 */
	public Map<String, PortalNode> portalNodeMap = new HashMap<>();
	public Map<String, InterFacilityPortalNode> interFacilityPortalMap = new HashMap<>();
	/**
	 * Keyed by level number alone, so it holds the levels of one facility at a time.
	 */
	public Map<Integer, LevelGraph> levelGraphMap = new HashMap<>();
	public List<GraphNode> outstandingNodes = new ArrayList<>();
	public List<GraphNode> graphNodesForLevelGraph = new ArrayList<>();
	public List<Long> portalNeighbours = new ArrayList<>();
	public List<NeighbourInterface> neighbours = new ArrayList<>();

	private native void parseGraphJson0(String json);

	/**
	 * Empties the per-facility buffers but keeps facilityGraphMap and interFacilityPortalMap,
	 * which collect results across the whole venue.
	 */
	public void cleanFacilityVariables() {
		if (portalNodeMap != null) portalNodeMap.clear();
		if (levelGraphMap != null) levelGraphMap.clear();
		if (graphNodesForLevelGraph != null) graphNodesForLevelGraph.clear();
		if (portalNeighbours != null) portalNeighbours.clear();
		if (neighbours != null) neighbours.clear();
	}

	/**
	 * Empties only the neighbour buffers so the next node starts with none.
	 */
	public void cleanGraphNodeVariables() {
		if (portalNeighbours != null) portalNeighbours.clear();
		if (neighbours != null) neighbours.clear();
	}

	/**
	 * Also empties the node list so the next level graph does not receive the previous level's
	 * nodes.
	 */
	public void cleanLevelGraphVariables() {
		if (graphNodesForLevelGraph != null) graphNodesForLevelGraph.clear();
		if (portalNeighbours != null) portalNeighbours.clear();
		if (neighbours != null) neighbours.clear();
	}

	/**
	 * Returns null, after logging, both when no graph has been built and when the built one is
	 * invalid.
	 */
	public VenueGraph getVenueGraph() {
		if (venueGraph != null && venueGraph.isValid()) {
			return venueGraph;
		}
		else
		{
			Plog.e("Venue graph is not valid.");
			return null;
		}
	}

	/**
	 * Clears every collection so a second parse starts empty; venueGraph itself is not reset and
	 * still refers to the previous graph until populateVenueGraph runs again.
	 */
	public void parseGraphJson(String json)
	{
		if (facilityGraphMap != null) {
			facilityGraphMap.clear();
		}
		if (interFacilityPortalMap != null) {
			interFacilityPortalMap.clear();
		}
		if (outstandingNodes != null) {
			outstandingNodes.clear();
		}
		if (portalNodeMap != null) portalNodeMap.clear();
		if (levelGraphMap != null) levelGraphMap.clear();
		if (graphNodesForLevelGraph != null) graphNodesForLevelGraph.clear();
		if (portalNeighbours != null) portalNeighbours.clear();
		if (neighbours != null) neighbours.clear();

		parseGraphJson0(json);
	}

	public void populateFacilityGraph(int facilityId) {
		// Placeholder facility carrying only the id
		Facility fakeFacility = new Facility(facilityId);

		// No need to pass entire maps but only pass latest portal nodes and level graphs respectively
		FacilityGraph facilityGraph = new FacilityGraph(fakeFacility, new HashMap<>(portalNodeMap), new HashMap<>(levelGraphMap));
		// A repeated facility id replaces the earlier facility graph.
		facilityGraphMap.put(facilityId, facilityGraph);
	}

	/**
	 * The neighbour buffers are copied, so clearing them for the next node leaves this node's
	 * lists intact; an invalid node is logged and not added to the level.
	 */
	public void populateGraphNode(long identifier, float latitudeCoordinate, float longitudeCoordinate, int floor, int facilityId, int type) {
		List<NeighbourInterface> neighboursList = new ArrayList<>(neighbours);
		List<Long> portalNeighboursList = new ArrayList<>(portalNeighbours);

		GraphNode node = new GraphNode(identifier, latitudeCoordinate, longitudeCoordinate, floor, facilityId, type, neighboursList, portalNeighboursList);

		if(node.isValid()) {
			graphNodesForLevelGraph.add(node);
		} else {
			Plog.e("Node is not valid " + node);
		}
	}

	public void populateGraphNodeNeighbours(int distance, long nodeId, int weight) {
		GraphNodeNeighbour graphNodeNeighbour = new GraphNodeNeighbour(distance, nodeId, weight);

		// Invalid neighbours are dropped without logging.
		if(graphNodeNeighbour.isValid()) {
			neighbours.add(graphNodeNeighbour);
		}
	}

	public void populateGraphNodePortalNeighbours(long portalNodeId) {
		portalNeighbours.add(portalNodeId);
	}

	public void populateInterFacilityNode(long startNodeIdentifier, float startNodeCoordinateNorthLatitude, float startNodeCoordinateEastLongitude, int startNodeFloor, long endNodeIdentifier, float endNodeCoordinateNorthLatitude, float endNodeCoordinateEastLongitude, int endNodeFloor, int startNodeFacility, int endNodeFacility, String portalNodeType, int portalNodePriority, boolean portalNodeIsEntry, boolean portalNodeIsExit, boolean portalNodeIsAccessible) {
		StartEndNode startNode = new StartEndNode(startNodeIdentifier, startNodeCoordinateNorthLatitude, startNodeCoordinateEastLongitude, startNodeFloor);
		StartEndNode endNode = new StartEndNode(endNodeIdentifier, endNodeCoordinateNorthLatitude, endNodeCoordinateEastLongitude, endNodeFloor);
		PortalNode portalNode =  new PortalNode();

		// The bare PortalNode above serves only to convert the type string through typeFromString.
		InterFacilityPortalNode interFacilityPortalNode = new InterFacilityPortalNode(startNode, endNode, portalNodeIsEntry, startNodeFacility, endNodeFacility, portalNode.typeFromString(portalNodeType), portalNodePriority, portalNodeIsExit, portalNodeIsAccessible);

		if (interFacilityPortalNode.isValid()) {
			// Attaches whatever neighbours are buffered at this moment.
			for(NeighbourInterface neighbour : neighbours) {
				interFacilityPortalNode.addNeighbour(neighbour);
			}

			// An entry with the same unique identifier replaces the earlier one.
			interFacilityPortalMap.put(interFacilityPortalNode.getUniqueIdentifier(), interFacilityPortalNode);

			Plog.v("Adding interfacility portal node " + interFacilityPortalNode);
		} else {
			Plog.w("Interfacility portal node is not valid. " + interFacilityPortalNode);
		}
	}

	public void populateLevelGraph(int level, int facilityId) {
		// Pass the latest list of nodes to populate the graph
		LevelGraph levelGraph = new LevelGraph(level, facilityId, new ArrayList<>(graphNodesForLevelGraph));
		// A second graph for the same level number replaces the first.
		levelGraphMap.put(levelGraph.getLevel(), levelGraph);
	}

	public void populatePortalNode(long startNodeIdentifier, float startNodeCoordinateNorthLatitude, float startNodeCoordinateEastLongitude, int startNodeFloor, long endNodeIdentifier, float endNodeCoordinateNorthLatitude, float endNodeCoordinateEastLongitude, int endNodeFloor, String startNodeType, int startNodePriority, boolean startNodeIsEntry, boolean startNodeIsExit, boolean startNodeIsAccessible, int startNodeFacilityId) {
		StartEndNode startNode = new StartEndNode(startNodeIdentifier, startNodeCoordinateNorthLatitude, startNodeCoordinateEastLongitude, startNodeFloor);
		StartEndNode endNode = new StartEndNode(endNodeIdentifier, endNodeCoordinateNorthLatitude, endNodeCoordinateEastLongitude, endNodeFloor);
		PortalNode portalNode =  new PortalNode();

		// The bare portalNode is used only for its typeFromString conversion; the facility object
		// carries only the id.
		PortalNode startPortalNode = new PortalNode(startNode, endNode, startNodeIsEntry, portalNode.typeFromString(startNodeType), startNodePriority, startNodeIsExit, startNodeIsAccessible, new Facility(startNodeFacilityId));

		if(startPortalNode.isValid()) {
			for(NeighbourInterface neighbour : neighbours) {
				startPortalNode.addNeighbour(neighbour);
			}

			// Keyed by unique identifier, so a repeated portal replaces the earlier one.
			portalNodeMap.put(startPortalNode.getUniqueIdentifier(), startPortalNode);
		} else {
			Plog.e("Portal node (start) is not valid.");
		}
	}

	public void populateVenueGraph(int venueId) {
		// Fake Venue - No need to back-feed objects into the venue
		Venue fakeVenue = new Venue(venueId);
		// The venue graph receives the facility and inter-facility maps themselves, so the
		// clearing done by the next parseGraphJson empties them inside this graph too.
		venueGraph = new VenueGraph(fakeVenue, facilityGraphMap, interFacilityPortalMap);
	}
}
