/*
 * Holds a map drawable's position, zoom range, rotation and interaction flags and identifier as
 * plain mutable fields, exposed through MapDrawable getters and through setters. Identity rests on
 * the identifier alone: equals and hashCode look at nothing else. Two drawables at different
 * positions with the same identifier are therefore equal, and a copy is equal to its source
 * whenever the identifier is non-null.
 */
package com.brabevel.core.map.ui;

import com.brabevel.core.dataaccess.datamanager.models.Point;
import com.brabevel.core.dataaccess.models.poi.ZoomLevel;

import java.util.List;

public class SimpleDrawable implements MapDrawable {

    public String identifier;

    public float x;
    public float y;

    public boolean isRotatable;
    public boolean isInteractive;

    public ZoomLevel minimumZoomLevel;
    public ZoomLevel maximumZoomLevel;

    public SimpleDrawable() {
    }

    public SimpleDrawable(float x,
                          float y,
                          ZoomLevel minimumZoomLevel,
                          ZoomLevel maximumZoomLevel,
                          boolean isRotatable,
                          boolean isInteractive,
                          List<Point> pointsArray,
                          String identifier) {
        this.x = x;
        this.y = y;
        this.minimumZoomLevel = minimumZoomLevel;
        this.maximumZoomLevel = maximumZoomLevel;
        this.isRotatable = isRotatable;
        this.isInteractive = isInteractive;
        this.identifier = identifier;
    }

    /**
     * Copies field by field into a new instance. The zoom levels and the identifier are shared
     * references, not duplicated objects.
     */
    public MapDrawable copy() {
        SimpleDrawable drawable = new SimpleDrawable();
        drawable.x = x;
        drawable.y = y;
        drawable.minimumZoomLevel = minimumZoomLevel;
        drawable.maximumZoomLevel = maximumZoomLevel;
        drawable.isRotatable = isRotatable;
        drawable.isInteractive = isInteractive;
        drawable.identifier = identifier;
        return drawable;
    }

    /**
     * A null identifier never matches, so a drawable without one is not even equal to itself. The
     * other drawable's identifier may be null, because String.equals returns false for a null
     * argument.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SimpleDrawable) {
            SimpleDrawable drawable = (SimpleDrawable) obj;
            if ((getIdentifier() != null && getIdentifier().equals(drawable.getIdentifier()))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Returns 0 for a null identifier, which stays consistent with equals because such drawables
     * never compare equal to anything.
     */
    @Override
    public int hashCode() {
        return identifier != null ? identifier.hashCode() : 0;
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

    /**
     * Changing the identifier changes hashCode and equality, so a drawable should not be renamed
     * while it sits in a hash set or serves as a map key.
     */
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
