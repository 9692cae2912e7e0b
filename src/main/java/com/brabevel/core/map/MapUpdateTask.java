/*
 * Describes one map download: the venue, facility and level, the data type, the map version and
 * whether it runs online. The constructor wraps the given version in a new MapVersion and sets the
 * task's type on it. url() then chooses the download address from that version according to the
 * type. isEqual compares every field except url, so two tasks for the same target and version
 * count as the same task.
 */
package com.brabevel.core.map;

import com.brabevel.core.dataaccess.models.DataType;
import com.brabevel.MapVersion;

public class MapUpdateTask {
    public DataType type;
    public MapVersion mapVersion;
    public int venueId;
    public int facilityId;
    public int level;
    public boolean isOnline;
    public String url;

    public MapUpdateTask(int venueId, int facilityId, int level, DataType type, MapVersion mapVersion, boolean isOnline){
        this.venueId = venueId;
        this.facilityId = facilityId;
        this.level = level;
        this.type = type;
        // The version passed in is wrapped in a new MapVersion before its data type is set to this
        // task's type.
        this.mapVersion = new MapVersion(mapVersion);
        this.mapVersion.setDataType(type);
        this.isOnline = isOnline;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public int getLevel() {
        return level;
    }

    public MapVersion getMapVersion() {
        return mapVersion;
    }

    public DataType getType() {
        return type;
    }

    public int getVenueId() {
        return venueId;
    }

    /**
     * Compares venue, facility, level, type, online flag and map version (through
     * MapVersion.isEqual); url is not compared. Passing null throws a NullPointerException on the
     * first getter call.
     */
    public boolean isEqual(MapUpdateTask task){
        return (this.venueId == task.getVenueId() && this.facilityId == task.getFacilityId() && this.level == task.getLevel() && this.type == task.getType() && this.mapVersion.isEqual(task.getMapVersion()) && this.isOnline == task.isOnline());
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Unlike the constructor, stores the given version as is and does not set its data type, so it
     * may differ from type.
     */
    public void setMapVersion(MapVersion mapVersion) {
        this.mapVersion = mapVersion;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * Changes only the task's type, not the data type recorded on mapVersion, which url() does not
     * consult.
     */
    public void setType(DataType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVenueId(int venueId) {
        this.venueId = venueId;
    }

    @Override
    public String toString(){
        return "Task : \n"+"Venue Id "+this.venueId+", Facility Id "+this.facilityId+", level "+this.level+", type "+this.type.toString()+", map version "+this.mapVersion.toString()+"\n";
    }

    /**
     * Raster maps use the preferred raster URL and fall back to the plain raster URL when it is
     * null. Tiled maps use the tiled URL, and every other type returns null.
     */
    public String url(){
            if (this.type == DataType.RasterMap) {
                if (this.mapVersion.getPreferredRasterMapUrl() != null) {
                    return this.mapVersion.getPreferredRasterMapUrl();
                } else {
                    return this.mapVersion.getRasterMapUrl();
                }
            } else if (this.type == DataType.TiledMap) {
                return this.mapVersion.getTiledMapUrl();
            }

        // Other data types have no URL
        return null;
        }
}
