/*
 * Pairs a UUID string with an index string, both read from JSON by Gson, and renders them as
 * readable text.
 */
package com.brabevel.core.configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UuidWithIndex implements Serializable {

    @SerializedName("index")
    @Expose
    public String index;

    @SerializedName("uuid")
    @Expose
    public String uuid;

    @Override
    public String toString() {
        // A null field prints as "null", because StringBuilder.append writes that for a null
        // String.
        return new StringBuilder()
                .append("UUID  ")
                .append(uuid)
                .append(" with index ")
                .append(index).toString();

    }
}
