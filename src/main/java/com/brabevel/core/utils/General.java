package com.brabevel.core.utils;

import com.brabevel.core.positioning.model.GeoPosition;
import com.brabevel.core.positioning.model.Position;

/**
 * This utility class provides math and sleep helper operations.
 */
public class General {

    /**
     * Limit a number into a min max range.
     * @param min the minimum that this method should return.
     * @param num the number that we want to limit in the range.
     * @param max the maximum that this method should return.
     * @return the calculated number.
     */
    public static double limit(double min, double num, double max) {
        // Checked first, so a reversed range fails even when num already lies inside it.
        // AssertionError is an Error, so catch (Exception) does not stop it.
        if (min > max) {
            throw new java.lang.AssertionError("The lower limit is higher than the higher limit.");
        }
        // Example: limit(0, 12, 10) returns 10. A NaN num fails both comparisons and comes back as
        // NaN.
        if (num > max) return max;
        if (num < min) return min;
        return num;
    }

    /**
     * Limit a number into a min max range.
     * @param min the minimum that this method should return.
     * @param num the number that we want to limit in the range.
     * @param max the maximum that this method should return.
     * @return the calculated number.
     */
    public static float limit(float min, float num, float max) {
        if (min > max) {
            throw new java.lang.AssertionError("The lower limit is higher than the higher limit.");
        }
        if (num > max) return max;
        if (num < min) return min;
        return num;
    }

    /**
     * Sleep for a time. Non-positive values return immediately; interruptions are ignored.
     * @param sleepTime the time to sleep in milliseconds.
     */
    public static void sleep(long sleepTime) {
        if (sleepTime > 0) {
            try {
                // The interrupt is swallowed. Thread.sleep clears the thread's interrupted status
                // before throwing, so callers cannot see it afterwards.
                Thread.sleep(sleepTime);
            } catch (InterruptedException interruptedException) {
            }
        }
    }

    /**
     * Sleep until a time.
     * @param sleepUntill the time to sleep until in milliseconds.
     */
    public static void sleepUntil(long sleepUntill) {
        // A deadline already in the past gives a non-positive delay, so this returns at once.
        sleep(sleepUntill - System.currentTimeMillis());
    }

    /**
     * Returns the square of a number.
     * @param base The number to square
     * @return base * base
     */
    public static double square(double base) {
        return (base * base);
    }

    /**
     * Returns the square of a number.
     * @param base The number to square
     * @return base * base
     */
    public static float square(float base) {
        return (base * base);
    }

    /**
     * Convert a {@link Position} object with this API's positional units into a {@link GeoPosition}
     * with latitude and longitude values.
     * @param map The Position object to convert
     * @param originLatitude The latitude of the (0,0) point of the map as it it is placed in real
     * world
     * @param originLongitude The longitude of the (0,0) point of the map as it it is placed in real
     * world
     * @param meterPerPixelX the scale of the map's x axis to convert pixel to metre.
     * @param meterPerPixelY the scale of the map's y axis to convert pixel to metre.
     * @param mapRotationAngle The rotation angle of the map in degrees
     * @return The GeoPosition object that contains the calculated coordinates.
     */
    public static GeoPosition convertToGeoPosition(Position map, double originLatitude, double originLongitude, double meterPerPixelX, double meterPerPixelY, double mapRotationAngle) {

        float x = map.getX();
        float y = map.getY();
        double latitude;
        double longitude;

        // Example: 90 degrees becomes about 1.5708 radians.
        double rotationAngleRadian = mapRotationAngle * Math.PI / 180.0;

        double relativeAngleFromOriginPosition;
        if (x != 0) {
            relativeAngleFromOriginPosition = Math.atan2(y * meterPerPixelY, x * meterPerPixelX);
        } else {
            relativeAngleFromOriginPosition = Math.atan2(y * meterPerPixelY, 0.0);
        }

        // Distance from the map origin in metres. With x=3, y=4 and both scales 1 it is 5.
        double size = Math.sqrt(square(x * meterPerPixelX) + square(y * meterPerPixelY));

        double overallAngle = -rotationAngleRadian - relativeAngleFromOriginPosition;

        // 6356752.3 and 6378137.0 are the earth's polar and equatorial radii in metres
        latitude = Math.sin(overallAngle) * size / 6356752.3 * 180.0 / Math.PI + originLatitude;
        // Uses the latitude just computed, so metres per degree of longitude shrink by
        // cos(latitude). Example: 5 m with sin(overallAngle) = 1 adds about 0.000045 degrees of
        // latitude.
        longitude = Math.cos(overallAngle) * size / (Math.cos(latitude * Math.PI / 180.0) * 6378137.0) * 180.0 / Math.PI + originLongitude;

        GeoPosition location = new GeoPosition("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.appendPosition(map);

        return location;
    }

    /**
     * Convert hex base number into decimal.
     *
     * @param hex hex number as a String
     * @return the decimal value
     */
    public static int hex2Decimal(final String hex) {
        int integer = 0;
        final String hexAsUpperCase = hex.toUpperCase();
        final int length = hexAsUpperCase.length();
        for (int i = 0; i < length; i++) {
            char c = hexAsUpperCase.charAt(i);
            int d = "0123456789ABCDEF".indexOf(c);
            // Example: "1f" is upper-cased to "1F", giving 16*1 + 15 = 31. A character outside
            // 0-9A-F makes indexOf return -1, which is added unchanged.
            integer = 16 * integer + d;
        }

        return integer;
    }
}
