package com.brabevel.core.positioning.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Holds either an indoor position (x, y, level) or a geographic one (latitude, longitude). Fields
 * left at the PositioningTypes sentinels mark the form that is not set, and isValid(),
 * isGPSValid(), equals() and toString() rely on that.
 */
@Keep
public class Position implements Parcelable, Cloneable
{

    // ------------------------------------------------------------------------
    //
    //                          VARIABLES
    //
    // ------------------------------------------------------------------------


    public float x;
    public float y;
    public float accuracy;
    public int level;
    public int orientation;
    /**
     * Not written to the parcel, so a position read back from a parcel has timeStamp 0.
     */
    public long timeStamp;
    public double latitude;
    public double longitude;
    /**
     * Only the six-argument constructor and the copy constructor change this from LOW. It is not
     * parcelled, so an unparcelled position is always LOW.
     */
    public OrientationAccuracy orientationAccuracy = OrientationAccuracy.LOW;


    // ------------------------------------------------------------------------
    //
    //                          STATIC VARIABLES
    //
    // ------------------------------------------------------------------------

    // Creates Position instances from a parcel
    public static final Creator<Position> CREATOR = new Creator<Position>()
    {
        // This will be called from the parcel, so create a new Position from it
        @Override
        public Position createFromParcel(Parcel source)
        {
            return new Position(source);
        }

        // Default implementation
        @Override
        public Position[] newArray(final int size)
        {
            return new Position[size];
        }

    }; // end of CREATOR definition


    // ------------------------------------------------------------------------
    //
    //                          CONSTRUCTORS
    //
    // ------------------------------------------------------------------------

    public Position()
    {
        // Every field starts at its sentinel, so isValid() and isGPSValid() both return false
        // until coordinates are set. timeStamp stays 0.
        this.x = PositioningTypes.INVALID_POSITION;
        this.y = PositioningTypes.INVALID_POSITION;
        this.level = PositioningTypes.INVALID_LEVEL;
        this.accuracy = PositioningTypes.INVALID_ACCURACY;
        this.orientation = PositioningTypes.INVALID_ORIENTATION;
        this.latitude = PositioningTypes.INVALID_GEO_POSITION;
        this.longitude = PositioningTypes.INVALID_GEO_POSITION;
    }


    /**
     * Constructors for position given x, y
     * @param x x coordinate of the position
     * @param y y coordinate of the position
     * @param accuracy radius of the circle
     * @param level level of the position
     * @param orientation angle of the position
     */
    public Position(float x, float y, float accuracy, int level, int orientation)
    {
        // Latitude and longitude stay 0.0, which is not INVALID_GEO_POSITION. With a non-sentinel
        // accuracy, isGPSValid() therefore also returns true.
        this.x = x;
        this.y = y;
        this.accuracy = accuracy;
        this.level = level;
        this.orientation = orientation;
    }

    /**
     * Constructor for latitude, longitude
     * @param latitude position in north south
     * @param longitude position in east west
     * @param accuracy accuracy around this position
     */
    public Position(double latitude, double longitude, float accuracy)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        // Marks the indoor fields invalid so that equals() and toString() take the geographic
        // branch. Orientation stays 0.
        this.x = PositioningTypes.INVALID_POSITION;
        this.y = PositioningTypes.INVALID_POSITION;
        this.level = PositioningTypes.INVALID_LEVEL;
    }

    public Position(float x, float y, int level)
    {
        this.x = x;
        this.y = y;
        // With the sentinel accuracy, isValidExceptFloor() and isGPSValid() return false for this
        // position.
        this.accuracy = PositioningTypes.INVALID_ACCURACY;
        this.level = level;
        this.orientation = 0;
    }

    /**
     * Same as the five-argument form with orientation 0. Latitude and longitude stay 0.0, so a
     * real accuracy also makes isGPSValid() true.
     */
    public Position(float x, float y, float accuracy, int level)
    {
        this.x = x;
        this.y = y;
        this.accuracy = accuracy;
        this.level = level;
        this.orientation = 0;
    }

    public Position(float x, float y, float accuracy, int level, int orientation, int accuracyOfOrientation)
    {
        this.x = x;
        this.y = y;
        this.accuracy = accuracy;
        this.level = level;
        this.orientation = orientation;
        // Only 1 maps to HIGH. Any other value keeps the LOW default.
        if (accuracyOfOrientation == 1) {
            orientationAccuracy = OrientationAccuracy.HIGH;
        }
    }

    /**
     * Copy constructor
     * @param position the position to copy
     */
    public Position(Position position)
    {
        // A null source gets the same values as INVALID_POSITION, INVALID_LEVEL and
        // INVALID_ACCURACY, so isValid() and isGPSValid() both return false for it.
        if(position == null)
        {
            this.x = -1f;
            this.y = -1f;
            this.level = -999;
            this.accuracy = -1f;
            this.orientation = 0;
        }
        else
        {
            // Copies the indoor fields, the geographic fields, the timestamp and the orientation
            // accuracy.
            this.x = position.x;
            this.y = position.y;
            this.accuracy = position.accuracy;
            this.level = position.level;
            this.orientation = position.orientation;
            this.timeStamp = position.timeStamp;
            this.orientationAccuracy = position.orientationAccuracy;
            this.latitude = position.latitude;
            this.longitude = position.longitude;
        }
    }


    // This method will be called automatically to unmarshal position
    // You need to read values in the same order you wrote them to the parcel
    private Position(Parcel parcel)
    {
        // The read order must match writeToParcel exactly: three floats, two ints, two doubles.
        // Reordering either side silently shifts every later value.
        this.x = parcel.readFloat();
        this.y = parcel.readFloat();
        this.accuracy = parcel.readFloat();
        this.level = parcel.readInt();
        this.orientation = parcel.readInt();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
    }

    //------------------------------------------------------------------------
    //
    //                           POSITION METHODS
    //
    //------------------------------------------------------------------------

    /**
     * Returns a new position instance having the same content as this.
     * @return a copy of this position
     */
    public Position copy()
    {
        return new Position(this);
    }

    /**
     * Returns the planar distance between this position and the given one.
     * @param position the other position
     * @return the distance in x, y units
     */
    public float distanceTo(Position position)
    {
        // Straight-line distance in the x/y plane that ignores level. For example, (0, 0) to (3,
        // 4) gives 5. The argument must not be null.
        return (float)Math.sqrt((x - position.x) * (x - position.x) + (y - position.y) * (y - position.y));
    }

    @Override
    public boolean equals(Object o)
    {
        // Is it the exact same object?
        if (this == o)
        {
            return true;
        }

        // Is it null or another object type?
        if (o == null || Position.class != o.getClass())
        {
            return false;
        }

        // We have two positions - so cast it as Position.
        Position castedPosition = (Position) o;

        // The other position's validity picks which fields are compared. A valid indoor position
        // compares level, x and y. Otherwise a valid GPS position compares latitude and longitude.
        // Two distinct objects with neither are never equal.
        if(castedPosition.isValid())
        {
            return level == castedPosition.getLevel() && x == castedPosition.getX() && y == castedPosition.getY();
        }
        else if(castedPosition.isGPSValid())
        {
            return latitude == castedPosition.getLatitude() && longitude == castedPosition.getLongitude();
        }
        else
        {
            return false;
        }

    }

    @Override
    public int hashCode()
    {
        // Uses the same fields that equals() compares for this position's form. Zero is
        // normalised so that -0.0 and 0.0, which equals treats as the same, hash alike.
        if(isValid())
        {
            return 31 * level + Arrays.hashCode(new float[]{x == 0f ? 0f : x, y == 0f ? 0f : y});
        }
        return Arrays.hashCode(new double[]{latitude == 0d ? 0d : latitude, longitude == 0d ? 0d : longitude});
    }

    public float getAccuracy()
    {
        return accuracy;
    }

    /**
     * @return the latitude
     */
    public double getLatitude()
    {
        return this.latitude;
    }

    public int getLevel()
    {
        return level;
    }

    /**
     * @return the longitude
     */
    public double getLongitude()
    {
        return this.longitude;
    }

    public int getOrientation()
    {
        return orientation;
    }

    public OrientationAccuracy getOrientationAccuracy() {
        return orientationAccuracy;
    }

    public long getTimeStamp()
    {
        return this.timeStamp;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    /**
     * Checks whether latitude, longitude and accuracy are valid
     * @return boolean
     */
    public boolean isGPSValid()
    {
        // All three must differ from their sentinels. A position with real coordinates but
        // accuracy -1 is not GPS-valid.
        return latitude != PositioningTypes.INVALID_GEO_POSITION && longitude != PositioningTypes.INVALID_GEO_POSITION && accuracy != PositioningTypes.INVALID_ACCURACY;
    }

    /**
     * Checks whether x, y and level are valid.
     * @return true if the indoor position is valid
     */
    public boolean isValid()
    {
        // Accuracy is not checked here, unlike isValidExceptFloor(), which checks accuracy instead
        // of level.
        return x != PositioningTypes.INVALID_POSITION && y != PositioningTypes.INVALID_POSITION && level != PositioningTypes.INVALID_LEVEL;
    }

    public boolean isValidExceptFloor() {
        return x != PositioningTypes.INVALID_POSITION && y != PositioningTypes.INVALID_POSITION && accuracy != PositioningTypes.INVALID_ACCURACY;
    }

    /**
     * Checks whether x and y lie within [0, 1] and the level is valid.
     * @return true if the position is a valid normalised position
     */
    public boolean isValidNormalisedPosition()
    {
        // Both bounds are inclusive. For example, (0.5, 1.0) on a real level passes, while the -1
        // sentinel for x or y always fails.
        return x>=0 && x<=1 && y>=0 && y<=1 && level != PositioningTypes.INVALID_LEVEL;
    }

    public void setAccuracy(float accuracy)
    {
        this.accuracy = accuracy;
    }

    /**
     * @param latitude
     *            the latitude to set
     */
    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * @param longitude
     *            the longitude to set
     */
    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    public void setOrientationAccuracy(OrientationAccuracy orientationAccuracy) {
        this.orientationAccuracy = orientationAccuracy;
    }

    /**
     * @param timestamp
     *            the timestamp to set
     */
    public void setTimeStamp(long timestamp)
    {
        this.timeStamp = timestamp;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    public void setY(float y)
    {
        this.y = y;
    }

    public String toString()
    {
        String out;
        // The indoor form wins when both forms are valid. Otherwise the raw field values are
        // printed for debugging.
        if(isValid())
        {
            out = "(" + x + ", " + y + ") R = " + accuracy + " @" + level + " <>" + orientation;
        }
        else if(isGPSValid())
        {
            out = "(" + latitude + ", " + longitude + ") R = " + accuracy;
        }
        else
        {
            out = "invalid position, position values are : x :" + x + ", y: " + y + ") R = " + accuracy + " @" + level + " <>" + orientation + " lat :" + latitude + ", lon : " + longitude;
        }
        return out;
    }


    // ------------------------------------------------------------------------
    //
    //                          PARCELABLE METHODS
    //
    // ------------------------------------------------------------------------

    // Implements describeContent method
    @Override
    public int describeContents()
    {
        return 0;
    }

    // Implements writeToParcel method
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Note that this only writes a few of the position's variables.
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeFloat(this.accuracy);
        dest.writeInt(this.level);
        dest.writeInt(this.orientation);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * The SerializedName values keep Gson's JSON names fixed to HIGH and LOW even if the constants
     * are renamed.
     */
    public enum OrientationAccuracy {
        @SerializedName("HIGH") HIGH,
        @SerializedName("LOW") LOW
    }


    public static float divide(double numerator, float denominator)
    {
        // A zero denominator returns -1 instead of infinity or NaN. For example, 10 / 4 gives 2.5
        // and 10 / 0 gives -1. A real result of -1, such as -4 / 4, looks the same.
        return (denominator == 0) ? -1 : (float)(numerator / denominator);
    }
}
