package com.cyrolor.framework.nnsettings.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A downloaded settings set and the environment it belongs to. The count is the number of
 * settings, which SettingsLoader compares with the rows it stored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Settings {
    @JsonProperty("settings") private List<Setting> settings = new ArrayList<>();
    @JsonProperty("environmentId") private String environmentId;
    @JsonProperty("environmentName") private String environmentName;

    public List<Setting> getSettings() { return settings; }
    public void setSettings(List<Setting> settings) { this.settings = settings != null ? settings : new ArrayList<>(); }
    public int getSettingsCount() { return settings == null ? 0 : settings.size(); }
    public String getEnvironmentId() { return environmentId; }
    public void setEnvironmentId(String environmentId) { this.environmentId = environmentId; }
    public String getEnvironmentName() { return environmentName; }
    public void setEnvironmentName(String environmentName) { this.environmentName = environmentName; }
}
