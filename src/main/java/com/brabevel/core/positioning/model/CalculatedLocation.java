package com.brabevel.core.positioning.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A Location plus positioning accuracy, orientation and state.
 */
@SuppressWarnings("UnusedDeclaration")
public class CalculatedLocation extends Location implements Serializable, Cloneable {
	/**
	 * The class indicating how accurate the orientation accuracy is.
	 */
	public enum OrientationAccuracyClass {
		/**
		 * High accuracy class.
		 */
		@SerializedName(value = "HIGH") HIGH,
		/**
		 * Low accuracy class.
		 */
		@SerializedName(value = "LOW") LOW
	}
	
	/**
	 * The state of the calculated location.
	 */
	public enum LocationState {
		/**
		 * The int constructor maps codes 0 to 3 to these values explicitly, so reordering the enum
		 * does not change that mapping.
		 */
		LOST,
		FADED,
		ACTIVE,
		UNKNOWN
	}
	
	public float accuracy;
	public int orientation;
	public int orientationAccuracy;
	public long timeStamp;
	public OrientationAccuracyClass orientationAccuracyClass;
    public LocationState state;


    /**
     * Copy constructor
     * @param otherCalculatedLocation - other CalculatedLocation instance to copy the values from
     */
    public CalculatedLocation(CalculatedLocation otherCalculatedLocation){
        super(otherCalculatedLocation);
        this.accuracy = otherCalculatedLocation.accuracy;
        this.orientation = otherCalculatedLocation.orientation;
        this.orientationAccuracy = otherCalculatedLocation.orientationAccuracy;
        this.timeStamp = otherCalculatedLocation.timeStamp;
        this.orientationAccuracyClass = otherCalculatedLocation.orientationAccuracyClass;
        this.state = otherCalculatedLocation.state;
    }

	/**
	 * Constructs a CalculatedLocation from a Location object.
	 *
	 * @param location The location object used as a base
	 * @param locState The state of the calculated location.
	 * @param accuracy The accuracy of the location estimation
	 * @param orientation The orientation of the location
	 * @param orientationAccuracy The accuracy of the orientation
	 * @param orientationAccuracyClass The class of the accuracy of the orientation.
	 */
	public CalculatedLocation(Location location, LocationState locState, float accuracy, int orientation, int orientationAccuracy, OrientationAccuracyClass orientationAccuracyClass){
		super(location);
		this.accuracy = accuracy;
		this.orientation = orientation;
		this.orientationAccuracy = orientationAccuracy;
		this.orientationAccuracyClass = orientationAccuracyClass;
		state = locState;
	}

    /**
     * "No fix" defaults: accuracy -1, orientation -999, orientation accuracy 180, LOW, LOST. The
     * base Location defaults make isValid false.
     */
    public CalculatedLocation(){
	    accuracy = -1;
	    orientation = -999;
	    orientationAccuracy = 180;
	    orientationAccuracyClass = OrientationAccuracyClass.LOW;
	    state = LocationState.LOST;
    }

	/**
	 * Constructs a CalculatedLocation object from the provided X, Y, latitude, longitude, accuracy, level, orientation,
	 * venue id, facility id, orientationAccuracyClass and state.
	 * @param x X in pixels
	 * @param y Y in pixels
	 * @param lat Latitude
	 * @param lon Longitude
	 * @param accuracy Accuracy in pixels
	 * @param level Level
	 * @param orientation Orientation in degrees
	 * @param venueId Venue id
	 * @param facilityId Facility id
	 * @param orientationAccuracyClassInt Integer value indicating the orientation accuracy class. 0: Low; 1: High.
	 * @param orientationAccuracy Accuracy of the orientation (Standard deviation in degrees)
	 * @param timeStamp Timestamp of the location calculation.
	 * @param state State of the location (0: LocationState.LOST, 1: LocationState.FADED, 2: LocationState.ACTIVE, 3: LocationState.UNKNOWN)
	 */
	public CalculatedLocation(float x, float y, double lat, double lon, int level, int venueId, int facilityId, float accuracy, int orientation, int orientationAccuracy, int orientationAccuracyClassInt, long timeStamp, int state){
		super(new Location(x, y, lat, lon, level, venueId, facilityId));
		this.accuracy = accuracy;
		this.orientation = orientation;
		this.orientationAccuracy = orientationAccuracy;
		this.timeStamp = timeStamp;
		
		// Any class code other than 1 yields LOW, for example 0, 2 or -1.
		this.orientationAccuracyClass = OrientationAccuracyClass.LOW;
		
		if (orientationAccuracyClassInt == 1){
			this.orientationAccuracyClass = OrientationAccuracyClass.HIGH;
		}
		
		// Codes outside 1 to 3, including negative values, leave the state as LOST.
		this.state = LocationState.LOST; 
		
		if (state == 1){
			this.state = LocationState.FADED;
		}else if (state == 2){
			this.state = LocationState.ACTIVE;
		}else if (state == 3){
			this.state = LocationState.UNKNOWN;
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.brabevel.core.positioning.model.Location#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CalculatedLocation)){
			return false;
		}
		
		CalculatedLocation other = (CalculatedLocation)o;
		
		// timeStamp is not compared, so two fixes with the same values but different times are
		// equal. Floats use ==, so a NaN accuracy is never equal.
		boolean result = super.equals(other) 
				&& (accuracy == other.getAccuracy())
				&& (orientation == other.getOrientation())
				&& (orientationAccuracy == other.getOrientationAccuracy())
				&& (orientationAccuracyClass == other.getOrientationAccuracyClass())
				&& (state == other.getState());		
				
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.brabevel.core.positioning.model.Location#isValid()
	 */
	@Override
	public boolean isValid() {
		return super.isValid();
	}

	public float getAccuracy() {
		return accuracy;
	}
	
	public long getTimestamp() {
		return timeStamp;
	}
	
	public int getOrientation() {
		return orientation;
	}
	
	public int getOrientationAccuracy() {
		return orientationAccuracy;
	}
	
	public OrientationAccuracyClass getOrientationAccuracyClass() {
		return orientationAccuracyClass;
	}
	
	public LocationState getState() {
		return state;
	}

	/**
	 * Converts this location to a Position object.
	 * @return Position object.
	 */
	public Position convertToPosition() {
		// Only HIGH counts as accurate orientation; LOW and null do not.
		boolean isOrientationAccurate = orientationAccuracyClass == OrientationAccuracyClass.HIGH;
		Position position = new Position(getX(), getY(), accuracy, getLevel(), orientation, isOrientationAccurate);
		// The timestamp and latitude/longitude are set after construction because the Position
		// constructor does not take them.
		position.setTimeStamp(timeStamp);
		position.setLatitude(getLatitude());
		position.setLongitude(getLongitude());
		return position;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

    @Override
    public CalculatedLocation copy(){
        CalculatedLocation copy = new CalculatedLocation(this);
        return copy;
    }
}
