/*
 * Holds the JSON settingsUrls array as a list that starts empty when the key is absent.
 */
package com.cyrolor.framework.nnsettings.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/** The settings URLs to try in order, from the activeURLs request. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingsUrls {
    @JsonProperty("settingsUrls") private List<String> settingsUrls = new ArrayList<>();

    public List<String> getSettingsUrls() { return settingsUrls; }
    /**
     * A null argument becomes a new empty list, so getSettingsUrls does not return null.
     */
    public void setSettingsUrls(List<String> settingsUrls) { this.settingsUrls = settingsUrls != null ? settingsUrls : new ArrayList<>(); }
}
