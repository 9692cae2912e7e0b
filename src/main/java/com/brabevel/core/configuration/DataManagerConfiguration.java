/*
 * Holds the relative endpoint paths a data manager uses, one string per service, read from JSON by
 * Gson through the exposed, serialized-name fields. getUrlString picks the path for a DataType,
 * and merge layers a partial configuration over this one. copy, equals and hashCode all work over
 * the same eight fields. The nested instance creator supplies default paths, so when it is
 * registered with Gson, keys present in the JSON replace those defaults and missing keys keep
 * them.
 */
package com.brabevel.core.configuration;

import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.brabevel.core.dataaccess.models.DataType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

import java.io.Serializable;
import java.lang.reflect.Type;

public
class DataManagerConfiguration
implements Serializable
{

    public
    String getBeaconApi( )
    {

        return beaconApi;
    }

    public
    String getConfigurationApi( )
    {

        return configurationApi;
    }

    public
    String getGraphApi( )
    {

        return graphApi;
    }

    public
    String getLicenseValidationApi( )
    {

        return licenseValidationApi;
    }

    public
    String getMaintenanceApi( )
    {

        return maintenanceApi;
    }

    public
    String getPoiApi( )
    {

        return poiApi;
    }

    /**
     * Maps a data type to the path of the service that serves it, and the facility and venue
     * variants of one kind share a path. For example, FacilityPoi and VenuePoi both return poiApi,
     * which the instance creator sets to the poi export query. A null dataType makes the switch
     * throw NullPointerException.
     */
    public
    String getUrlString( DataType dataType )
    {

        switch (dataType)
        {
            case VenueConfiguration:
            case FacilityConfiguration:

                return configurationApi;

            case FacilityDataVersions:
            case VenueDataVersions:

                return versionApi;

            case FacilityGraph:
            case VenueGraph:

                return graphApi;

            case FacilityPoi:
            case VenuePoi:

                return poiApi;

            case FacilityWalls:
            case VenueWalls:

                return wallApi;

            case VenueBeacons:

                return beaconApi;

            // Any type not listed gets null, so callers must check the result. The license
            // validation and maintenance paths are never returned here and are only reachable
            // through their getters.
            default:

                return null;
        }
    }

    public
    String getVersionApi( )
    {

        return versionApi;
    }

    public
    String getWallApi( )
    {

        return wallApi;
    }

    @Override
    public
    int hashCode( )
    {

        // Built from the same eight fields that equals compares, so equal configurations hash
        // equally.
        return new HashCodeBuilder()
                .append(configurationApi)
                .append(graphApi)
                .append(licenseValidationApi)
                .append(poiApi)
                .append(beaconApi)
                .append(versionApi)
                .append(wallApi)
                .append(maintenanceApi)

                .toHashCode();
    }

    public
    void merge( DataManagerConfiguration toMerge )
    {

        // A non-null value in toMerge replaces the current one, while null keeps what is here. For
        // example, if toMerge has poiApi null but graphApi set, only graphApi changes. A null
        // toMerge throws NullPointerException on this first access.
        configurationApi = (toMerge.configurationApi == null) ? configurationApi : toMerge.configurationApi;
        graphApi = (toMerge.graphApi == null) ? graphApi : toMerge.graphApi;
        licenseValidationApi = (toMerge.licenseValidationApi == null) ? licenseValidationApi : toMerge.licenseValidationApi;
        poiApi = (toMerge.poiApi == null) ? poiApi : toMerge.poiApi;
        beaconApi = (toMerge.beaconApi == null) ? beaconApi : toMerge.beaconApi;
        versionApi = (toMerge.versionApi == null) ? versionApi : toMerge.versionApi;
        wallApi = (toMerge.wallApi == null) ? wallApi : toMerge.wallApi;
        maintenanceApi = (toMerge.maintenanceApi == null) ? maintenanceApi : toMerge.maintenanceApi;
    }

    @Override
    public
    String toString( )
    {

        // Reflection lists every instance field by name, so added fields appear in the output
        // without changes here.
        return ToStringBuilder.reflectionToString(this);
    }

    public
    DataManagerConfiguration copy( )
    {

        // Strings are immutable, so sharing the references gives an independent copy: a later
        // merge on either object leaves the other unchanged.
        DataManagerConfiguration copy = new DataManagerConfiguration();

        copy.configurationApi = configurationApi;
        copy.graphApi = graphApi;
        copy.licenseValidationApi = licenseValidationApi;
        copy.poiApi = poiApi;
        copy.beaconApi = beaconApi;
        copy.versionApi = versionApi;
        copy.wallApi = wallApi;
        copy.maintenanceApi = maintenanceApi;

        return copy;
    }

    @Override
    public
    boolean equals( Object compare )
    {

        if (compare == this)
        {
            return true;
        }

        if ((compare instanceof DataManagerConfiguration) == false)
        {
            return false;
        }

        DataManagerConfiguration rhs = (DataManagerConfiguration) compare;

        // Equal only when every one of the eight paths matches, with two nulls counting as equal.
        return new EqualsBuilder()
                .append(configurationApi, rhs.configurationApi)
                .append(graphApi, rhs.graphApi)
                .append(licenseValidationApi, rhs.licenseValidationApi)
                .append(poiApi, rhs.poiApi)
                .append(beaconApi, rhs.beaconApi)
                .append(versionApi, rhs.versionApi)
                .append(wallApi, rhs.wallApi)
                .append(maintenanceApi, rhs.maintenanceApi)

                .isEquals();
    }

    // Private functions *******************************************************************************************************************

    private
    DataManagerConfiguration withBeaconApi( String beaconApi )
    {

        // Each with-method sets one field and returns this, so the instance creator can chain all
        // eight in one expression.
        this.beaconApi = beaconApi;

        return this;
    }

    private
    DataManagerConfiguration withConfigurationApi( String configurationApi )
    {

        this.configurationApi = configurationApi;

        return this;
    }

    private
    DataManagerConfiguration withGraphApi( String graphApi )
    {

        this.graphApi = graphApi;

        return this;
    }

    private
    DataManagerConfiguration withLicenseValidationApi( String licenseValidationApi)
    {

        this.licenseValidationApi = licenseValidationApi;

        return this;
    }

    private
    DataManagerConfiguration withMaintenanceApi( String maintenanceApi )
    {

        this.maintenanceApi = maintenanceApi;

        return this;
    }

    private
    DataManagerConfiguration withPoiApi( String poiApi )
    {

        this.poiApi = poiApi;

        return this;
    }

    private
    DataManagerConfiguration withVersionApi( String versionApi )
    {

        this.versionApi = versionApi;

        return this;
    }

    private
    DataManagerConfiguration withWallApi( String wallApi )
    {

        this.wallApi = wallApi;

        return this;
    }

    @SerializedName(
            "beaconApi"
    )
    @Expose
    public String beaconApi;

    @SerializedName(
            "configurationApi"
    )
    @Expose
    public String configurationApi;

    @SerializedName(
            "graphApi"
    )
    @Expose
    public String graphApi;

    @SerializedName(
            "licenseValidationApi"
    )
    @Expose
    public String licenseValidationApi;

    @SerializedName(
            "maintenanceApi"
    )
    @Expose
    public String maintenanceApi;

    @SerializedName(
            "poiApi"
    )
    @Expose
    public String poiApi;

    @SerializedName(
            "versionApi"
    )
    @Expose
    public String versionApi;

    @SerializedName(
            "wallApi"
    )
    @Expose
    public String wallApi;

    // Public class ************************************************************************************************************************

    public static
    class DataManagerConfigurationInstanceCreator
    implements InstanceCreator<DataManagerConfiguration>
    {

        @Override
        public
        DataManagerConfiguration createInstance( Type type )
        {

            // Gson calls this for the object it fills from JSON, and each call builds a fresh
            // instance with all eight paths set. The export paths share one base, with the data
            // query parameter selecting the kind, while versionApi uses the base with no
            // parameter.
            return new DataManagerConfiguration().withConfigurationApi("/exportdata/RetrieveExportData?data=configuration")
                    .withVersionApi("/exportdata/RetrieveExportData")
                    .withPoiApi("/exportdata/RetrieveExportData?data=poi")
                    .withBeaconApi("/exportdata/RetrieveExportData?data=ibeacon")
                    .withGraphApi("/exportdata/RetrieveExportData?data=graph")
                    .withWallApi("/exportdata/RetrieveExportData?data=wall")
                    .withMaintenanceApi("/sdkanalytics/uploadBeaconStatus")
                    .withLicenseValidationApi("/account/validateApiKey");
        }
    }
}
