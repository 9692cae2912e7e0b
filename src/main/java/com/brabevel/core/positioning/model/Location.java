/*
 * Plain value type for a point: pixel x and y, latitude and longitude, level, venue id and
 * facility id, with -1 and -999 marking unset values. equals and hashCode both use all seven
 * fields, and copy and the copy constructor duplicate them field by field.
 */
package com.brabevel.core.positioning.model;

import android.os.Parcel;

import java.io.Serializable;

@SuppressWarnings("UnusedDeclaration")
public class Location implements Serializable, Cloneable{

    public float x,y;
    public double latitude, longitude;
    public int level;
    public int venueId;
    public int facilityId;
    
    /**
     * Latitude and longitude get the unset marker -999.
     */
    public Location(float x, float y, int level, int venue, int facility){
    	this.x = x;
    	this.y = y;
    	this.latitude = -999;
       	this.longitude = -999;
    	this.level = level;
    	this.venueId = venue;
    	this.facilityId = facility;
    }
    
    public Location(float x, float y, double latitude, double longitude, int level, int venue, int facility){
    	this.x = x;
    	this.y = y;
    	this.latitude = latitude;
    	this.longitude = longitude;
    	this.level = level;
    	this.venueId = venue;
    	this.facilityId = facility;
    }
    
    /**
     * Every field holds its unset marker, so isValid returns false for this location.
     */
    public Location(){
        x=-1;
        y=-1;
        latitude = -999;
        longitude = -999;
        level = -999;
        venueId = -999;
        facilityId = -999;
	}
    
    public Location(Location location){
    	this.x = location.x;
    	this.y = location.y;
    	this.latitude = location.latitude;
    	this.longitude = location.longitude;
    	this.level = location.level;
    	this.venueId = location.venueId;
    	this.facilityId = location.facilityId;
    }

    /**
     * Fields are read in a fixed order: floats, then doubles, then ints. The Parcel must have been
     * written in exactly this order, or values land in the wrong fields.
     */
    public Location(Parcel in){
        x = in.readFloat();
        y = in.readFloat();
        this.latitude = in.readDouble();
    	this.longitude = in.readDouble();
    	this.level = in.readInt();
    	this.venueId = in.readInt();
    	this.facilityId = in.readInt();
    }

    /**
     * Subclasses override this; CalculatedLocation returns its own type, which keeps its extra
     * fields.
     */
    public Location copy(){
        Location copy = new Location(this);
        return copy;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
    	// Also true for subclasses such as CalculatedLocation, which this method compares on the
    	// seven base fields only.
    	if (!(o instanceof Location)){
    		return false;
    	}
    	Location other = (Location)o;
    	boolean result = (x == other.getX()) 
    			&& (y == other.getY())
    			&& (latitude == other.getLatitude())
    			&& (longitude == other.getLongitude())
    			&& (level == other.getLevel())
    			&& (venueId == other.getVenueId())
    			&& (facilityId == other.getFacilityId());
    	return result;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
    	// Zero is normalised so that -0.0 and 0.0, which equals treats as the same, hash alike.
    	int result = Float.floatToIntBits(x == 0f ? 0f : x);
    	result = 31 * result + Float.floatToIntBits(y == 0f ? 0f : y);
    	// Each double's 64 bits are folded into 32 by XOR of the high and low halves before mixing
    	// with the multiplier 31.
    	long bits = Double.doubleToLongBits(latitude == 0d ? 0d : latitude);
    	result = 31 * result + (int) (bits ^ (bits >>> 32));
    	bits = Double.doubleToLongBits(longitude == 0d ? 0d : longitude);
    	result = 31 * result + (int) (bits ^ (bits >>> 32));
    	result = 31 * result + level;
    	result = 31 * result + venueId;
    	result = 31 * result + facilityId;
    	return result;
    }
    
    public int getFacilityId() {
    	return facilityId;
    }
    
    public double getLatitude() {
    	return latitude;
    }
    
    public int getLevel() {
    	return level;
    }
        
    public double getLongitude() {
    	return longitude;
    }
    
    public int getVenueId() {
    	return venueId;
    }
    
    /**
     * Checks if the location is valid or not.
     * 
     * @return True if the location is valid, false otherwise.
     */
    public boolean isValid(){
    	// Only x, y and level decide validity; latitude, longitude, venue and facility may all be
    	// -999. A point lying exactly at x or y of -1 also counts as invalid.
    	boolean isValid = (x != -1 && y != -1 && level != -999)? true : false;
    	return isValid;
    }
    
    public float getX() {
    	return x;
    }
    
    public float getY() {
    	return y;
    }
    
    public void setFacilityId(int facilityId) {
    	this.facilityId = facilityId;
    }
    
    public void setLatitude(double latitude) {
    	this.latitude = latitude;
    }
    
    public void setLevel(int level) {
    	this.level = level;
    }
    
    public void setLongitude(double longitude) {
    	this.longitude = longitude;
    }
    
    public void setVenueId(int venueId) {
    	this.venueId = venueId;
    }
    
    public void setX(float x) {
    	this.x = x;
    }
    
    public void setY(float y) {
    	this.y = y;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
    	// Latitude and longitude are left out; for example Location(10, 20, 3, 4, 5) gives "(10.0,
    	// 20.0) R =  @3 venue id 4 facility id 5".
    	StringBuilder locStrBuilder = new StringBuilder("");
    	locStrBuilder.append("(");
        locStrBuilder.append(x);
        locStrBuilder.append(", ");
        locStrBuilder.append(y);
        locStrBuilder.append(") R =  @");
        locStrBuilder.append(level);
        locStrBuilder.append(" venue id ");
        locStrBuilder.append(venueId);
        locStrBuilder.append(" facility id ");
        locStrBuilder.append(facilityId);
    	
    	return locStrBuilder.toString();
    }

}
