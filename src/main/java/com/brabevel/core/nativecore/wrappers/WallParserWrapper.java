/*
 * Builds Wall objects, each holding the corner list that was current when it was created.
 * parseWallJson empties the wall list and replaces a non-null corner list before handing the JSON
 * to a native method. populateCorners needs corners to be non-null, so newCornersList must be
 * called first.
 */
package com.brabevel.core.nativecore.wrappers;

import com.brabevel.core.dataaccess.models.wall.Corner;
import com.brabevel.core.dataaccess.models.wall.Wall;

import java.util.ArrayList;
import java.util.List;

public class WallParserWrapper {
    static{
      System.loadLibrary("multiplatform");
    }

    public List<Wall> getWallArrays() {
        return wallArrays;
    }

    public List<Wall> wallArrays = new ArrayList();
    public List<Corner> corners;

    public void newCornersList() {
        corners = new ArrayList();
    }

    public void parseWallJson(String json) {
        if(wallArrays != null){
            wallArrays.clear();
        }
        // Replaced, not cleared, so the list the most recent Wall was built with stays as it was.
        if(corners != null){
            corners = new ArrayList();
        }
        parseWallJson0(json);
    }

    public void populateCorners(float x, float y) {
        Corner corner = new Corner();
        corner.setX(x);
        corner.setY(y);
        corners.add(corner);
    }

    /**
     * The floor number is stored as text. The Wall receives the corners list itself, so a fresh
     * list is needed before the next wall's corners are added.
     */
    public void populateWallObject(int floor, String id, int wallHeight, int wallThickness, int wallType) {
        Wall wallObject = new Wall(Integer.toString(floor), id, wallHeight, wallThickness, wallType, corners);
        wallArrays.add(wallObject);
    }

    private native void parseWallJson0(String json);
}
