/*
 * Gson model holding a list of tile strings, a pixel width and height, and a base URL. The JSON
 * keys match the field names, and @Expose lets Gson include them when it only serialises exposed
 * fields. Because tiles starts as an empty list, parsing JSON without a "tiles" key leaves an
 * empty list, not null. The Integer width and height stay null when absent.
 */
package com.brabevel.core.map.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Detail {
    @Expose
    @SerializedName("tiles")
    public List<String> tiles = new ArrayList<>();
    @Expose
    @SerializedName("height")
    public Integer height;
    @Expose
    @SerializedName("width")
    public Integer width;
    @Expose
    @SerializedName("baseUrl")
    public String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public Integer getHeight() {
        return height;
    }

    public List<String> getTiles() {
        return tiles;
    }

    public Integer getWidth() {
        return width;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setTiles(List<String> tiles) {
        this.tiles = tiles;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

}
