/*
 * Holds point-of-interest settings: whether portals are shown as POIs, and a time threshold in
 * seconds. Both are nullable and read by Gson under the keys shown. The nested instance creator
 * supplies the defaults of portals hidden and 10 seconds. merge overlays the non-null values of
 * another instance, and copy, equals and hashCode all cover the same two fields.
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

public class PoiManagerConfiguration implements Serializable {
    @Expose
    @SerializedName("shouldShowPortalsAsPois")
    public Boolean shouldShowPortalsAsPois;

    /**
     * No bounds are checked; zero or negative values pass through copy and merge unchanged.
     */
    @Expose
    @SerializedName("timeThresholdForTriggerCheckInSeconds")
    public Integer timeThresholdForTriggerCheckInSeconds;

    private PoiManagerConfiguration withShouldShowPortalsAsPois(Boolean shouldShowPortalsAsPois) {
        this.shouldShowPortalsAsPois = shouldShowPortalsAsPois;
        return this;
    }

    private PoiManagerConfiguration withTimeThresholdForTriggerCheckInSeconds(Integer timeThresholdForTriggerCheckInSeconds) {
        this.timeThresholdForTriggerCheckInSeconds = timeThresholdForTriggerCheckInSeconds;
        return this;
    }

    /**
     * Both fields are immutable boxes, so the copy never shares changeable state with this
     * instance.
     */
    public PoiManagerConfiguration copy() {
        final PoiManagerConfiguration result = new PoiManagerConfiguration();

        result.shouldShowPortalsAsPois = this.shouldShowPortalsAsPois;
        result.timeThresholdForTriggerCheckInSeconds = this.timeThresholdForTriggerCheckInSeconds;

        return result;
    }

    /**
     * A null on both sides counts as equal; Integers compare by value, so two separately boxed 10s
     * match.
     */
    @Override
    public boolean equals(Object that) {
        if (that == this) {
            return true;
        }

        if (!(that instanceof PoiManagerConfiguration)) {
            return false;
        }

        final PoiManagerConfiguration castedThat = (PoiManagerConfiguration)that;

        final EqualsBuilder builder = new EqualsBuilder();

        builder.append(this.shouldShowPortalsAsPois, castedThat.shouldShowPortalsAsPois);
        builder.append(this.timeThresholdForTriggerCheckInSeconds, castedThat.timeThresholdForTriggerCheckInSeconds);

        return builder.isEquals();
    }

    public Boolean getShouldShowPortalsAsPois() {
        return this.shouldShowPortalsAsPois;
    }

    public Integer getTimeThresholdForTriggerCheckInSeconds() {
        return this.timeThresholdForTriggerCheckInSeconds;
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder builder = new HashCodeBuilder();

        builder.append(this.shouldShowPortalsAsPois);
        builder.append(this.timeThresholdForTriggerCheckInSeconds);

        return builder.toHashCode();
    }

    /**
     * Example: this has portals false and threshold 10; merging {portals true, threshold null}
     * gives portals true and 10. The argument itself must not be null.
     */
    public void merge(final PoiManagerConfiguration poiManagerConfiguration) {
        this.shouldShowPortalsAsPois = poiManagerConfiguration.shouldShowPortalsAsPois != null ? poiManagerConfiguration.shouldShowPortalsAsPois : this.shouldShowPortalsAsPois;
        this.timeThresholdForTriggerCheckInSeconds = poiManagerConfiguration.timeThresholdForTriggerCheckInSeconds != null ? poiManagerConfiguration.timeThresholdForTriggerCheckInSeconds : this.timeThresholdForTriggerCheckInSeconds;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Gson starts from this object when deserialising, so JSON without
     * timeThresholdForTriggerCheckInSeconds still yields 10 seconds.
     */
    public static class PoiManagerConfigurationInstanceCreator implements InstanceCreator<PoiManagerConfiguration> {
        @Override
        public PoiManagerConfiguration createInstance(Type type) {
            return new PoiManagerConfiguration()
                .withShouldShowPortalsAsPois(false)
                .withTimeThresholdForTriggerCheckInSeconds(10);
        }
    }
}
