package com.brabevel.core.locationsharing.models;

/**
 * This model represents the online location data shared by a device
 */
public class OnlineLocationData {

    /**
     * The id to distinguish the device
     */
    public String deviceidentifier;
    /**
     * The user's name, to represent the user
     */
    public String username;
    /**
     * The timestamp of the data on the server
     */
    public long servertimestamp;
    /**
     * the X position on the map
     */
    public float x;
    /**
     * the Y position on the map
     */
    public float y;
    /**
     * the rotation of the user on the map
     */
    public int rotation;
    /**
     * the floor of the user on the map
     */
    public int floor;

    /**
     * Empty constructor
     *
     */
    public OnlineLocationData() {

    }

    /**
     * The constructor with the fields
     *
     * @param deviceidentifier : id to distinguish the device
     * @param username :  the user's name
     * @param servertimestamp : the timestamp of the data on the server
     * @param x : the X position on the map
     * @param y : the Y position on the map
     * @param rotation : the rotation of the user on the map
     * @param floor : the floor of the user on the map
     */
    public OnlineLocationData(String deviceidentifier, String username, long servertimestamp, float x, float y, int rotation, int floor) {
        // Values are stored as given, with no range or null checks. Through the empty constructor
        // the strings stay null and the numbers zero, so x=0, y=0, floor=0 looks the same as a
        // real position at the origin on floor 0.
        this.deviceidentifier = deviceidentifier;
        this.username = username;
        this.servertimestamp = servertimestamp;
        this.x = x;
        this.y = y;
        this.rotation = rotation;
        this.floor = floor;

    }

    /**
     * Gets the device identifier
     *
     * @return the string representation of the device identifier
     */
    public String getDeviceidentifier() {
        // The fields are public, so each getter returns whatever was last assigned, whether by a
        // constructor or directly.
        return deviceidentifier;
    }

    /**
     * Gets the user name
     *
     * @return the user name of the device
     */
    public String getUsername() {
        return username;
    }

    /**
     * Gets the server time stamp
     *
     * @return the server time stamp as a long
     */
    public long getServertimestamp() {
        return servertimestamp;
    }

    /**
     * Returns the X position
     *
     * @return the X position of the user of the device
     */
    public float getX() {
        return x;
    }

    /**
     * Returns the Y position
     *
     * @return the Y position of the user of the device
     */
    public float getY() {
        return y;
    }

    /**
     * Gets the rotation of the device
     *
     * @return the rotation of the device
     */
    public int getRotation() {
        // Rotation is kept as an int, so any fractional part must be dropped before it is stored.
        return rotation;
    }

    /**
     * Gets the floor level of the device
     *
     * @return the floor level of the device
     */
    public int getFloor() {
        return floor;
    }
}
