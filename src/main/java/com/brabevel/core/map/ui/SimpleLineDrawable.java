/*
 * Carries a line drawable's position, zoom range, flags, identifier and list of Location points,
 * exposed through LineDrawable getters and through setters. The constructor and copy each store a
 * fresh ArrayList of the points. Later additions or removals on the source list therefore do not
 * reach this object, though the Location elements themselves are shared. setPointsArray, by
 * contrast, stores the caller's list as it is.
 */
package com.brabevel.core.map.ui;

import com.brabevel.core.dataaccess.models.poi.ZoomLevel;
import com.brabevel.core.positioning.model.Location;

import java.util.ArrayList;
import java.util.List;

public class SimpleLineDrawable implements LineDrawable {

    public float x;
    public float y;

    public boolean isRotatable;
    public boolean isInteractive;

    public ZoomLevel minimumZoomLevel;
    public ZoomLevel maximumZoomLevel;

    public String identifier;
    /**
     * getPointsArray hands this list out directly, so a caller that modifies the returned list
     * changes this drawable's points.
     */
    public List<Location> pointsArray;

    public SimpleLineDrawable() {
    }

    public SimpleLineDrawable(float x,
                              float y,
                              ZoomLevel minimumZoomLevel,
                              ZoomLevel maximumZoomLevel,
                              boolean isRotatable,
                              boolean isInteractive,
                              List<Location> pointsArray,
                              String identifier) {
        this.x = x;
        this.y = y;
        this.minimumZoomLevel = minimumZoomLevel;
        this.maximumZoomLevel = maximumZoomLevel;
        this.isRotatable = isRotatable;
        this.isInteractive = isInteractive;
        this.identifier = identifier;
        // Passing a null list here throws NullPointerException from the ArrayList copy
        // constructor.
        this.pointsArray = new ArrayList<>(pointsArray);
    }

    public SimpleLineDrawable copy() {
        SimpleLineDrawable drawable = new SimpleLineDrawable();
        drawable.x = x;
        drawable.y = y;
        drawable.minimumZoomLevel = minimumZoomLevel;
        drawable.maximumZoomLevel = maximumZoomLevel;
        drawable.isRotatable = isRotatable;
        drawable.isInteractive = isInteractive;
        drawable.identifier = identifier;
        // Throws NullPointerException if pointsArray was set to null through setPointsArray.
        drawable.pointsArray = new ArrayList<>(pointsArray);
        return drawable;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public ZoomLevel getMaxZoomLevel() {
        return maximumZoomLevel;
    }

    @Override
    public ZoomLevel getMinZoomLevel() {
        return minimumZoomLevel;
    }

    @Override
    public List<Location> getPointsArray() {
        return pointsArray;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public boolean isInteractive() {
        return isInteractive;
    }

    @Override
    public boolean isRotatable() {
        return isRotatable;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setInteractive(boolean interactive) {
        isInteractive = interactive;
    }

    public void setMaximumZoomLevel(ZoomLevel maximumZoomLevel) {
        this.maximumZoomLevel = maximumZoomLevel;
    }

    public void setMinimumZoomLevel(ZoomLevel minimumZoomLevel) {
        this.minimumZoomLevel = minimumZoomLevel;
    }

    /**
     * Unlike the constructor, this keeps the given reference, so the caller's list and this
     * drawable share any later changes.
     */
    public void setPointsArray(List<Location> pointsArray) {
        this.pointsArray = pointsArray;
    }

    public void setRotatable(boolean rotatable) {
        isRotatable = rotatable;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
