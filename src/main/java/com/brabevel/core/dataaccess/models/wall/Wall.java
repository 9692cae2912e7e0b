/*
 * Data model for one wall: a string id and type, floor level, venue and facility ids, and a list
 * of corners. It is Parcelable, and CREATOR rebuilds instances by handing the parcel to
 * ObjectFactory.newObject.
 */
package com.brabevel.core.dataaccess.models.wall;

import android.os.Parcel;
import android.os.Parcelable;

import com.brabevel.core.dataaccess.models.BaseDataModel;
import com.brabevel.core.dependencyinjection.ObjectFactory;

import java.util.List;

public class Wall extends BaseDataModel<Wall> {

    public String id;
    public String type;
    public int level;
    public int venueId;
    public int facilityId;
    public List<Corner> corners;

    public Wall(String id, String type, int level, int venueId, int facilityId, List<Corner> corners) {
        this.id = id;
        this.type = type;
        this.level = level;
        this.venueId = venueId;
        this.facilityId = facilityId;
        // The list is stored by reference, so later changes the caller makes to it show up in the
        // wall.
        this.corners = corners;
    }

    public Wall() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<Wall> CREATOR = new Parcelable.Creator<Wall>() {
        @Override
        public Wall[] newArray(int i) {
            // Returns an array of i nulls for the framework to fill.
            return new Wall[i];
        }

        @Override
        public Wall createFromParcel(Parcel in) {
            return ObjectFactory.newObject(Wall.class, in);
        }
    };

    public Wall(Parcel in) {

    }

    public String getId() {
        return id;
    }

    public String getType() { return type; }

    public int getLevel() {
        return level;
    }

    public List<Corner> getCorners() {
        return corners;
    }

    public int getVenueId() {
        return venueId;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public void setType(String wallType) {
        this.type = wallType;
    }

    public void setCorners(List<Corner> corners) {
        this.corners = corners;
    }
}
