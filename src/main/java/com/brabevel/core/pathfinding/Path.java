/*
 * Describes a route as an ordered list of graph nodes, with turn directions, cost, time and
 * distance, and exposes it as a LineDrawable through its node locations. copy returns a route
 * whose node and direction lists can be changed without touching the source. removeObjectsInRange
 * and setFirstNode change only the node list; the directions and totals stay as they were set.
 */
package com.brabevel.core.pathfinding;

import com.brabevel.core.dataaccess.models.graph.NodeInterface;
import com.brabevel.core.dataaccess.models.poi.ZoomLevel;
import com.brabevel.core.map.ui.LineDrawable;
import com.brabevel.core.pathfinding.directions.PathDirection;
import com.brabevel.core.positioning.model.Location;

import java.util.ArrayList;
import java.util.List;

public class Path implements LineDrawable {

    public boolean isInteractive;

    public List<NodeInterface> nodes;
    public List<PathDirection> directions = new ArrayList();
    public String identifier;
    public float travelCost;
    public float travelTime;
    public float walkingDistance;

    /**
     * Each node and direction is copied through its own copy(). Null entries stay null, and a null
     * list becomes an empty one. identifier and isInteractive are not carried over and keep their
     * defaults in the copy.
     */
    public Path copy(){
        Path p = new Path();
        if(getDirections() != null){
            List pl = new ArrayList();
            for(PathDirection pd : getDirections()){
                pl.add(pd == null ? null : pd.copy());
            }
            p.setDirections(pl);
        }else{
            p.setDirections(new ArrayList());
        }
        if(getNodes() != null){
            List el = new ArrayList();
            for(NodeInterface ei : getNodes()){
                el.add(ei == null ? null : ei.copy());
            }
            p.setNodes(el);
        }else{
            p.setNodes(new ArrayList());
        }
        p.travelCost = travelCost;
        p.walkingDistance = walkingDistance;
        p.travelTime = travelTime;
        return p;
    }

    @Override
    public float getX() {
        return 0;
    }

    @Override
    public float getY() {
        return 0;
    }

    @Override
    public boolean isRotatable() {
        return true;
    }
    public List<PathDirection> getDirections() {
        return this.directions;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Needs a non-null, non-empty node list; otherwise the call throws.
     */
    public NodeInterface getLastNode() {
        return getNodes().get(getNodes().size() - 1);
    }

    public ZoomLevel getMaxZoomLevel() {
        return ZoomLevel.in;
    }


    public ZoomLevel getMinZoomLevel() {
        return ZoomLevel.out;
    }

    public List<NodeInterface> getNodes() {
        return nodes;
    }

    /**
     * Returns null rather than an empty list when there are no nodes; otherwise it returns one
     * location per node, in route order.
     */
    public List<Location> getPointsArray() {
        List<Location> pointsArray = new ArrayList();
        if(nodes == null || nodes.isEmpty()){
            return null;
        }
        for(NodeInterface node : nodes) {
            pointsArray.add(node.getLocation());
        }
        return pointsArray;
    }

    public float getTravelCost() {
        return this.travelCost;
    }

    /**
     * The cast truncates, e.g. 12.9 becomes 12.
     */
    public int getTravelTime() {
        return  (int)travelTime;
    }

    public float getWalkingDistance() {
        return this.walkingDistance;
    }

    public boolean isInteractive() {
        return this.isInteractive;
    }

    /**
     * Keeps the nodes from index range onward, e.g. five nodes with range 2 leave the last three.
     * A range at or past the size leaves an empty list. The new list replaces the field rather
     * than editing the old one.
     */
    public void removeObjectsInRange(int range) {
        List<NodeInterface> newNodes = new ArrayList();
        while (range < nodes.size()) {
            newNodes.add(nodes.get(range));
            ++range;
        }
        nodes = newNodes;
    }

    public void setDirections(List<PathDirection> directions) {
        this.directions = directions;
    }

    /**
     * Replaces index 0, so the list must already hold at least one node.
     */
    public void setFirstNode(NodeInterface nodeInterface) {
        nodes.set(0, nodeInterface);
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setInteractive(boolean val) {
        this.isInteractive = val;
    }

    public void setNodes(List<NodeInterface> nodes) {
        this.nodes = nodes;

    }

    public void setTravelCost(float travelCost) {
        this.travelCost = travelCost;
    }

    public void setTravelTime(float time) {
        this.travelTime = time;
    }

    public void setWalkingDistance(float walkingDistance) {
        this.walkingDistance = walkingDistance;
    }
}
