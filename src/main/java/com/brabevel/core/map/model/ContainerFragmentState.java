/*
 * Enumerates five states: map, search, POI selected, and two pathfinding states.
 */
package com.brabevel.core.map.model;

public enum ContainerFragmentState {
    Map,
    Search,
    PoiSelected,
    PathfindingHeader,
    PathfindingHeaderAndFooter

}
