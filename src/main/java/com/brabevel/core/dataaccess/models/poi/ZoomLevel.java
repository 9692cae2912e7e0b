/*
 * Three zoom levels, each carrying a string name; fromOrdinal and fromString map a position or
 * text back to a constant.
 */
package com.brabevel.core.dataaccess.models.poi;

public enum ZoomLevel {
    out("out"),
    mid("mid"),
    in("in");

    public String zoomLevel;

    ZoomLevel(String zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public String getName() {
        return zoomLevel;
    }

    public void setZoomLevel(String zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public static ZoomLevel fromOrdinal(int ordinal) {
        for (ZoomLevel e : ZoomLevel.values()) {
            if (e.ordinal() == ordinal) {
                return e;
            }
        }
        // Any ordinal outside 0 to 2, such as 5 or -1, falls back to out.
        return out;
    }

    public static ZoomLevel fromString(String text) {
        if (text != null) {
            for (ZoomLevel e : ZoomLevel.values()) {
                if (text.equalsIgnoreCase(e.zoomLevel)) {
                    return e;
                }
            }
        }
        // Matching ignores case, so "MID" gives mid; null or unknown text gives null.
        return null;
    }
}
