/*
 * Holds a beacon's map position, floor, accuracy and distance so the map view can draw it through
 * MapDrawable; it reports no zoom limits and is neither interactive nor rotatable.
 */
package com.brabevel.core.positioning.model;

import com.brabevel.core.dataaccess.models.poi.ZoomLevel;
import com.brabevel.core.map.ui.MapDrawable;

/**
 * An Android specific beacon class implementing the MapDrawable interface for consuming in the generic MapView.
 */
public class DisplayBeacon implements MapDrawable{
	public float accuracy;
	public float distance;
	public String identifier;

	/**
	 * Stored as double but set from float and returned as float, so no precision beyond float is
	 * kept.
	 */
	public double x;
	public double y;
	public int floor;

	public DisplayBeacon(float x, float y, int level, float accuracy, float distance) {
		this.floor = level;
		this.x = x;
		this.y = y;
		this.accuracy = accuracy;
		this.distance = distance;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public float getDistance() {
		return distance;
	}

	public int getFloor() {
		return floor;
	}

	@Override
	public String getIdentifier() {
		// Null until setIdentifier is called; the constructor does not set it.
		return identifier;
	}

	@Override
	public float getX() {
		return (float)x;
	}

	@Override
	public float getY() {
		return (float)y;
	}

	/**
	 * Joins x, y and floor with hyphens; for example x 12.5, y 3.0 and floor 2 give "12.5-3.0-2".
	 * Accuracy and distance are not part of the key.
	 */
	public String key() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("");
		stringBuilder.append(getX());

		stringBuilder.append("-");
		stringBuilder.append(getY());
		stringBuilder.append("-");
		stringBuilder.append(getFloor());
		return stringBuilder.toString();
	}

	public void setAccuracy(float accruacy) {
		this.accuracy = accruacy;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public ZoomLevel getMaxZoomLevel() {
		return null;
	}

	@Override
	public ZoomLevel getMinZoomLevel() {
		return null;
	}

	@Override
	public boolean isInteractive() {
		return false;
	}

	@Override
	public boolean isRotatable() {
		return false;
	}
}
