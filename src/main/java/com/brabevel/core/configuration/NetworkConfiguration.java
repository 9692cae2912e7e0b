/*
 * Holds four network settings as nullable boxed fields that Gson maps to JSON, with the nested
 * creator seeding defaults once registered, so only keys present in a payload replace them. merge
 * overlays another instance's non-null fields and copy duplicates all four. equals, hashCode and
 * toString each cover the same four fields.
 */
package com.brabevel.core.configuration;

import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * An instance built through the implicit constructor has every field null; only the creator below
 * supplies 25, 50, 1.0 and 2000.
 */
public class NetworkConfiguration implements Serializable {

    @Expose
    @SerializedName("lowerThreshold")
    public Integer lowerThreshold;

    @Expose
    @SerializedName("networkQueueCycleIntervalInSeconds")
    public Float networkQueueCycleIntervalInSeconds;

    @Expose
    @SerializedName("upperThreshold")
    public Integer upperThreshold;

    @Expose
    @SerializedName("cachedDataLimit")
    public Integer cachedDataLimit;

    /**
     * These are private chaining setters, reachable only inside this class and its nested creator.
     */
    private NetworkConfiguration withLowerThreshold(Integer threshold) {
        this.lowerThreshold = threshold;
        return this;
    }

    private NetworkConfiguration withNetworkQueueCycleIntervalInSeconds(Float networkQueueCycleIntervalInSeconds) {
        this.networkQueueCycleIntervalInSeconds = networkQueueCycleIntervalInSeconds;
        return this;
    }

    private NetworkConfiguration withUpperThreshold(Integer threshold) {
        this.upperThreshold = threshold;
        return this;
    }

    private NetworkConfiguration withCachedDataLimit(Integer limit) {
        this.cachedDataLimit = limit;
        return this;
    }

    // Supplies the default values for instances created during deserialization
    public static class NetworkConfigurationInstanceCreator implements InstanceCreator<NetworkConfiguration> {
        /**
         * For example, a payload holding only cachedDataLimit set to 500 yields a lower threshold
         * of 25, an upper threshold of 50, a cycle of 1.0 and a limit of 500.
         */
        @Override
        public NetworkConfiguration createInstance(Type type) {
            // The defaults put lowerThreshold at 25 and upperThreshold at 50. The class itself
            // never compares the two, in merge or anywhere else.
            return new NetworkConfiguration()
                    .withLowerThreshold(25)
                    .withUpperThreshold(50)
                    .withNetworkQueueCycleIntervalInSeconds(1.0F)
                    .withCachedDataLimit(2000);
        }
    }

    /**
     * A shallow copy is enough because Integer and Float are immutable. A new field must be added
     * here as well as in equals, hashCode, merge and toString.
     */
    public NetworkConfiguration copy() {
        NetworkConfiguration networkConfiguration = new NetworkConfiguration();
        networkConfiguration.lowerThreshold = this.lowerThreshold;
        networkConfiguration.networkQueueCycleIntervalInSeconds = this.networkQueueCycleIntervalInSeconds;
        networkConfiguration.upperThreshold = this.upperThreshold;
        networkConfiguration.cachedDataLimit = this.cachedDataLimit;
        return networkConfiguration;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetworkConfiguration)) {
            return false;
        }
        // Null fields match only null, and Float compares by bit pattern, so NaN equals NaN but
        // 0.0 and -0.0 differ.
        NetworkConfiguration networkConfiguration = (NetworkConfiguration) obj;
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(this.lowerThreshold, networkConfiguration.lowerThreshold);
        equalsBuilder.append(this.networkQueueCycleIntervalInSeconds, networkConfiguration.networkQueueCycleIntervalInSeconds);
        equalsBuilder.append(this.upperThreshold, networkConfiguration.upperThreshold);
        equalsBuilder.append(this.cachedDataLimit, networkConfiguration.cachedDataLimit);
        return equalsBuilder.isEquals();
    }

    public Integer getCachedDataLimit() {
        return this.cachedDataLimit;
    }

    public Integer getLowerThreshold() {
        return this.lowerThreshold;
    }

    public Float getNetworkQueueCycleIntervalInSeconds() {
        return this.networkQueueCycleIntervalInSeconds;
    }

    public Integer getUpperThreshold() {
        return this.upperThreshold;
    }

    /**
     * Uses the same four fields as equals, so equal instances hash alike.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(this.lowerThreshold);
        hashCodeBuilder.append(this.networkQueueCycleIntervalInSeconds);
        hashCodeBuilder.append(this.upperThreshold);
        hashCodeBuilder.append(this.cachedDataLimit);
        return hashCodeBuilder.toHashCode();
    }

    /**
     * other must be non-null. Each non-null field replaces the local one, so merging an instance
     * with only upperThreshold set to 80 into a default one leaves the lower threshold at 25, the
     * cycle at 1.0 and the limit at 2000.
     */
    public void merge(NetworkConfiguration other) {
        // In this merge the other object's values always overwrite the current ones as long as they're not null

        if (other.lowerThreshold != null) {
            this.lowerThreshold = other.lowerThreshold;
        }

        if (other.networkQueueCycleIntervalInSeconds != null) {
            this.networkQueueCycleIntervalInSeconds = other.networkQueueCycleIntervalInSeconds;
        }

        if (other.upperThreshold != null) {
            this.upperThreshold = other.upperThreshold;
        }

        if (other.cachedDataLimit != null) {
            this.cachedDataLimit = other.cachedDataLimit;
        }
    }

    /**
     * Lists upperThreshold before the cycle, unlike the declaration order. With the defaults it
     * reads NetworkConfiguration || Lower threshold (25) | Upper threshold (50) | Network queue
     * cycle (1.0) | Cached data limit (2000), and a null field prints as null.
     */
    @Override
    public String toString() {
        return new StringBuilder("NetworkConfiguration")
                .append(" || ")
                .append("Lower threshold (")
                .append(this.lowerThreshold)
                .append(") | ")
                .append("Upper threshold (")
                .append(this.upperThreshold)
                .append(") | ")
                .append("Network queue cycle (")
                .append(this.networkQueueCycleIntervalInSeconds)
                .append(") | ")
                .append("Cached data limit (")
                .append(this.cachedDataLimit)
                .append(")")
                .toString();
    }
}
