package com.cyrolor.framework.nnsettings.qa.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/** The QA environments that the config service lists (a JSON array), in its order. */
public class Environments extends ArrayList<Environments.Environment> {

    /** One environment; the production one is picked when none was chosen yet. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Environment {
        @JsonProperty("environmentId") private String environmentId;
        @JsonProperty("environmentName") private String environmentName;
        @JsonProperty("production") private boolean production;

        public String getEnvironmentId() { return environmentId; }
        public void setEnvironmentId(String environmentId) { this.environmentId = environmentId; }
        public String getEnvironmentName() { return environmentName; }
        public void setEnvironmentName(String environmentName) { this.environmentName = environmentName; }
        public boolean isProduction() { return production; }
        public void setProduction(boolean production) { this.production = production; }
    }
}
