/*
 * Describes one venue by a numeric internal identifier, an external identifier, a name and a
 * beacon type, and Gson builds it from JSON through the nested instance creator. The no-argument
 * constructor sets the internal identifier to -999 and the rest to null, so keys missing from the
 * JSON keep those values. copy, equals and hashCode all cover the same four fields, and merge lays
 * another venue's non-null fields over this one.
 */
package com.brabevel.core.configuration;

import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.io.Serializable;
import java.lang.reflect.Type;

public class VenueConfiguration implements Serializable {

    @SerializedName("beaconType")
    @Expose
    public String beaconType;

    @SerializedName("externalIdentifier")
    @Expose
    public String externalIdentifier;

    @SerializedName("internalIdentifier")
    @Expose
    public Integer internalIdentifier;

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Fields the JSON does not mention stay as set here. internalIdentifier gets -999 rather than
     * null, so a default-built venue passed to merge still overwrites the target's
     * internalIdentifier with -999.
     */
    public VenueConfiguration() {
        /*
          This class is serialized and deserialized using Gson.
         */
        this.internalIdentifier = -999;
        this.externalIdentifier = null;
        this.name = null;
        this.beaconType = null;
    }

    /**
     * The int parameter is boxed into the Integer field, so this constructor can never leave
     * internalIdentifier null.
     */
    public VenueConfiguration(int internalIdentifier, String externalIdentifier, String name, String beaconType) {
        this.internalIdentifier = internalIdentifier;
        this.externalIdentifier = externalIdentifier;
        this.name = name;
        this.beaconType = beaconType;
    }

    /**
     * Returns a default-built venue for Gson to fill, so the -999 default remains for any JSON
     * without internalIdentifier.
     */
    public static class VenueConfigurationInstanceCreator implements InstanceCreator<VenueConfiguration> {
        @Override
        public VenueConfiguration createInstance (Type type) {
            return new VenueConfiguration();
        }
    }

    /**
     * @return a copy of this VenueConfiguration
     */
    public VenueConfiguration copy() {
        // Starts from the default constructor and then overwrites all four fields, so the -999
        // default never reaches the copy. The copied values are immutable Integer and String
        // references.
        VenueConfiguration configuration = new VenueConfiguration();
        configuration.internalIdentifier = this.internalIdentifier;
        configuration.externalIdentifier = this.externalIdentifier;
        configuration.name = this.name;
        configuration.beaconType = this.beaconType;
        return configuration;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VenueConfiguration)) {
            return false;
        }
        final VenueConfiguration rhs = (VenueConfiguration) obj;
        // Compares through the getters with null-safe equality. Integer values compare by value,
        // so 5 equals a separately boxed 5.
        return new EqualsBuilder()
                .append(getInternalIdentifier(), rhs.getInternalIdentifier())
                .append(getExternalIdentifier(), rhs.getExternalIdentifier())
                .append(getName(), rhs.getName())
                .append(getBeaconType(), rhs.getBeaconType())
                .isEquals();
    }

    public String getBeaconType() {
        return beaconType;
    }

    public String getExternalIdentifier() {
        return externalIdentifier;
    }

    public Integer getInternalIdentifier() {
        return internalIdentifier;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder needs odd, non-zero seeds such as 17 and 37. The four appended values
        // match the four that equals compares.
        return (new HashCodeBuilder(17, 37)).append(getInternalIdentifier()).append(getExternalIdentifier()).append(getName()).append(getBeaconType()).toHashCode();
    }

    /**
     * A null field in venueToMerge leaves this field unchanged, so merge can never set a field
     * back to null. A null venueToMerge throws NullPointerException.
     */
    public void merge(VenueConfiguration venueToMerge) {
        internalIdentifier = venueToMerge.internalIdentifier == null ? internalIdentifier : venueToMerge.internalIdentifier;
        externalIdentifier = venueToMerge.externalIdentifier == null ? externalIdentifier : venueToMerge.externalIdentifier;
        name = venueToMerge.name == null ? name : venueToMerge.name;
        beaconType = venueToMerge.beaconType == null ? beaconType : venueToMerge.beaconType;
    }

    public void setBeaconType(String beaconType) {
        this.beaconType = beaconType;
    }

    public void setExternalIdentifier(String externalIdentifier) {
        this.externalIdentifier = externalIdentifier;
    }

    /**
     * Unlike the constructors, this setter accepts null. A venue left with a null
     * internalIdentifier, when passed to merge, keeps the target's own internalIdentifier.
     */
    public void setInternalIdentifier(Integer internalIdentifier) {
        this.internalIdentifier = internalIdentifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Labels the identifiers internalVenueId and externalVenueId rather than by their field
        // names, and null fields print as "null".
        return new StringBuilder()
                .append("VenueConfiguration{internalVenueId=")
                .append(internalIdentifier)
                .append(", externalVenueId=")
                .append(externalIdentifier)
                .append(", name=")
                .append(name)
                .append(", beacon type=")
                .append(beaconType)
                .append('}')
                .toString();
    }
}
