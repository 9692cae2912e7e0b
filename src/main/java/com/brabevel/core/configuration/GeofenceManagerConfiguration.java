/*
 * Holds the geofence manager's settings as sixteen nullable wrapper fields that Gson fills from
 * JSON keys with the same names. When the nested instance creator is registered with Gson, it
 * supplies an object that already holds a default for every field. Gson then overwrites only the
 * keys present in the JSON, so absent keys keep those defaults. merge layers a second
 * configuration on top by taking each of its non-null values, and copy produces a separate holder
 * with the same values. equals and hashCode both cover all sixteen fields, while toString reports
 * only some of them.
 */
package com.brabevel.core.configuration;

import app.shared.text.helper.ContentDescriptionHelper;
import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Every field is a wrapper type, so null can stand for "not set". merge relies on that to tell an
 * unset value apart from an explicit false or zero.
 */
public class GeofenceManagerConfiguration implements Serializable {

    @SerializedName("betweenScanPeriodBackground")
    @Expose
    public Long betweenScanPeriodBackground;
    @SerializedName("betweenScanPeriodForeground")
    @Expose
    public Long betweenScanPeriodForeground;
    @SerializedName("exitPopupMessage")
    @Expose
    public String exitPopupMessage;
    @SerializedName("exitPushMessage")
    @Expose
    public String exitPushMessage;
    @SerializedName("isAutomaticFacilitySwitchEnabled")
    @Expose
    public Boolean isAutomaticFacilitySwitchEnabled;
    @SerializedName("notifyUrl")
    @Expose
    public String notifyUrl;
    /**
     * regionTimeoutInterval is the only Float among the fields. It is compared through
     * Float.equals in equals and filled in by the instance creator like the rest.
     */
    @SerializedName("regionTimeoutInterval")
    @Expose
    public Float regionTimeoutInterval;
    @SerializedName("scanPeriodBackground")
    @Expose
    public Long scanPeriodBackground;
    @SerializedName("scanPeriodForeground")
    @Expose
    public Long scanPeriodForeground;
    @SerializedName("shouldAskForWhitelistPermission")
    @Expose
    public Boolean shouldAskForWhitelistPermission;
    @SerializedName("shouldNotifyEnterExit")
    @Expose
    public Boolean shouldNotifyEnterExit;
    @SerializedName("shouldNotifyServer")
    @Expose
    public Boolean shouldNotifyServer;
    @SerializedName("shouldNotifyWithPopupMessage")
    @Expose
    public Boolean shouldNotifyWithPopupMessage;
    @SerializedName("shouldNotifyWithPushMessage")
    @Expose
    public Boolean shouldNotifyWithPushMessage;
    @SerializedName("welcomePopupMessage")
    @Expose
    public String welcomePopupMessage;
    @SerializedName("welcomePushMessage")
    @Expose
    public String welcomePushMessage;

    /**
     * The with-methods are private, so only code inside this class can call them, including the
     * nested instance creator. Each assigns one field and returns this, so all defaults can be set
     * in one chained expression.
     */
    private GeofenceManagerConfiguration withBetweenScanPeriodBackground(Long betweenScanPeriodBackground) {
        this.betweenScanPeriodBackground = betweenScanPeriodBackground;
        return this;
    }

    private GeofenceManagerConfiguration withBetweenScanPeriodForeground(Long betweenScanPeriodForeground) {
        this.betweenScanPeriodForeground = betweenScanPeriodForeground;
        return this;
    }

    private GeofenceManagerConfiguration withExitPopupMessage(String exitPopupMessage) {
        this.exitPopupMessage = exitPopupMessage;
        return this;
    }

    private GeofenceManagerConfiguration withExitPushMessage(String exitPushMessage) {
        this.exitPushMessage = exitPushMessage;
        return this;
    }

    private GeofenceManagerConfiguration withIsAutomaticFacilitySwitchEnabled(Boolean isAutomaticFacilitySwitchEnabled) {
        this.isAutomaticFacilitySwitchEnabled = isAutomaticFacilitySwitchEnabled;
        return this;
    }

    private GeofenceManagerConfiguration withNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    private GeofenceManagerConfiguration withRegionTimeoutInterval(Float regionTimeoutInterval) {
        this.regionTimeoutInterval = regionTimeoutInterval;
        return this;
    }

    private GeofenceManagerConfiguration withScanPeriodBackground(Long scanPeriodBackground) {
        this.scanPeriodBackground = scanPeriodBackground;
        return this;
    }

    private GeofenceManagerConfiguration withScanPeriodForeground(Long scanPeriodForeground) {
        this.scanPeriodForeground = scanPeriodForeground;
        return this;
    }

    private GeofenceManagerConfiguration withShouldAskForWhitelistPermission(Boolean shouldAskForWhitelistPermission) {
        this.shouldAskForWhitelistPermission = shouldAskForWhitelistPermission;
        return this;
    }

    private GeofenceManagerConfiguration withShouldNotifyEnterExit(Boolean shouldNotifyEnterExit) {
        this.shouldNotifyEnterExit = shouldNotifyEnterExit;
        return this;
    }

    private GeofenceManagerConfiguration withShouldNotifyServer(Boolean shouldNotifyServer) {
        this.shouldNotifyServer = shouldNotifyServer;
        return this;
    }

    private GeofenceManagerConfiguration withShouldNotifyWithPopupMessage(Boolean shouldNotifyWithPopupMessage) {
        this.shouldNotifyWithPopupMessage = shouldNotifyWithPopupMessage;
        return this;
    }

    private GeofenceManagerConfiguration withShouldNotifyWithPushMessage(Boolean shouldNotifyWithPushMessage) {
        this.shouldNotifyWithPushMessage = shouldNotifyWithPushMessage;
        return this;
    }

    private GeofenceManagerConfiguration withWelcomePopupMessage(String welcomePopupMessage) {
        this.welcomePopupMessage = welcomePopupMessage;
        return this;
    }

    private GeofenceManagerConfiguration withWelcomePushMessage(String welcomePushMessage) {
        this.welcomePushMessage = welcomePushMessage;
        return this;
    }

    /**
     * Creates a new holder and assigns all sixteen fields, so later assignments on the copy leave
     * the original untouched. The values are shared references, but String, Long, Float and
     * Boolean are immutable, so sharing them cannot link the two objects. A field added to the
     * class needs a line here as well as in equals, hashCode and merge.
     */
    public GeofenceManagerConfiguration copy() {
        GeofenceManagerConfiguration copy = new GeofenceManagerConfiguration();
        copy.exitPopupMessage = exitPopupMessage;
        copy.exitPushMessage = exitPushMessage;
        copy.notifyUrl = notifyUrl;
        copy.regionTimeoutInterval = regionTimeoutInterval;
        copy.shouldNotifyEnterExit = shouldNotifyEnterExit;
        copy.shouldNotifyServer = shouldNotifyServer;
        copy.shouldNotifyWithPopupMessage = shouldNotifyWithPopupMessage;
        copy.shouldNotifyWithPushMessage = shouldNotifyWithPushMessage;
        copy.welcomePopupMessage = welcomePopupMessage;
        copy.welcomePushMessage = welcomePushMessage;
        copy.shouldAskForWhitelistPermission = shouldAskForWhitelistPermission;
        copy.scanPeriodForeground = scanPeriodForeground;
        copy.betweenScanPeriodForeground = betweenScanPeriodForeground;
        copy.scanPeriodBackground = scanPeriodBackground;
        copy.betweenScanPeriodBackground = betweenScanPeriodBackground;
        copy.isAutomaticFacilitySwitchEnabled = isAutomaticFacilitySwitchEnabled;
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        // Identity lets equals skip the sixteen field comparisons when an object is compared with
        // itself.
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. It is true for subclasses,
        // which are compared on these same fields.
        if (!(other instanceof GeofenceManagerConfiguration)) {
            return false;
        }
        GeofenceManagerConfiguration mapConfiguration = (GeofenceManagerConfiguration) other;
        // Each append compares one pair of fields: two nulls count as equal, one null as unequal,
        // and otherwise Object.equals decides. For the Float field this means NaN matches NaN
        // while 0.0f and -0.0f differ. A single mismatching pair makes the whole comparison
        // unequal.
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(exitPopupMessage, mapConfiguration.exitPopupMessage);
        equalsBuilder.append(exitPushMessage, mapConfiguration.exitPushMessage);
        equalsBuilder.append(notifyUrl, mapConfiguration.notifyUrl);
        equalsBuilder.append(regionTimeoutInterval, mapConfiguration.regionTimeoutInterval);
        equalsBuilder.append(shouldNotifyEnterExit, mapConfiguration.shouldNotifyEnterExit);
        equalsBuilder.append(shouldNotifyServer, mapConfiguration.shouldNotifyServer);
        equalsBuilder.append(shouldNotifyWithPopupMessage, mapConfiguration.shouldNotifyWithPopupMessage);
        equalsBuilder.append(shouldNotifyWithPushMessage, mapConfiguration.shouldNotifyWithPushMessage);
        equalsBuilder.append(welcomePopupMessage, mapConfiguration.welcomePopupMessage);
        equalsBuilder.append(welcomePushMessage, mapConfiguration.welcomePushMessage);
        equalsBuilder.append(shouldAskForWhitelistPermission, mapConfiguration.shouldAskForWhitelistPermission);
        equalsBuilder.append(scanPeriodForeground, mapConfiguration.scanPeriodForeground);
        equalsBuilder.append(betweenScanPeriodForeground, mapConfiguration.betweenScanPeriodForeground);
        equalsBuilder.append(scanPeriodBackground, mapConfiguration.scanPeriodBackground);
        equalsBuilder.append(betweenScanPeriodBackground, mapConfiguration.betweenScanPeriodBackground);
        equalsBuilder.append(isAutomaticFacilitySwitchEnabled, mapConfiguration.isAutomaticFacilitySwitchEnabled);
        return equalsBuilder.a;
    }

    public Long getBetweenScanPeriodBackground() {
        return betweenScanPeriodBackground;
    }

    public Long getBetweenScanPeriodForeground() {
        return betweenScanPeriodForeground;
    }

    /**
     * Returns true no matter what the fields hold. It has no backing field and no JSON key, and
     * toString prints it first.
     */
    public Boolean getEnabled() {
        return true;
    }

    public String getExitPopupMessage() {
        return exitPopupMessage;
    }

    public String getExitPushMessage() {
        return exitPushMessage;
    }

    public Boolean getIsAutomaticFacilitySwitchEnabled() {
        return isAutomaticFacilitySwitchEnabled;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public Float getRegionTimeoutInterval() {
        return regionTimeoutInterval;
    }

    public Long getScanPeriodBackground() {
        return scanPeriodBackground;
    }

    public Long getScanPeriodForeground() {
        return scanPeriodForeground;
    }

    public Boolean getShouldAskForWhitelistPermission() {
        return shouldAskForWhitelistPermission;
    }

    public Boolean getShouldNotifyEnterExit() {
        return shouldNotifyEnterExit;
    }

    public Boolean getShouldNotifyServer() {
        return shouldNotifyServer;
    }

    public Boolean getShouldNotifyWithPopupMessage() {
        return shouldNotifyWithPopupMessage;
    }

    public Boolean getShouldNotifyWithPushMessage() {
        return shouldNotifyWithPushMessage;
    }

    public String getWelcomePopupMessage() {
        return welcomePopupMessage;
    }

    public String getWelcomePushMessage() {
        return welcomePushMessage;
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder's no-argument constructor starts from 17 and multiplies by 37 before
        // adding each appended value's hash, with null adding nothing. The same sixteen fields as
        // equals are appended, so equal objects hash equally. Adding a field to only one of these
        // two methods would break that rule.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(exitPopupMessage);
        hashCodeBuilder.append(exitPushMessage);
        hashCodeBuilder.append(notifyUrl);
        hashCodeBuilder.append(regionTimeoutInterval);
        hashCodeBuilder.append(shouldNotifyEnterExit);
        hashCodeBuilder.append(shouldNotifyServer);
        hashCodeBuilder.append(shouldNotifyWithPopupMessage);
        hashCodeBuilder.append(shouldNotifyWithPushMessage);
        hashCodeBuilder.append(welcomePopupMessage);
        hashCodeBuilder.append(welcomePushMessage);
        hashCodeBuilder.append(shouldAskForWhitelistPermission);
        hashCodeBuilder.append(scanPeriodForeground);
        hashCodeBuilder.append(betweenScanPeriodForeground);
        hashCodeBuilder.append(scanPeriodBackground);
        hashCodeBuilder.append(betweenScanPeriodBackground);
        hashCodeBuilder.append(isAutomaticFacilitySwitchEnabled);
        return hashCodeBuilder.b;
    }

    /**
     * Overlays the argument onto this object field by field: a non-null value in the argument
     * replaces the current one, and null keeps it. For example, suppose this holds notifyUrl
     * "/entryExit/save" and the argument has null there but scanPeriodForeground 5000L. Then only
     * scanPeriodForeground changes. The test is for null, not for false or zero, so an explicit
     * false or 0 in the argument does override. A null argument throws NullPointerException on the
     * first field read.
     */
    public void merge(GeofenceManagerConfiguration mapConfiguration) {
        exitPopupMessage = mapConfiguration.exitPopupMessage == null ? exitPopupMessage : mapConfiguration.exitPopupMessage;
        exitPushMessage = mapConfiguration.exitPushMessage == null ? exitPushMessage : mapConfiguration.exitPushMessage;
        notifyUrl = mapConfiguration.notifyUrl == null ? notifyUrl : mapConfiguration.notifyUrl;
        regionTimeoutInterval = mapConfiguration.regionTimeoutInterval == null ? regionTimeoutInterval : mapConfiguration.regionTimeoutInterval;
        shouldNotifyEnterExit = mapConfiguration.shouldNotifyEnterExit == null ? shouldNotifyEnterExit : mapConfiguration.shouldNotifyEnterExit;
        shouldNotifyServer = mapConfiguration.shouldNotifyServer == null ? shouldNotifyServer : mapConfiguration.shouldNotifyServer;
        shouldNotifyWithPopupMessage = mapConfiguration.shouldNotifyWithPopupMessage == null ? shouldNotifyWithPopupMessage : mapConfiguration.shouldNotifyWithPopupMessage;
        shouldNotifyWithPushMessage = mapConfiguration.shouldNotifyWithPushMessage == null ? shouldNotifyWithPushMessage : mapConfiguration.shouldNotifyWithPushMessage;
        welcomePopupMessage = mapConfiguration.welcomePopupMessage == null ? welcomePopupMessage : mapConfiguration.welcomePopupMessage;
        welcomePushMessage = mapConfiguration.welcomePushMessage == null ? welcomePushMessage : mapConfiguration.welcomePushMessage;
        shouldAskForWhitelistPermission = mapConfiguration.shouldAskForWhitelistPermission == null ? shouldAskForWhitelistPermission : mapConfiguration.shouldAskForWhitelistPermission;
        scanPeriodForeground = mapConfiguration.scanPeriodForeground == null ? scanPeriodForeground : mapConfiguration.scanPeriodForeground;
        betweenScanPeriodForeground = mapConfiguration.betweenScanPeriodForeground == null ? betweenScanPeriodForeground : mapConfiguration.betweenScanPeriodForeground;
        scanPeriodBackground = mapConfiguration.scanPeriodBackground == null ? scanPeriodBackground : mapConfiguration.scanPeriodBackground;
        betweenScanPeriodBackground = mapConfiguration.betweenScanPeriodBackground == null ? betweenScanPeriodBackground : mapConfiguration.betweenScanPeriodBackground;
        isAutomaticFacilitySwitchEnabled = mapConfiguration.isAutomaticFacilitySwitchEnabled == null ? isAutomaticFacilitySwitchEnabled : mapConfiguration.isAutomaticFacilitySwitchEnabled;
    }

    @Override
    public String toString() {
        // Only six fields plus getEnabled appear here. notifyUrl, the four notify flags, the
        // whitelist flag and the four scan values are left out, so two objects that differ only in
        // those print the same text.
        return ContentDescriptionHelper.startBuilder("GeofenceManagerConfiguration || isEnabled (").
                append(getEnabled()).
                append(") | Exit popup message(").
                append(exitPopupMessage).
                append(") | Exit push message (").
                append(exitPushMessage).
                append(") | Region timeout interval (").
                append(regionTimeoutInterval).
                append(") | Welcome popup message (").
                append(welcomePopupMessage).
                append(") | Welcome push message (").
                append(welcomePushMessage).
                append(") | Is automatic facility switch enabled (").
                append(isAutomaticFacilitySwitchEnabled).
                append(")").toString();
    }

    /**
     * When registered with a GsonBuilder for this type, Gson calls createInstance for each object
     * it deserializes and then assigns only the keys found in the JSON. A payload that contains
     * only notifyUrl therefore still carries the defaults below in the other fifteen fields.
     */
    public static class GeofenceManagerConfigurationInstanceCreator implements InstanceCreator<GeofenceManagerConfiguration> {
        @Override
        public GeofenceManagerConfiguration createInstance(Type type) {
            // All sixteen fields get a value here, so objects built by this creator start with no
            // nulls. The Type argument is not used, and the values are assigned as written, with
            // no checks on them.
            return new GeofenceManagerConfiguration().withExitPopupMessage("Goodbye").
                    withExitPushMessage("Goodbye").
                    withNotifyUrl("/entryExit/save").
                    withRegionTimeoutInterval(300.0f).
                    withShouldNotifyEnterExit(true).
                    withShouldNotifyServer(false).
                    withShouldNotifyWithPopupMessage(false).
                    withShouldNotifyWithPushMessage(true).
                    withWelcomePopupMessage("Welcome").
                    withWelcomePushMessage("Welcome").
                    withShouldAskForWhitelistPermission(false).
                    withScanPeriodForeground(1100L).
                    withBetweenScanPeriodForeground(0L).
                    withScanPeriodBackground(10000L).
                    withBetweenScanPeriodBackground(300000L).
                    withIsAutomaticFacilitySwitchEnabled(true);
        }
    }
}
