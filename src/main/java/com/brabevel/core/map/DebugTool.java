/*
 * Names the debug tools, with each constant read and written by Gson under a lowercase name.
 */
package com.brabevel.core.map;

import com.google.gson.annotations.SerializedName;

public enum DebugTool {
    @SerializedName("joystick")
    Joystick,
    @SerializedName("beacons")
    Beacons,
    @SerializedName("walls")
    Walls,
    @SerializedName("nodes")
    Nodes,
    @SerializedName("clones")
    Clones
}
