/*
 * Routing graph for one facility. It holds per-level graphs keyed by level and portal nodes keyed
 * by id, and at construction it merges all of them into the inherited allNodes lookup. That merged
 * map is a snapshot: the setters swap the stored maps but do not rebuild allNodes.
 */
package com.brabevel.core.dataaccess.models.graph;

import com.brabevel.core.management.models.Facility;

import java.util.HashMap;
import java.util.Map;

public class FacilityGraph extends GraphInterface {

    public Facility facility;
    public Map<String, PortalNode> portalNodeMap;
    public Map<Integer, LevelGraph> levelGraphMap;

    public FacilityGraph(Facility facility, Map<String, PortalNode> portalNodeMap, Map<Integer, LevelGraph> levelGraphMap) {

        // The arguments replace these empty maps right after, so the graph keeps the caller's own
        // map instances.
        this.portalNodeMap = new HashMap<>();
        this.levelGraphMap = new HashMap<>();
        this.facility = facility;
        this.portalNodeMap = portalNodeMap;
        this.levelGraphMap = levelGraphMap;

        populateAllNodes();
    }
    

    /**
     * Level nodes are added first and portal nodes last, so a portal whose id matches a level node
     * replaces that node in allNodes. Both maps must be non-null, since both are read here.
     */
    private void populateAllNodes() {
        Map<String,NodeInterface> all = new HashMap<>();

        for (int lvl: levelGraphMap.keySet()) {
            LevelGraph l =levelGraphMap.get(lvl);
            all.putAll(l.getAllNodes());
        }

        all.putAll(portalNodeMap);
        this.allNodes = all;
        
    }

    /**
     * Valid only with a facility and at least one level graph. Portal nodes are not checked.
     */
    @Override
    public boolean isValid() {

        /*
        Facility validation
         */
        if(this.facility ==null){
            return false;
        }
        /*
        level graph validation
         */
        if(levelGraphMap.isEmpty()){
            return false;
        }
        return true;

    }

    public Facility getFacility() {
        return facility;
    }

    public void setFacility(Facility facility) {
        this.facility = facility;
    }

    public Map<Integer, LevelGraph> getLevelGraphMap() {
        return levelGraphMap;
    }

    public void setLevelGraphMap(Map<Integer, LevelGraph> levelGraphMap) {
        this.levelGraphMap = levelGraphMap;
    }

    public Map<String, PortalNode> getPortalNodeMap() {
        return portalNodeMap;
    }

    public void setPortalNodeMap(Map<String, PortalNode> portalNodeMap) {
        this.portalNodeMap = portalNodeMap;
    }
}
