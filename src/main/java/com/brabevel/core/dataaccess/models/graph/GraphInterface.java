/*
 * Serializable base for graphs that keeps every node in one map keyed by unique identifier, filled
 * through addNode and read through getNode.
 */
package com.brabevel.core.dataaccess.models.graph;

import java.io.Serializable;
import java.util.Map;

public abstract class GraphInterface implements Serializable {

    public Map<String, NodeInterface> allNodes;

    /**
     * Requires allNodes to be set. A node whose identifier is already present replaces the old
     * one.
     */
    public void addNode(NodeInterface n1){
        allNodes.put(n1.getUniqueIdentifier(),n1);
    }
    
    public abstract boolean isValid();
    
    public NodeInterface getNode(String uniqueId){
        if(allNodes != null){
            return allNodes.get(uniqueId);
        }
        return null;
    }

    public float dx;

    public Map<String, NodeInterface> getAllNodes() {
        return allNodes;
    }

}
