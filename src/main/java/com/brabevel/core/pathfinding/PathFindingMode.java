/*
 * Lists route modes and looks one up from text, defaulting to NORMAL.
 */
package com.brabevel.core.pathfinding;

public enum PathFindingMode {
    NORMAL,
    EASY,
    ACCESSIBLE;

    /**
     * Null for all three constants, which are declared with the no-argument constructor, until
     * setPathFindingMode is called. The value is shared by every user of that constant.
     */
    public String pathFindingMode;

    public String getName() {
        return pathFindingMode;
    }

    public void setPathFindingMode(String pathFindingMode) {
        this.pathFindingMode = pathFindingMode;
    }

    PathFindingMode(String pathFindingMode){
        this.pathFindingMode = pathFindingMode;
    }

    PathFindingMode() {}

    /**
     * Matches ignoring case against each constant's field, not its name(). Null input, no match or
     * unset fields all give NORMAL.
     */
    public static PathFindingMode fromString(String pathFindingMode){
        if(pathFindingMode != null) {
            for (PathFindingMode b : PathFindingMode.values()) {
                if (pathFindingMode.equalsIgnoreCase(b.pathFindingMode)) {
                    return b;
                }
            }
        }
        return PathFindingMode.NORMAL;
    }
}
