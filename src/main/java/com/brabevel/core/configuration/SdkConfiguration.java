/*
 * Holds the SDK's connection settings: a base URL, a beacon brand name and a list of UUID entries,
 * read by Gson under the keys shown. The nested instance creator sets only the brand name, so
 * isValid stays false until JSON or merge supplies a non-empty URL and list. merge overlays the
 * non-null fields, and equals, hashCode and copy use all three fields.
 */
package com.brabevel.core.configuration;

import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class SdkConfiguration implements Serializable {
    public static final String TAG = SdkConfiguration.class.getSimpleName();

    @Expose
    @SerializedName("baseUrl")
    public String baseUrl;

    @Expose
    @SerializedName("beaconBrandName")
    public String beaconBrandName;

    /**
     * Null until set; isValid rejects both a null list and an empty one.
     */
    @Expose
    @SerializedName("uuidList")
    public List<UuidWithIndex> uuidList = null;

    private SdkConfiguration withBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    private SdkConfiguration withBeaconBrandName(String beaconBrandName) {
        this.beaconBrandName = beaconBrandName;
        return this;
    }

    private SdkConfiguration withUuidList(List<UuidWithIndex> uuidList) {
        this.uuidList = uuidList;
        return this;
    }

    /**
     * Shallow copy: the result holds the same List object, so adding to or removing from the list
     * through either instance shows in both.
     */
    public SdkConfiguration copy() {
        final SdkConfiguration result = new SdkConfiguration();

        result.baseUrl = this.baseUrl;
        result.uuidList = this.uuidList;
        result.beaconBrandName = this.beaconBrandName;

        return result;
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) {
            return true;
        }

        if (!(that instanceof SdkConfiguration)) {
            return false;
        }

        final SdkConfiguration castedThat = (SdkConfiguration)that;

        final EqualsBuilder builder = new EqualsBuilder();

        builder.append(this.baseUrl, castedThat.baseUrl);
        // List equality compares elements pairwise in order, so it depends on how UuidWithIndex
        // implements equals.
        builder.append(this.uuidList, castedThat.uuidList);
        builder.append(this.beaconBrandName, castedThat.beaconBrandName);

        return builder.isEquals();
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public String getBeaconBrandName() {
        return this.beaconBrandName;
    }

    public List<UuidWithIndex> getUuidList() {
        return this.uuidList;
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder builder = new HashCodeBuilder();

        builder.append(this.baseUrl);
        builder.append(this.uuidList);
        builder.append(this.beaconBrandName);

        return builder.toHashCode();
    }

    /**
     * The null checks come first and && short-circuits, so length() and size() never run on null.
     * Example: a baseUrl of "" fails on length 0 even when the list has entries.
     */
    public boolean isValid() {
        return this.baseUrl != null && this.beaconBrandName != null && this.uuidList != null && this.baseUrl.length() > 0 && this.beaconBrandName.length() > 0 && this.uuidList.size() > 0;
    }

    /**
     * A non-null list replaces the current one whole rather than being appended to; an empty list
     * is non-null, so it still replaces the current list and then makes isValid false.
     */
    public void merge(final SdkConfiguration sdkConfiguration) {
        this.baseUrl = sdkConfiguration.baseUrl != null ? sdkConfiguration.baseUrl : this.baseUrl;
        this.uuidList = sdkConfiguration.uuidList != null ? sdkConfiguration.uuidList : this.uuidList;
        this.beaconBrandName = sdkConfiguration.beaconBrandName != null ? sdkConfiguration.beaconBrandName : this.beaconBrandName;
    }

    @Override
    public String toString() {
        // StringBuilder.append(Object) writes null fields as the text "null", and the list prints
        // through its own toString.
        return new StringBuilder("SdkConfiguration || Base Url (")
                        .append(baseUrl)
                        .append(") | Beacon Brand Name (")
                        .append(beaconBrandName)
                        .append(") | Uuid List (")
                        .append(uuidList)
                        .append(")")
                        .toString();
    }

    /**
     * Leaves baseUrl and uuidList null, so an instance from this creator fails isValid until both
     * values arrive from JSON or merge.
     */
    public static class SdkConfigurationInstanceCreator implements InstanceCreator<SdkConfiguration> {
        @Override
        public SdkConfiguration createInstance(Type type) {
            return new SdkConfiguration()
                .withBaseUrl(null)
                .withUuidList(null)
                .withBeaconBrandName("kontakt");
        }
    }
}
