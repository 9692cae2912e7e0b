/*
 * Holds user-account settings, namely a password-required flag and five endpoint paths, that Gson
 * fills from JSON. The nested instance creator supplies a starting object with default paths and
 * the flag off, so a key missing from the JSON keeps its default. merge and update lay another
 * instance over this one field by field, and take a value only where the other side has a non-null
 * one. copy, equals and hashCode all work over the same six fields.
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

public class UserManagerConfiguration implements Serializable {

    /**
     * The SerializedName keys match the Java field names, so renaming a field does not change the
     * JSON key. Expose marks each field for inclusion when Gson is built to require that
     * annotation.
     */
    @SerializedName("isPasswordRequired")
    @Expose
    public Boolean isPasswordRequired;

    @SerializedName("logoutUrl")
    @Expose
    public String logoutUrl;

    @SerializedName("registerDeviceForPushTokenUrl")
    @Expose
    public String registerDeviceForPushTokenUrl;

    @SerializedName("registerDeviceUrl")
    @Expose
    public String registerDeviceUrl;

    @SerializedName("registerUserForDeviceUrl")
    @Expose
    public String registerUserForDeviceUrl;

    @SerializedName("unregisterDeviceForPushTokenUrl")
    @Expose
    public String unregisterDeviceForPushTokenUrl;

    /**
     * When this creator is registered with Gson for this type, Gson calls createInstance to get
     * the object it then fills from JSON. Only keys present in the JSON replace these defaults,
     * and a key explicitly set to null replaces its default with null.
     */
    public static class UserManagerConfigurationInstanceCreator implements InstanceCreator<UserManagerConfiguration> {
        @Override
        public UserManagerConfiguration createInstance (Type type) {
            // Every default path starts with a slash and the flag defaults to false. Each
            // with-setter returns this, so all six defaults are set in one chained expression.
            return new UserManagerConfiguration()
                    .withLogoutUrl("/account/logoff")
                    .withRegisterDeviceForPushTokenUrl("/account/registerdevicepushtoken")
                    .withRegisterDeviceUrl("/account/registerdevice")
                    .withRegisterUserForDeviceUrl("/account/registeruserfordevice")
                    .withUnregisterDeviceForPushTokenUrl("/account/unregisterdevicepushtoken")
                    .withIsPasswordRequired(false);
        }
    }

    /**
     * These chained setters are private, so within this class only the instance creator and copy
     * call them. Each returns this so the calls can be strung together.
     */
    private UserManagerConfiguration withIsPasswordRequired(Boolean isPasswordRequired) {
        this.isPasswordRequired = isPasswordRequired;
        return this;
    }

    private UserManagerConfiguration withLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
        return this;
    }

    private UserManagerConfiguration withRegisterDeviceForPushTokenUrl(String registerDeviceForPushTokenUrl) {
        this.registerDeviceForPushTokenUrl = registerDeviceForPushTokenUrl;
        return this;
    }

    private UserManagerConfiguration withRegisterDeviceUrl(String registerDeviceUrl) {
        this.registerDeviceUrl = registerDeviceUrl;
        return this;
    }

    private UserManagerConfiguration withRegisterUserForDeviceUrl(String registerUserForDeviceUrl) {
        this.registerUserForDeviceUrl = registerUserForDeviceUrl;
        return this;
    }

    private UserManagerConfiguration withUnregisterDeviceForPushTokenUrl(String unregisterDeviceForPushTokenUrl) {
        this.unregisterDeviceForPushTokenUrl = unregisterDeviceForPushTokenUrl;
        return this;
    }

    /**
     * @return a copy of this UserManagerConfiguration
     */
    public UserManagerConfiguration copy() {
        // Boolean and String values are immutable, so sharing the references still gives a
        // configuration that changes independently of this one. A null field stays null in the
        // copy.
        return new UserManagerConfiguration()
                .withIsPasswordRequired(isPasswordRequired)
                .withLogoutUrl(logoutUrl)
                .withRegisterDeviceForPushTokenUrl(registerDeviceForPushTokenUrl)
                .withRegisterDeviceUrl(registerDeviceUrl)
                .withRegisterUserForDeviceUrl(registerUserForDeviceUrl)
                .withUnregisterDeviceForPushTokenUrl(unregisterDeviceForPushTokenUrl);
    }

    @Override
    public boolean equals(final Object obj) {
        // The identity check comes first. instanceof also rejects null, so equals(null) returns
        // false.
        if (obj == this) { return true; }
        if (!(obj instanceof UserManagerConfiguration)) {
            return false;
        }
        final UserManagerConfiguration rhs = (UserManagerConfiguration) obj;
        // EqualsBuilder compares each pair with null-safe equality, so two configurations with
        // nulls in the same fields are equal. These six fields must stay in step with hashCode.
        return new EqualsBuilder()
                .append(isPasswordRequired, rhs.isPasswordRequired)
                .append(logoutUrl, rhs.logoutUrl)
                .append(registerDeviceForPushTokenUrl, rhs.registerDeviceForPushTokenUrl)
                .append(registerDeviceUrl, rhs.registerDeviceUrl)
                .append(registerUserForDeviceUrl, rhs.registerUserForDeviceUrl)
                .append(unregisterDeviceForPushTokenUrl, rhs.unregisterDeviceForPushTokenUrl)
                .isEquals();
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    /**
     * Returns the boxed flag, which is null if the JSON set it to null or if the object was built
     * with the plain constructor rather than the creator.
     */
    public Boolean getPasswordRequired() {
        return isPasswordRequired;
    }

    public String getRegisterDeviceForPushTokenUrl() {
        return registerDeviceForPushTokenUrl;
    }

    public String getRegisterDeviceUrl() {
        return registerDeviceUrl;
    }

    public String getRegisterUserForDeviceUrl() {
        return registerUserForDeviceUrl;
    }

    public String getUnregisterDeviceForPushTokenUrl() {
        return unregisterDeviceForPushTokenUrl;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal configurations always give
        // equal hash codes.
        return (new HashCodeBuilder())
                .append(isPasswordRequired)
                .append(logoutUrl)
                .append(registerDeviceForPushTokenUrl)
                .append(registerDeviceUrl)
                .append(registerUserForDeviceUrl)
                .append(unregisterDeviceForPushTokenUrl)
                .toHashCode();
    }

    /**
     * A null in the argument means keep the current value, so merge can never clear a field. For
     * example, merging an object whose only non-null field is logoutUrl "/a" sets logoutUrl to
     * "/a" and leaves the other five fields as they were. A null argument throws
     * NullPointerException on the first field access.
     */
    public void merge(UserManagerConfiguration userManagerConfiguration) {
        isPasswordRequired = userManagerConfiguration.isPasswordRequired == null ? isPasswordRequired : userManagerConfiguration.isPasswordRequired;
        logoutUrl = userManagerConfiguration.logoutUrl == null ? logoutUrl : userManagerConfiguration.logoutUrl;
        registerDeviceForPushTokenUrl = userManagerConfiguration.registerDeviceForPushTokenUrl == null ? registerDeviceForPushTokenUrl : userManagerConfiguration.registerDeviceForPushTokenUrl;
        registerDeviceUrl = userManagerConfiguration.registerDeviceUrl == null ? registerDeviceUrl : userManagerConfiguration.registerDeviceUrl;
        registerUserForDeviceUrl = userManagerConfiguration.registerUserForDeviceUrl == null ? registerUserForDeviceUrl : userManagerConfiguration.registerUserForDeviceUrl;
        unregisterDeviceForPushTokenUrl = userManagerConfiguration.unregisterDeviceForPushTokenUrl == null ? unregisterDeviceForPushTokenUrl : userManagerConfiguration.unregisterDeviceForPushTokenUrl;

    }

    @Override
    public String toString() {
        // reflectionToString reads the fields by reflection, so any new field appears in the
        // output without a change here.
        return ToStringBuilder.reflectionToString(this);
    }


    /**
     * Applies the same rule as merge, field for field: non-null values in config replace this
     * object's values, nulls leave them unchanged, and a null config throws NullPointerException.
     */
    public void update(UserManagerConfiguration config) {
        this.isPasswordRequired = config.isPasswordRequired == null ? isPasswordRequired : config.isPasswordRequired;
        this.logoutUrl = config.logoutUrl == null ? logoutUrl : config.logoutUrl;
        this.registerDeviceForPushTokenUrl = config.registerDeviceForPushTokenUrl == null ? registerDeviceForPushTokenUrl : config.registerDeviceForPushTokenUrl;
        this.registerDeviceUrl = config.registerDeviceUrl == null ? registerDeviceUrl : config.registerDeviceUrl;
        this.registerUserForDeviceUrl = config.registerUserForDeviceUrl == null ? registerUserForDeviceUrl : config.registerUserForDeviceUrl;
        this.unregisterDeviceForPushTokenUrl = config.unregisterDeviceForPushTokenUrl == null ? unregisterDeviceForPushTokenUrl : config.unregisterDeviceForPushTokenUrl;
    }
}
