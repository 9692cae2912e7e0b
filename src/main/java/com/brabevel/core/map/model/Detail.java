package com.brabevel.core.map.model;

import a.h.c.r.a_2;
import a.h.c.r.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a set of tiles: a base URL, a list of tile strings, and an overall width and height.
 * Height, width and baseUrl stay null until set. The tile list starts empty.
 */
public class Detail {
    @a_2
    @c("tiles")
    public List<String> tiles = new ArrayList<>();
    @a_2
    @c("height")
    public Integer height;
    @a_2
    @c("width")
    public Integer width;
    @a_2
    @c("baseUrl")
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
