package com.cyrolor.framework.nnfilters.filters.model;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A base class that collects unknown JSON properties as orphan values, so
 * the implementing class does not have to handle them itself.
 */
public class BaseFilterable implements Serializable {

    private static final long serialVersionUID = 5L;

    private HashMap<String, String> orphanValues = new HashMap<String, String>();

    /**
     * A missing key and a key mapped to null both give "" rather than null.
     */
    public String getOrphanValue(String key){
        if(orphanValues.get(key)!=null)
            return orphanValues.get(key);
        else
            return "";
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        // Every unknown JSON value is kept as text, so numbers and booleans lose their type and a
        // JSON null becomes "null".
        orphanValues.put(key, String.valueOf(value));
    }

    public void setOrphanValue(String key, String value){
        orphanValues.put(key, value);
    }
}
