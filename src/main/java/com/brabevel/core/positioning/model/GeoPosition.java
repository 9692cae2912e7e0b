package com.brabevel.core.positioning.model;

/**
 * Extends the Android location object for inter-operation with the system.
 */
public class GeoPosition extends android.location.Location {
	public float x;
	public float y;
	/**
	 * This is separate from the Android accuracy. The overridden getAccuracy and setAccuracy use
	 * only this field.
	 */
	public float accuracy;
	public int level;
	public int orientation;
	/**
	 * This is kept separately from the Android fix time returned by getTime.
	 */
	public long timeStamp;
	
	/**
	 * Creates an empty GeoPosition object.
	 * @param provider name of the location provider
	 */
	public GeoPosition(String provider) {
		// All added fields start at zero.
		super(provider);
	}
	
	/**
	 * Creates a GeoPosition object from a location object, appending x and y values to it.
	 * @param location android.Location object
	 * @param x x in pixels
	 * @param y y in pixels
	 * @param level floor number
	 * @param timeStamp timestamp of the geoPosition object creation
	 */
	public GeoPosition(android.location.Location location, float x, float y, float accuracy, int level, int orientation, long timeStamp){
		// The Android fields come from location, but getAccuracy returns the accuracy argument,
		// not location's accuracy.
		super(location);
		
		this.x = x;
		this.y = y;
		this.accuracy = accuracy;
		this.level = level;
		this.orientation = orientation;
		this.timeStamp = timeStamp;
	}
	
	/**
	 * Creates a GeoPosition object for the given provider with the given position values.
	 */
	public GeoPosition(String provider, float x, float y, float accuracy, int level, int orientation, long timeStamp) {
		super(provider);
		
		this.x = x;
		this.y = y;
		this.accuracy = accuracy;
		this.level = level;
		this.orientation = orientation;
		this.timeStamp = timeStamp;
	}
	
	/**
	 * Copies position object parameters into an existing GeoPosition object.
	 * @param position position to copy the values from
	 */
	public void appendPosition(Position position){
		// Only the added fields are overwritten. Android latitude, longitude and time are left
		// unchanged.
		x = position.getX();
		y = position.getY();
		level = position.getLevel();
		timeStamp = position.getTimeStamp();
		accuracy = position.getAccuracy();
		orientation = position.getOrientation();
	}
	
	/**
	 * Constructs a GeoPosition instance from an existing Android location object.
	 *
	 * @param location android.Location object
	 */
	public GeoPosition(android.location.Location location) {
		// The added fields stay zero, so getAccuracy returns 0 even if location carried an
		// accuracy.
		super(location);
	}

	@Override
	public float getAccuracy() {
		return accuracy;
	}
	
	public int getLevel() {
		return level;
	}
	
	public int getOrientation() {
		return orientation;
	}
	
	public long getTimeStamp() {
		return timeStamp;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}

	@Override
	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public void setY(float y) {
		this.y = y;
	}
}
