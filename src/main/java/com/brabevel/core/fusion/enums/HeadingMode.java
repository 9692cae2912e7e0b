/*
 * Heading sources, each with a string name; fromString turns text into a constant and defaults to
 * COMPLEMENTARY_FILTER.
 */
package com.brabevel.core.fusion.enums;

public enum HeadingMode {
    ROTATION_VECTOR("ROTATION_VECTOR"),
    COMPLEMENTARY_FILTER("COMPLEMENTARY_FILTER"),
    NOT_AVAILABLE("NOT_AVAILABLE");

    public String headingMode;

    HeadingMode(String headingMode) {
        this.headingMode = headingMode;
    }

    public String getName() {
        return headingMode;
    }

    /**
     * The name lives on the shared constant, so changing it alters what fromString matches
     * everywhere.
     */
    public void setHeadingMode(String headingMode) {
        this.headingMode = headingMode;
    }

    public static HeadingMode fromString(String text) {
        if (text != null) {
            for (HeadingMode pe : HeadingMode.values()) {
                if (text.equalsIgnoreCase(pe.headingMode)) {
                    return pe;
                }
            }
        }
        // Null or unmatched text, such as "gyro", yields COMPLEMENTARY_FILTER.
        return COMPLEMENTARY_FILTER;
    }
}
