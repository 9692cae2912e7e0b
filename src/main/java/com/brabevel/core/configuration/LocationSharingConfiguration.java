/*
 * Holds the location-sharing settings as nullable boxed fields that Gson maps to and from JSON
 * under the given serialized names. Once the nested instance creator is registered with Gson, it
 * builds a fully populated default object, and Gson then overwrites only the keys present in the
 * JSON, so every absent key keeps its default. merge layers a second instance onto this one,
 * replacing a field only when the incoming value is non-null, and copy yields an independent
 * duplicate. equals and hashCode both cover the same thirteen fields, so instances can still be
 * compared and hashed consistently after such merges.
 */
package com.brabevel.core.configuration;

import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Every field is public and nullable. An instance made with the implicit no-argument constructor
 * starts with all thirteen fields null, and only the nested creator fills in defaults.
 */
public class LocationSharingConfiguration implements Serializable {

    @Expose
    @SerializedName("advertisementIntervalInSeconds")
    public Float advertisementIntervalInSeconds;

    @Expose
    @SerializedName("positionUploadApi")
    public String positionUploadApi;
    
    @Expose
    @SerializedName("offlineLocationSharingEnabled")
    public Boolean offlineLocationSharingEnabled;
    
    /**
     * The JSON key keeps the is prefix, unlike offlineLocationSharingEnabled, so payloads must use
     * isOnlineLocationSharingEnabled to set this field.
     */
    @Expose
    @SerializedName("isOnlineLocationSharingEnabled")
    public Boolean isOnlineLocationSharingEnabled;
    
    @Expose
    @SerializedName("onlineLocationPollFrequencyInSeconds")
    public Float onlineLocationPollFrequencyInSeconds;
    
    @Expose
    @SerializedName("onlineLocationTimeoutInSeconds")
    public Float onlineLocationTimeoutInSeconds;
    
    @Expose
    @SerializedName("onlinePositionDataApi")
    public String onlinePositionDataApi;
    
    @Expose
    @SerializedName("positionSamplingRateInSeconds")
    public Float positionSamplingRateInSeconds;
    
    @Expose
    @SerializedName("positionUploadIntervalSeconds")
    public Float positionUploadIntervalSeconds;
    
    /**
     * This is the only Integer setting, where the other numeric settings are Float seconds; the
     * creator's default is 10.
     */
    @Expose
    @SerializedName("positionUploadThreshold")
    public Integer positionUploadThreshold;
    
    @Expose
    @SerializedName("seeOtherPeopleOfflineEnabled")
    public Boolean seeOtherPeopleOfflineEnabled;
    
    @Expose
    @SerializedName("seeOtherPeopleOnlineEnabled")
    public Boolean seeOtherPeopleOnlineEnabled;
    
    @Expose
    @SerializedName("seeOtherPeopleTimeoutInSeconds")
    public Float seeOtherPeopleTimeoutInSeconds;

    /**
     * Each with method assigns one field and returns this, so the creator can chain all thirteen
     * calls in one expression. They are private but still reachable from the nested creator,
     * because Java lets a nested class use its enclosing class's private members.
     */
    private LocationSharingConfiguration withAdvertisementIntervalInSeconds(Float advertisementIntervalInSeconds) {
        this.advertisementIntervalInSeconds = advertisementIntervalInSeconds;
        return this;
    }

    /**
     * This writes positionUploadApi despite the Url in the method name, so the JSON key that
     * overrides this default is positionUploadApi.
     */
    private LocationSharingConfiguration withLocationUploadUrl(String locationUploadApi) {
        this.positionUploadApi = locationUploadApi;
        return this;
    }

    private LocationSharingConfiguration withOfflineLocationSharingEnabled(Boolean offlineLocationSharingEnabled) {
        this.offlineLocationSharingEnabled = offlineLocationSharingEnabled;
        return this;
    }

    private LocationSharingConfiguration withOnlineLocationPollFrequencyInSeconds(Float onlineLocationPollFrequencyInSeconds) {
        this.onlineLocationPollFrequencyInSeconds = onlineLocationPollFrequencyInSeconds;
        return this;
    }

    private LocationSharingConfiguration withOnlineLocationSharingEnabled(Boolean isOnlineLocationSharingEnabled) {
        this.isOnlineLocationSharingEnabled = isOnlineLocationSharingEnabled;
        return this;
    }

    private LocationSharingConfiguration withOnlineLocationTimeoutInSeconds(Float onlineLocationTimeoutInSeconds) {
        this.onlineLocationTimeoutInSeconds = onlineLocationTimeoutInSeconds;
        return this;
    }

    /**
     * This writes onlinePositionDataApi, so the JSON key for it is onlinePositionDataApi, not the
     * parameter's name.
     */
    private LocationSharingConfiguration withOnlinePositionDataUrl(String onlinePositionDataUrl) {
        this.onlinePositionDataApi = onlinePositionDataUrl;
        return this;
    }

    private LocationSharingConfiguration withPositionSamplingRateInSeconds(Float positionSamplingRateInSeconds) {
        this.positionSamplingRateInSeconds = positionSamplingRateInSeconds;
        return this;
    }

    private LocationSharingConfiguration withPositionUploadIntervalSeconds(Float positionUploadIntervalSeconds) {
        this.positionUploadIntervalSeconds = positionUploadIntervalSeconds;
        return this;
    }

    private LocationSharingConfiguration withPositionUploadThreshold(Integer positionUploadThreshold) {
        this.positionUploadThreshold = positionUploadThreshold;
        return this;
    }

    private LocationSharingConfiguration withSeeOtherPeopleOfflineEnabled(Boolean seeOtherPeopleOfflineEnabled) {
        this.seeOtherPeopleOfflineEnabled = seeOtherPeopleOfflineEnabled;
        return this;
    }

    private LocationSharingConfiguration withSeeOtherPeopleOnlineEnabled(Boolean seeOtherPeopleOnlineEnabled) {
        this.seeOtherPeopleOnlineEnabled = seeOtherPeopleOnlineEnabled;
        return this;
    }

    private LocationSharingConfiguration withSeeOtherPeopleTimeoutInSeconds(Float seeOtherPeopleTimeoutInSeconds) {
        this.seeOtherPeopleTimeoutInSeconds = seeOtherPeopleTimeoutInSeconds;
        return this;
    }

    // Supplies the default values for instances created during deserialization
    public static class LocationSharingConfigurationInstanceCreator implements InstanceCreator<LocationSharingConfiguration> {
        /**
         * Gson calls this to obtain the object it then fills from JSON. For example, a payload
         * holding only positionUploadThreshold set to 5 yields a threshold of 5, with the other
         * twelve fields at the defaults set below.
         */
        @Override
        public LocationSharingConfiguration createInstance(Type type) {
            // A new object is built on each call, so deserialized instances never share state. Any
            // field left out of this chain would stay null, and would still be null after
            // deserialization whenever the JSON lacks its key.
            return new LocationSharingConfiguration()
                    .withAdvertisementIntervalInSeconds(2.0F)
                    .withLocationUploadUrl("/listener/saveList")
                    .withOfflineLocationSharingEnabled(false)
                    .withOnlineLocationSharingEnabled(true)
                    .withOnlineLocationPollFrequencyInSeconds(10.0F)
                    .withOnlineLocationTimeoutInSeconds(300.0F)
                    .withOnlinePositionDataUrl("/exportData/retrievePositionData")
                    .withPositionSamplingRateInSeconds(1.0F)
                    .withPositionUploadIntervalSeconds(20.0F)
                    .withPositionUploadThreshold(10)
                    .withSeeOtherPeopleOfflineEnabled(false)
                    .withSeeOtherPeopleOnlineEnabled(false)
                    .withSeeOtherPeopleTimeoutInSeconds(60.0F);
        }
    }

    /**
     * Builds a field-by-field duplicate. Sharing references is harmless because Float, String,
     * Boolean and Integer are immutable, so a later merge on either object leaves the other
     * unchanged. A new field must be added here too, or copies silently lose it.
     */
    public LocationSharingConfiguration copy() {
        LocationSharingConfiguration locationSharingConfiguration = new LocationSharingConfiguration();
        locationSharingConfiguration.advertisementIntervalInSeconds = this.advertisementIntervalInSeconds;
        locationSharingConfiguration.positionUploadApi = this.positionUploadApi;
        locationSharingConfiguration.offlineLocationSharingEnabled = this.offlineLocationSharingEnabled;
        locationSharingConfiguration.isOnlineLocationSharingEnabled = this.isOnlineLocationSharingEnabled;
        locationSharingConfiguration.onlineLocationPollFrequencyInSeconds = this.onlineLocationPollFrequencyInSeconds;
        locationSharingConfiguration.onlineLocationTimeoutInSeconds = this.onlineLocationTimeoutInSeconds;
        locationSharingConfiguration.onlinePositionDataApi = this.onlinePositionDataApi;
        locationSharingConfiguration.positionSamplingRateInSeconds = this.positionSamplingRateInSeconds;
        locationSharingConfiguration.positionUploadIntervalSeconds = this.positionUploadIntervalSeconds;
        locationSharingConfiguration.positionUploadThreshold = this.positionUploadThreshold;
        locationSharingConfiguration.seeOtherPeopleOfflineEnabled = this.seeOtherPeopleOfflineEnabled;
        locationSharingConfiguration.seeOtherPeopleOnlineEnabled = this.seeOtherPeopleOnlineEnabled;
        locationSharingConfiguration.seeOtherPeopleTimeoutInSeconds = this.seeOtherPeopleTimeoutInSeconds;
        return locationSharingConfiguration;
    }

    /**
     * Two instances are equal when all thirteen fields match through their own equals, with two
     * nulls counting as a match. Float equals compares bit patterns, so NaN matches NaN while 0.0
     * and -0.0 differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // This also rejects null, since instanceof is false for a null reference.
        if (!(obj instanceof LocationSharingConfiguration)) {
            return false;
        }
        LocationSharingConfiguration locationSharingConfiguration = (LocationSharingConfiguration) obj;
        // EqualsBuilder skips the remaining comparisons after the first mismatch. The field list
        // here must stay the same as the one in hashCode.
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(this.advertisementIntervalInSeconds, locationSharingConfiguration.advertisementIntervalInSeconds);
        equalsBuilder.append(this.positionUploadApi, locationSharingConfiguration.positionUploadApi);
        equalsBuilder.append(this.offlineLocationSharingEnabled, locationSharingConfiguration.offlineLocationSharingEnabled);
        equalsBuilder.append(this.isOnlineLocationSharingEnabled, locationSharingConfiguration.isOnlineLocationSharingEnabled);
        equalsBuilder.append(this.onlineLocationPollFrequencyInSeconds, locationSharingConfiguration.onlineLocationPollFrequencyInSeconds);
        equalsBuilder.append(this.onlineLocationTimeoutInSeconds, locationSharingConfiguration.onlineLocationTimeoutInSeconds);
        equalsBuilder.append(this.onlinePositionDataApi, locationSharingConfiguration.onlinePositionDataApi);
        equalsBuilder.append(this.positionSamplingRateInSeconds, locationSharingConfiguration.positionSamplingRateInSeconds);
        equalsBuilder.append(this.positionUploadIntervalSeconds, locationSharingConfiguration.positionUploadIntervalSeconds);
        equalsBuilder.append(this.positionUploadThreshold, locationSharingConfiguration.positionUploadThreshold);
        equalsBuilder.append(this.seeOtherPeopleOfflineEnabled, locationSharingConfiguration.seeOtherPeopleOfflineEnabled);
        equalsBuilder.append(this.seeOtherPeopleOnlineEnabled, locationSharingConfiguration.seeOtherPeopleOnlineEnabled);
        equalsBuilder.append(this.seeOtherPeopleTimeoutInSeconds, locationSharingConfiguration.seeOtherPeopleTimeoutInSeconds);
        return equalsBuilder.isEquals();
    }

    public Float getAdvertisementIntervalInSeconds() {
        return this.advertisementIntervalInSeconds;
    }

    /**
     * Like every getter here, this returns the boxed field as is, which is null on an instance
     * built without the creator.
     */
    public Boolean getIsOnlineLocationSharingEnabled() {
        return this.isOnlineLocationSharingEnabled;
    }

    public Boolean getOfflineLocationSharingEnabled() {
        return this.offlineLocationSharingEnabled;
    }

    public Float getOnlineLocationPollFrequencyInSeconds() {
        return this.onlineLocationPollFrequencyInSeconds;
    }

    public Float getOnlineLocationTimeoutInSeconds() {
        return this.onlineLocationTimeoutInSeconds;
    }

    public String getOnlinePositionDataApi() {
        return this.onlinePositionDataApi;
    }

    public Float getPositionSamplingRateInSeconds() {
        return this.positionSamplingRateInSeconds;
    }

    public String getPositionUploadApi() {
        return this.positionUploadApi;
    }

    public Float getPositionUploadIntervalSeconds() {
        return this.positionUploadIntervalSeconds;
    }

    public Integer getPositionUploadThreshold() {
        return this.positionUploadThreshold;
    }

    public Boolean getSeeOtherPeopleOfflineEnabled() {
        return this.seeOtherPeopleOfflineEnabled;
    }

    public Boolean getSeeOtherPeopleOnlineEnabled() {
        return this.seeOtherPeopleOnlineEnabled;
    }

    public Float getSeeOtherPeopleTimeoutInSeconds() {
        return this.seeOtherPeopleTimeoutInSeconds;
    }

    /**
     * Folds the same thirteen fields as equals, so equal instances give equal hashes, and a null
     * field adds a fixed contribution instead of throwing. Because merge and the public fields can
     * change values, an instance's hash changes whenever it is modified.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(this.advertisementIntervalInSeconds);
        hashCodeBuilder.append(this.positionUploadApi);
        hashCodeBuilder.append(this.offlineLocationSharingEnabled);
        hashCodeBuilder.append(this.isOnlineLocationSharingEnabled);
        hashCodeBuilder.append(this.onlineLocationPollFrequencyInSeconds);
        hashCodeBuilder.append(this.onlineLocationTimeoutInSeconds);
        hashCodeBuilder.append(this.onlinePositionDataApi);
        hashCodeBuilder.append(this.positionSamplingRateInSeconds);
        hashCodeBuilder.append(this.positionUploadIntervalSeconds);
        hashCodeBuilder.append(this.positionUploadThreshold);
        hashCodeBuilder.append(this.seeOtherPeopleOfflineEnabled);
        hashCodeBuilder.append(this.seeOtherPeopleOnlineEnabled);
        hashCodeBuilder.append(this.seeOtherPeopleTimeoutInSeconds);
        return hashCodeBuilder.toHashCode();
    }

    /**
     * other must be non-null, since its fields are read without a check. A null field in other
     * never clears a value here. For example, if this has a poll frequency of 10.0 and other has a
     * null poll frequency and a timeout of 120.0, the result keeps 10.0 and takes 120.0.
     */
    public void merge(LocationSharingConfiguration other) {

        // In this merge the other object's values always overwrite the current ones as long as they're not null

        if (other.advertisementIntervalInSeconds != null) {
            this.advertisementIntervalInSeconds = other.advertisementIntervalInSeconds;
        }

        if (other.positionUploadApi != null) {
            this.positionUploadApi = other.positionUploadApi;
        }

        if (other.offlineLocationSharingEnabled != null) {
            this.offlineLocationSharingEnabled = other.offlineLocationSharingEnabled;
        }

        if (other.isOnlineLocationSharingEnabled != null) {
            this.isOnlineLocationSharingEnabled = other.isOnlineLocationSharingEnabled;
        }

        if (other.onlineLocationPollFrequencyInSeconds != null) {
            this.onlineLocationPollFrequencyInSeconds = other.onlineLocationPollFrequencyInSeconds;
        }

        if (other.onlineLocationTimeoutInSeconds != null) {
            this.onlineLocationTimeoutInSeconds = other.onlineLocationTimeoutInSeconds;
        }

        if (other.onlinePositionDataApi != null) {
            this.onlinePositionDataApi = other.onlinePositionDataApi;
        }

        if (other.positionSamplingRateInSeconds != null) {
            this.positionSamplingRateInSeconds = other.positionSamplingRateInSeconds;
        }

        if (other.positionUploadIntervalSeconds != null) {
            this.positionUploadIntervalSeconds = other.positionUploadIntervalSeconds;
        }

        if (other.positionUploadThreshold != null) {
            this.positionUploadThreshold = other.positionUploadThreshold;
        }

        if (other.seeOtherPeopleOfflineEnabled != null) {
            this.seeOtherPeopleOfflineEnabled = other.seeOtherPeopleOfflineEnabled;
        }

        if (other.seeOtherPeopleOnlineEnabled != null) {
            this.seeOtherPeopleOnlineEnabled = other.seeOtherPeopleOnlineEnabled;
        }

        if (other.seeOtherPeopleTimeoutInSeconds != null) {
            this.seeOtherPeopleTimeoutInSeconds = other.seeOtherPeopleTimeoutInSeconds;
        }
    }

    /**
     * reflectionToString reads the fields by reflection and prints the class name, an identity
     * hash and each field=value pair, with null fields shown as <null>.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
