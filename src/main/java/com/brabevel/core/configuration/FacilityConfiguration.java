/*
 * Describes one facility map as read from JSON by Gson: its identifiers, name, size in meters,
 * heading offset, level range and the coordinates of three corner points. Both the no-argument
 * constructor and the nested instance creator fill the numeric fields with sentinels. Identifier,
 * levels and rotation get -999, and width and height get -1; isValid rejects these, so an object
 * that never received real data reads as invalid. merge overlays a partial configuration, copy
 * duplicates all fourteen fields, and equals and hashCode compare those same fourteen fields
 * through their getters.
 */
package com.brabevel.core.configuration;

import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.io.Serializable;
import java.lang.reflect.Type;

public
class FacilityConfiguration
implements Serializable
{

    public
    Double getLatitudeBottomLeft( )
    {

        return latitudeBottomLeft;
    }

    public
    Double getLatitudeTopLeft( )
    {

        return latitudeTopLeft;
    }

    public
    Double getLatitudeTopRight( )
    {

        return latitudeTopRight;
    }

    public
    Double getLongitudeBottomLeft( )
    {

        return longitudeBottomLeft;
    }

    public
    Double getLongitudeTopLeft( )
    {

        return longitudeTopLeft;
    }

    public
    Double getLongitudeTopRight( )
    {

        return longitudeTopRight;
    }

    @Override
    public
    boolean equals( Object compare )
    {

        if (this == compare)
        {
            return true;
        }

        if ((compare instanceof FacilityConfiguration) == false)
        {
            return false;
        }

        FacilityConfiguration that = (FacilityConfiguration) compare;

        // All fourteen values must match, including the corner coordinates that isValid ignores.
        // Boxed numbers are compared with equals, and two nulls count as equal.
        return new EqualsBuilder()
                .append(getInternalIdentifier(), that.getInternalIdentifier())
                .append(getHeadingOffset(), that.getHeadingOffset())
                .append(getMapHeightMeters(), that.getMapHeightMeters())
                .append(getMapWidthMeters(), that.getMapWidthMeters())
                .append(getMapMinLevel(), that.getMapMinLevel())
                .append(getMapMaxLevel(), that.getMapMaxLevel())
                .append(getName(), that.getName())
                .append(getExternalIdentifier(), that.getExternalIdentifier())
                .append(getLatitudeTopLeft(), that.getLatitudeTopLeft())
                .append(getLongitudeTopLeft(), that.getLongitudeTopLeft())
                .append(getLatitudeTopRight(), that.getLatitudeTopRight())
                .append(getLongitudeTopRight(), that.getLongitudeTopRight())
                .append(getLatitudeBottomLeft(), that.getLatitudeBottomLeft())
                .append(getLongitudeBottomLeft(), that.getLongitudeBottomLeft())

                .isEquals();
    }

    public
    String getExternalIdentifier( )
    {

        return externalIdentifier;
    }

    public
    Float getHeadingOffset( )
    {

        return headingOffset;
    }

    public
    Integer getInternalIdentifier( )
    {

        return internalIdentifier;
    }

    public
    Float getMapHeightMeters( )
    {

        return mapHeightMeters;
    }

    public
    Integer getMapMaxLevel( )
    {

        return mapMaxLevel;
    }

    public
    Integer getMapMinLevel( )
    {

        return mapMinLevel;
    }

    public
    Float getMapWidthMeters( )
    {

        return mapWidthMeters;
    }

    public
    String getName( )
    {

        return name;
    }

    @Override
    public
    int hashCode( )
    {

        // Uses the same fields as equals with fixed seeds 17 and 37, so equal instances always
        // hash alike.
        return new HashCodeBuilder(17, 37)
                .append(getInternalIdentifier())
                .append(getHeadingOffset())
                .append(getMapHeightMeters())
                .append(getMapWidthMeters())
                .append(getMapMinLevel())
                .append(getMapMaxLevel())
                .append(getName())
                .append(getExternalIdentifier())
                .append(getLatitudeTopLeft())
                .append(getLongitudeTopLeft())
                .append(getLatitudeTopRight())
                .append(getLongitudeTopRight())
                .append(getLatitudeBottomLeft())
                .append(getLongitudeBottomLeft())

                .toHashCode();
    }

    /**
     * The unboxing in "> 0" throws NullPointerException if the width or height is null, for
     * example after a direct assignment. A default-constructed instance fails: its width and
     * height are -1, and the -999 identifier and level sentinels are rejected as well.
     */
    public
    boolean isValid( )
    {

        // The checks short-circuit in order, so a null identifier returns false before any
        // unboxing. headingOffset, name, the external identifier and the coordinates are not
        // checked. Example: identifier 7, width 20.5, height 10 and levels 0 and 3 give true,
        // while a width of 0 gives false.
        return (internalIdentifier != null)
                && (internalIdentifier != -999)
                && (mapWidthMeters > 0)
                && (mapHeightMeters > 0)
                && (mapMinLevel != null)
                && (mapMinLevel != -999)
                && (mapMaxLevel != null)
                && (mapMaxLevel != -999);
    }

    public
    void merge( FacilityConfiguration toMerge )
    {

        // Each field of toMerge replaces the current value only when it is non-null. Sentinels are
        // not null, so a toMerge holding internalIdentifier -999 replaces an identifier of 12,
        // whereas a null name leaves the existing name. A toMerge without corners keeps the
        // current coordinates.
        internalIdentifier = (toMerge.internalIdentifier == null) ? internalIdentifier : toMerge.internalIdentifier;
        headingOffset = (toMerge.headingOffset == null) ? headingOffset : toMerge.headingOffset;
        mapHeightMeters = (toMerge.mapHeightMeters == null) ? mapHeightMeters : toMerge.mapHeightMeters;
        mapWidthMeters = (toMerge.mapWidthMeters == null) ? mapWidthMeters : toMerge.mapWidthMeters;
        mapMinLevel = (toMerge.mapMinLevel == null) ? mapMinLevel : toMerge.mapMinLevel;
        mapMaxLevel = (toMerge.mapMaxLevel == null) ? mapMaxLevel : toMerge.mapMaxLevel;
        name = (toMerge.name == null) ? name : toMerge.name;
        externalIdentifier = (toMerge.externalIdentifier == null) ? externalIdentifier : toMerge.externalIdentifier;
        latitudeTopLeft = (toMerge.latitudeTopLeft == null) ? latitudeTopLeft : toMerge.latitudeTopLeft;
        longitudeTopLeft = (toMerge.longitudeTopLeft == null) ? longitudeTopLeft : toMerge.longitudeTopLeft;
        latitudeTopRight = (toMerge.latitudeTopRight == null) ? latitudeTopRight : toMerge.latitudeTopRight;
        longitudeTopRight = (toMerge.longitudeTopRight == null) ? longitudeTopRight : toMerge.longitudeTopRight;
        latitudeBottomLeft = (toMerge.latitudeBottomLeft == null) ? latitudeBottomLeft : toMerge.latitudeBottomLeft;
        longitudeBottomLeft = (toMerge.longitudeBottomLeft == null) ? longitudeBottomLeft : toMerge.longitudeBottomLeft;
    }

    @Override
    public
    String toString( )
    {

        // Labels do not all match the field names: internalIdentifier prints as facilityId, and
        // name and externalIdentifier print as facility name and external identifier.
        final StringBuilder sb = new StringBuilder("FacilityConfiguration{");
        sb.append("facilityId=").append(internalIdentifier);
        sb.append(", headingOffset=").append(headingOffset);
        sb.append(", mapHeightMeters=").append(mapHeightMeters);
        sb.append(", mapWidthMeters=").append(mapWidthMeters);
        sb.append(", mapMinLevel=").append(mapMinLevel);
        sb.append(", mapMaxLevel=").append(mapMaxLevel);
        sb.append(", facility name=").append(name);
        sb.append(", external identifier=").append(externalIdentifier);
        sb.append(", latitudeTopLeft=").append(latitudeTopLeft);
        sb.append(", longitudeTopLeft=").append(longitudeTopLeft);
        sb.append(", latitudeTopRight=").append(latitudeTopRight);
        sb.append(", longitudeTopRight=").append(longitudeTopRight);
        sb.append(", latitudeBottomLeft=").append(latitudeBottomLeft);
        sb.append(", longitudeBottomLeft=").append(longitudeBottomLeft);
        sb.append('}');
        return sb.toString();
    }

    // Public methods **********************************************************************************************************************

    public
    FacilityConfiguration( )
    {

        // These sentinels mark the configuration as not yet loaded, and isValid fails on them. The
        // coordinates are left null because no sentinel is set for them.
        internalIdentifier = -999;

        // Unlike the instance creator, which sets them to null, the constructor starts both
        // strings empty.
        externalIdentifier = "";

        name = "";

        mapHeightMeters = INVALID_HEIGHT;

        mapWidthMeters = INVALID_WIDTH;

        headingOffset = INVALID_ROTATION;

        mapMinLevel = -999;

        mapMaxLevel = -999;
    }

    public
    FacilityConfiguration copy( )
    {

        // Starting from the default constructor does no harm, because each of the fourteen fields
        // is overwritten below. Boxed numbers and strings are immutable, so sharing references
        // keeps the copy independent.
        FacilityConfiguration copy = new FacilityConfiguration();

        copy.internalIdentifier = internalIdentifier;
        copy.headingOffset = headingOffset;
        copy.mapHeightMeters = mapHeightMeters;
        copy.mapWidthMeters = mapWidthMeters;
        copy.mapMinLevel = mapMinLevel;
        copy.mapMaxLevel = mapMaxLevel;
        copy.name = name;
        copy.externalIdentifier = externalIdentifier;
        copy.latitudeTopLeft = latitudeTopLeft;
        copy.longitudeTopLeft = longitudeTopLeft;
        copy.latitudeTopRight = latitudeTopRight;
        copy.longitudeTopRight = longitudeTopRight;
        copy.latitudeBottomLeft = latitudeBottomLeft;
        copy.longitudeBottomLeft = longitudeBottomLeft;

        return copy;
    }

    public
    FacilityConfiguration(
            int internalIdentifier,
            String externalIdentifier,
            String name,
            float mapHeightMeters,
            float mapWidthMeters,
            float headingOffset,
            int mapMinLevel,
            int mapMaxLevel )
    {

        // The primitive arguments are boxed on assignment, so none of these eight fields can be
        // null, while the corner coordinates stay null. isValid still depends on the values
        // passed: a width of 0 yields false.
        this.internalIdentifier = internalIdentifier;
        this.externalIdentifier = externalIdentifier;
        this.name = name;
        this.mapHeightMeters = mapHeightMeters;
        this.mapWidthMeters = mapWidthMeters;
        this.headingOffset = headingOffset;
        this.mapMinLevel = mapMinLevel;
        this.mapMaxLevel = mapMaxLevel;
    }

    // Members *****************************************************************************************************************************

    @SerializedName(
            "externalIdentifier"
    )
    @Expose
    public String externalIdentifier;

    /**
     * Defaults to INVALID_ROTATION, -999, and isValid never inspects it, so a configuration can be
     * valid with that sentinel still in place.
     */
    @SerializedName(
            "headingOffset"
    )
    @Expose
    public Float headingOffset;

    @SerializedName(
            "internalIdentifier"
    )
    @Expose
    public Integer internalIdentifier;

    /**
     * The six coordinate keys start with a capital letter in the JSON, unlike the camelCase keys
     * of the other fields, so deserialization finds them only under these exact names.
     */
    @SerializedName(
            "LatitudeBottomLeft"
    )
    @Expose
    public Double latitudeBottomLeft;

    @SerializedName(
            "LatitudeTopLeft"
    )
    @Expose
    public Double latitudeTopLeft;

    @SerializedName(
            "LatitudeTopRight"
    )
    @Expose
    public Double latitudeTopRight;

    @SerializedName(
            "LongitudeBottomLeft"
    )
    @Expose
    public Double longitudeBottomLeft;

    @SerializedName(
            "LongitudeTopLeft"
    )
    @Expose
    public Double longitudeTopLeft;

    @SerializedName(
            "LongitudeTopRight"
    )
    @Expose
    public Double longitudeTopRight;

    /**
     * Width and height must be above zero for isValid, so the INVALID_HEIGHT and INVALID_WIDTH
     * defaults of -1 fail that test.
     */
    @SerializedName(
            "mapHeightMeters"
    )
    @Expose
    public Float mapHeightMeters;

    /**
     * The level range uses -999 as its unset sentinel, which isValid rejects at both ends; nothing
     * compares min against max.
     */
    @SerializedName(
            "mapMaxLevel"
    )
    @Expose
    public Integer mapMaxLevel;

    @SerializedName(
            "mapMinLevel"
    )
    @Expose
    public Integer mapMinLevel;

    @SerializedName(
            "mapWidthMeters"
    )
    @Expose
    public Float mapWidthMeters;

    @SerializedName(
            "name"
    )
    @Expose
    public String name;

    public static
    class FacilityConfigurationInstanceCreator
    implements InstanceCreator<FacilityConfiguration>
    {

        @Override
        public
        FacilityConfiguration createInstance( Type type )
        {

            // Gson fills this object from JSON, so any sentinel whose key is missing survives and
            // the result still fails isValid. Beyond the constructor's defaults, it nulls the name
            // and external identifier, so merging such a result leaves those two fields unchanged.
            FacilityConfiguration facilityConfiguration = new FacilityConfiguration();

            facilityConfiguration.internalIdentifier = -999;
            facilityConfiguration.headingOffset = INVALID_ROTATION;
            facilityConfiguration.mapHeightMeters = INVALID_HEIGHT;
            facilityConfiguration.mapWidthMeters = INVALID_WIDTH;
            facilityConfiguration.mapMinLevel = -999;
            facilityConfiguration.mapMaxLevel = -999;
            facilityConfiguration.name = null;
            facilityConfiguration.externalIdentifier = null;
            facilityConfiguration.latitudeTopLeft = null;
            facilityConfiguration.longitudeTopLeft = null;
            facilityConfiguration.latitudeTopRight = null;
            facilityConfiguration.longitudeTopRight = null;
            facilityConfiguration.latitudeBottomLeft = null;
            facilityConfiguration.longitudeBottomLeft = null;

            return facilityConfiguration;
        }
    }

    // Constants ***************************************************************************************************************************

    public static final float INVALID_HEIGHT = -1f;

    /**
     * Rotation sentinel, matching the -999 used for identifiers and levels. Width and height use
     * -1 instead, which fails the positive check in isValid.
     */
    public static final float INVALID_ROTATION = -999f;

    public static final float INVALID_WIDTH = -1f;
}
