/*
 * Holds a user session's device identifier, authentication token and preferred language. Gson
 * serializes it under JSON keys that match the field names. All three public fields start as null
 * and may stay null. isEqual compares two sessions field by field, but only when both carry an
 * identifier and a token.
 */
package com.brabevel.core.management;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSession {
    @Expose @SerializedName("authenticationToken")
    public String authenticationToken = null;
    @Expose @SerializedName("deviceIdentifier")
    public String deviceIdentifier = null;
    @Expose @SerializedName("preferredLanguage")
    public String preferredLanguage = null;

    public UserSession(String authenticationToken, String deviceIdentifier) {
        this.authenticationToken = authenticationToken;
        this.deviceIdentifier = deviceIdentifier;
    }

    public UserSession() { }

    // Getters
    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getDeviceIdentifier() {
        return this.deviceIdentifier;
    }

    public String getPreferredLanguage() {
        return this.preferredLanguage;
    }

    /**
     * A session counts as populated only when both the device identifier and the token are
     * non-null and non-empty. The preferred language is not checked here.
     */
    private boolean isPopulated() {
        return (this.deviceIdentifier != null && this.deviceIdentifier.length() > 0) &&
                (this.authenticationToken != null && this.authenticationToken.length() > 0);
    }

    /**
     * An unpopulated session gives false against anything, even against itself. Populated sessions
     * hand their device, token and language pairs over in that order, so a language difference
     * also matters. The argument must be non-null.
     */
    public boolean isEqual(UserSession session) {
        if (!isPopulated() || !session.isPopulated()) { return false; }

        a0.a.a.a.e.c equals = new a0.a.a.a.e.c();
        equals.append(this.deviceIdentifier, session.getDeviceIdentifier());
        equals.append(this.authenticationToken, session.getAuthenticationToken());
        equals.append(this.preferredLanguage, session.getPreferredLanguage());
        return equals.a;
    }

    public void setPreferredLanguage(String language) {
        this.preferredLanguage = language;
    }

    public String toString() {
        return "[User session (device=" + this.getDeviceIdentifier() + ",token=" + this.getAuthenticationToken()
                + ",lang=" + this.getPreferredLanguage() + ")]";
    }
}
