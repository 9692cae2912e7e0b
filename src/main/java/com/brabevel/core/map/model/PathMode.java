package com.brabevel.core.map.model;

import a.h.c.r.c;

/**
 * The mode in which a path is displayed.
 */
public enum PathMode {

    /**
     * Dashed line
     */
    @c("DashedLine")
    DashedLine,

    /**
     * Dotted line
     */
    @c(value = "DottedLine", alternate = "dotted")
    DottedLine,

    /**
     * Solid line
     */
    @c("Line")
    Line
}
