/*
 * Carries one product category that Jackson reads from JSON, ignoring unknown properties, and that
 * Android components pass between them as a Parcelable; getName derives a display name from the
 * stored path, using a divider read from settings.
 */
package com.norralix.android.shop.productlist.model;

import android.os.Parcel;
import android.os.Parcelable;

import logging.Logger;
import settings.NNSettings;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryData implements Parcelable {

    @JsonProperty("ID")
    private String id;

    @JsonProperty("Level")
    private String level;

    /**
     * The JSON "Name" value is kept whole as the path, and getName cuts the display name out of
     * it.
     */
    @JsonProperty("Name")
    private String path;

    @JsonProperty("Action")
    private String action;

    public CategoryData() {
    }

    /**
     * Arguments come in id, path, action, level order, which differs from the field order.
     */
    public CategoryData(String id, String path, String action, String level) {
        this.id = id;
        this.path = path;
        this.action = action;
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getPath() {
        return path;
    }

    public String getAction() {
        return action;
    }

    /**
     * Splits the path on the configured divider, which String.split reads as a regular expression,
     * and returns the second slice trimmed: with a divider of "/", "Women/Dresses/Maxi" yields
     * "Dresses", not the last slice.
     */
    public String getName() {

        List<String> categoryNameSlices = Arrays.asList(getPath().split(NNSettings.string("MyPreferencesCategoriesNameDisplayDivider")));

        if (categoryNameSlices.size() > 1) {
            return categoryNameSlices.get(1).trim();
        } else {
            // With fewer than two slices the id is logged and an empty string is returned rather
            // than null.
            Logger.log("Couldn't display category name with category id : " + id);
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order, or the fields come back
        // swapped.
        dest.writeString(this.id);
        dest.writeString(this.level);
        dest.writeString(this.path);
        dest.writeString(this.action);
    }

    public CategoryData(Parcel in) {
        this.id = in.readString();
        this.level = in.readString();
        this.path = in.readString();
        this.action = in.readString();
    }

    public static final Creator<CategoryData> CREATOR = new Creator<CategoryData>() {
        @Override
        public CategoryData createFromParcel(Parcel source) {
            return new CategoryData(source);
        }

        @Override
        public CategoryData[] newArray(int size) {
            return new CategoryData[size];
        }
    };
}
