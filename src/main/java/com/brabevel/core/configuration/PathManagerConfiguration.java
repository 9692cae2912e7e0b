/*
 * Holds path-guidance settings as nullable boxed fields that Gson reads from JSON under the
 * serialized names shown. The nested instance creator supplies the starting values: 4 m arrival,
 * 2.5 m reroute, smart rerouting and voice guidance off, turn-by-turn on, and NORMAL mode. When
 * that creator is registered with Gson, keys absent from the JSON keep those values. merge then
 * layers a partial configuration on top, copy builds a separate holder, and equals and hashCode
 * compare the same six fields.
 */
package com.brabevel.core.configuration;

import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

import com.brabevel.core.pathfinding.PathFindingMode;

import java.io.Serializable;
import java.lang.reflect.Type;

public class PathManagerConfiguration implements Serializable {
    /**
     * Boxed so that null can mean "not set", which merge skips; no range check is made, so zero or
     * negative distances pass through unchanged.
     */
    @Expose
    @SerializedName("arrivalThresholdInMetres")
    public Float arrivalThresholdInMetres;

    @Expose
    @SerializedName("isSmartReroutingEnabled")
    public Boolean isSmartReroutingEnabled;

    @Expose
    @SerializedName("isTurnByTurnDirectionsEnabled")
    public Boolean isTurnByTurnDirectionsEnabled;

    @Expose
    @SerializedName("isVoiceGuidanceEnabled")
    public Boolean isVoiceGuidanceEnabled;

    @Expose
    @SerializedName("mode")
    public PathFindingMode mode;

    @Expose
    @SerializedName("rerouteThresholdInMetres")
    public Float rerouteThresholdInMetres;

    /**
     * The with* setters are private and return this only so the instance creator below can chain
     * them; other code assigns the public fields directly.
     */
    private PathManagerConfiguration withArrivalThresholdInMetres(Float arrivalThresholdInMetres) {
        this.arrivalThresholdInMetres = arrivalThresholdInMetres;
        return this;
    }

    private PathManagerConfiguration withIsSmartReroutingEnabled(Boolean isSmartReroutingEnabled) {
        this.isSmartReroutingEnabled = isSmartReroutingEnabled;
        return this;
    }

    private PathManagerConfiguration withIsTurnByTurnDirectionsEnabled(Boolean isTurnByTurnDirectionsEnabled) {
        this.isTurnByTurnDirectionsEnabled = isTurnByTurnDirectionsEnabled;
        return this;
    }

    private PathManagerConfiguration withIsVoiceGuidanceEnabled(Boolean isVoiceGuidanceEnabled) {
        this.isVoiceGuidanceEnabled = isVoiceGuidanceEnabled;
        return this;
    }

    private PathManagerConfiguration withMode(PathFindingMode mode) {
        this.mode = mode;
        return this;
    }

    private PathManagerConfiguration withRerouteThresholdInMetres(Float rerouteThresholdInMetres) {
        this.rerouteThresholdInMetres = rerouteThresholdInMetres;
        return this;
    }

    /**
     * Copies field by field into a fresh instance; the boxed values are immutable and the mode is
     * an enum constant, so changing a field on one object never shows on the other.
     */
    public PathManagerConfiguration copy() {
        final PathManagerConfiguration result = new PathManagerConfiguration();

        result.arrivalThresholdInMetres = this.arrivalThresholdInMetres;
        result.isSmartReroutingEnabled = this.isSmartReroutingEnabled;
        result.isTurnByTurnDirectionsEnabled = this.isTurnByTurnDirectionsEnabled;
        result.isVoiceGuidanceEnabled = this.isVoiceGuidanceEnabled;
        result.mode = this.mode;
        result.rerouteThresholdInMetres = this.rerouteThresholdInMetres;

        return result;
    }

    /**
     * All six fields must match; EqualsBuilder counts two nulls as equal and a null against a
     * value as different, and compares Floats with Float.equals, so 0.0 and -0.0 differ.
     */
    @Override
    public boolean equals(Object that) {
        if (that == this) {
            return true;
        }

        if (!(that instanceof PathManagerConfiguration)) {
            return false;
        }

        final PathManagerConfiguration castedThat = (PathManagerConfiguration)that;

        final EqualsBuilder builder = new EqualsBuilder();

        builder.append(this.arrivalThresholdInMetres, castedThat.arrivalThresholdInMetres);
        builder.append(this.isSmartReroutingEnabled, castedThat.isSmartReroutingEnabled);
        builder.append(this.isTurnByTurnDirectionsEnabled, castedThat.isTurnByTurnDirectionsEnabled);
        builder.append(this.isVoiceGuidanceEnabled, castedThat.isVoiceGuidanceEnabled);
        builder.append(this.mode, castedThat.mode);
        builder.append(this.rerouteThresholdInMetres, castedThat.rerouteThresholdInMetres);

        return builder.isEquals();
    }

    public Float getArrivalThresholdInMetres() {
        return this.arrivalThresholdInMetres;
    }

    public PathFindingMode getMode() {
        return this.mode;
    }

    public Float getRerouteThresholdInMetres() {
        return this.rerouteThresholdInMetres;
    }

    /**
     * The getter names drop the field's "is" prefix; each returns the boxed value, which can be
     * null, so a caller that unboxes to boolean must check first.
     */
    public Boolean getSmartReroutingEnabled() {
        return this.isSmartReroutingEnabled;
    }

    public Boolean getTurnByTurnDirectionsEnabled() {
        return this.isTurnByTurnDirectionsEnabled;
    }

    public Boolean getVoiceGuidanceEnabled() {
        return this.isVoiceGuidanceEnabled;
    }

    /**
     * Appends the same six fields in the same order as equals, so equal configurations hash alike;
     * any field added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
        final HashCodeBuilder builder = new HashCodeBuilder();

        builder.append(this.arrivalThresholdInMetres);
        builder.append(this.isSmartReroutingEnabled);
        builder.append(this.isTurnByTurnDirectionsEnabled);
        builder.append(this.isVoiceGuidanceEnabled);
        builder.append(this.mode);
        builder.append(this.rerouteThresholdInMetres);

        return builder.toHashCode();
    }

    /**
     * Overwrites a field only where the argument's field is non-null, patching this object in
     * place. Example: this holds arrival 4 and reroute 2.5; merging one with arrival 6 and reroute
     * null leaves arrival 6 and reroute 2.5. A null argument throws NullPointerException on the
     * first line.
     */
    public void merge(final PathManagerConfiguration pathManagerConfiguration) {
        this.arrivalThresholdInMetres = pathManagerConfiguration.arrivalThresholdInMetres != null ? pathManagerConfiguration.arrivalThresholdInMetres : this.arrivalThresholdInMetres;
        this.isSmartReroutingEnabled = pathManagerConfiguration.isSmartReroutingEnabled != null ? pathManagerConfiguration.isSmartReroutingEnabled : this.isSmartReroutingEnabled;
        this.isTurnByTurnDirectionsEnabled = pathManagerConfiguration.isTurnByTurnDirectionsEnabled != null ? pathManagerConfiguration.isTurnByTurnDirectionsEnabled : this.isTurnByTurnDirectionsEnabled;
        this.isVoiceGuidanceEnabled = pathManagerConfiguration.isVoiceGuidanceEnabled != null ? pathManagerConfiguration.isVoiceGuidanceEnabled : this.isVoiceGuidanceEnabled;
        this.mode = pathManagerConfiguration.mode != null ? pathManagerConfiguration.mode : this.mode;
        this.rerouteThresholdInMetres = pathManagerConfiguration.rerouteThresholdInMetres != null ? pathManagerConfiguration.rerouteThresholdInMetres : this.rerouteThresholdInMetres;
    }

    /**
     * Reflection lists every field with its value, so new fields show up here without editing this
     * method.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Gson calls createInstance to build the object before it fills in fields from JSON, so these
     * values act as defaults for any key the JSON leaves out.
     */
    public static class PathManagerConfigurationInstanceCreator implements InstanceCreator<PathManagerConfiguration> {
        @Override
        public PathManagerConfiguration createInstance(Type type) {
            return new PathManagerConfiguration()
                .withArrivalThresholdInMetres((float)4)
                .withIsSmartReroutingEnabled(false)
                .withIsTurnByTurnDirectionsEnabled(true)
                .withIsVoiceGuidanceEnabled(false)
                .withMode(PathFindingMode.NORMAL)
                .withRerouteThresholdInMetres((float)2.5);
        }
    }
}
