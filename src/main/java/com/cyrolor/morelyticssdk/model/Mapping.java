/*
 * Pair of string-to-string maps, mapping and exclusions, exchanged with the backend through Gson.
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class Mapping {

    @Expose
    private Map<String, String> mapping;

    @Expose
    private Map<String, String> exclusions;

    /**
     * Both maps start empty and non-null, and the getters return them directly, so callers edit
     * them in place.
     */
    public Mapping() {
        this.mapping = new HashMap<>();
        this.exclusions = new HashMap<>();
    }

    public Map<String, String> getExclusions() {
        return this.exclusions;
    }

    public Map<String, String> getMapping() {
        return this.mapping;
    }
}
