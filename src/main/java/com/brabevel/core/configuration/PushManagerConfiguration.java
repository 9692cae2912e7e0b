/*
 * Holds a single nullable on/off flag that Gson reads from the key isEnabled, and the nested
 * instance creator starts it at true. merge overwrites the flag only when the other instance's
 * flag is non-null, and copy, equals and hashCode each use just that flag.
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

public class PushManagerConfiguration implements Serializable {
    @Expose
    @SerializedName("isEnabled")
    public Boolean isEnabled;

    private PushManagerConfiguration withIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
        return this;
    }

    public PushManagerConfiguration copy() {
        final PushManagerConfiguration result = new PushManagerConfiguration();

        result.isEnabled = this.isEnabled;

        return result;
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) {
            return true;
        }

        if (!(that instanceof PushManagerConfiguration)) {
            return false;
        }

        final PushManagerConfiguration castedThat = (PushManagerConfiguration)that;

        final EqualsBuilder builder = new EqualsBuilder();

        builder.append(this.isEnabled, castedThat.isEnabled);

        return builder.isEquals();
    }

    /**
     * Returns the boxed flag; it is null when the object came from the no-argument constructor and
     * nothing set it, so callers that unbox must check first.
     */
    public Boolean getEnabled() {
        return this.isEnabled;
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder builder = new HashCodeBuilder();

        builder.append(this.isEnabled);

        return builder.toHashCode();
    }

    /**
     * A null flag in the argument leaves the current value, so merging a fresh no-argument
     * instance changes nothing; a null argument throws NullPointerException.
     */
    public void merge(final PushManagerConfiguration pushManagerConfiguration) {
        this.isEnabled = pushManagerConfiguration.isEnabled != null ? pushManagerConfiguration.isEnabled : this.isEnabled;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * With this creator registered, Gson fills a new object that already has the flag set to true,
     * so JSON without isEnabled leaves push enabled.
     */
    public static class PushManagerConfigurationInstanceCreator implements InstanceCreator<PushManagerConfiguration> {
        @Override
        public PushManagerConfiguration createInstance(Type type) {
            return new PushManagerConfiguration()
                .withIsEnabled(true);
        }
    }
}
