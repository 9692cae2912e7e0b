/*
 * Lists the map display modes, each tied to the string resource of its visible name.
 */
package com.brabevel.core.map.model;

import com.brabevel.core.R;

public enum MapMode {
    Free(R.string.map_mode_free),
    Tracking(R.string.map_mode_tracking),
    RotationalTracking(R.string.map_mode_rotational_tracking),
    PathTracking(R.string.map_mode_path_tracking);

    /**
     * Android string resource id, read through getVisibleNameResourceId.
     */
    public int visibleNameId;

    MapMode(int visibleNameId) {
        this.visibleNameId = visibleNameId;
    }

    public int getVisibleNameResourceId() {
        return visibleNameId;
    }
}
