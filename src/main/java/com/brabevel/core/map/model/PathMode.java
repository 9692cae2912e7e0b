package com.brabevel.core.map.model;

import com.google.gson.annotations.SerializedName;

/**
 * The mode in which a path is displayed.
 */
public enum PathMode {

    /**
     * Dashed line
     */
    @SerializedName("DashedLine")
    DashedLine,

    /**
     * Dotted line
     */
    @SerializedName(value = "DottedLine", alternate = "dotted")
    DottedLine,

    /**
     * Solid line
     */
    @SerializedName("Line")
    Line
}
