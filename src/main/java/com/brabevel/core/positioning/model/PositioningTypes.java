/*
 * Shared sentinel and default values for the positioning model; Position's constructors fill unset
 * fields with the INVALID_ constants, and its isValid and isGPSValid checks compare against them
 * to tell an indoor fix from a geographic one.
 */
package com.brabevel.core.positioning.model;

public class PositioningTypes
{
    // ------------------------------------------------------------------------
    //
    //                          CONSTANTS
    //
    // ------------------------------------------------------------------------

    public static final int INVALID_VENUE = -999;
    public static final int INVALID_FACILITY = -999;
    public static final int INVALID_LEVEL = -999;
    public static final float INVALID_POSITION = -1.0f;
    public static final float INVALID_ACCURACY = -1.0f;
    /**
     * -999.0 lies outside every real latitude and longitude, so it cannot clash with an actual
     * coordinate.
     */
    public static final double INVALID_GEO_POSITION = -999.0f;
    public static final int INVALID_ORIENTATION = -999;

    public static final float DEFAULT_ACCURACY = 5.0f;

    public static final int DEFAULT_ORIENTATION = 0;
    public static final int DEFAULT_ORIENTATION_ACCURACY = 180;

}
