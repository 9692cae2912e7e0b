package com.cyrolor.framework.nnsettings.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One stored setting: a value of a type ("string", "url", "integer", ...) under a name. A
 * test_group above 0 marks an A/B test row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Setting {
    @JsonProperty("id") private String id;
    @JsonProperty("type") private String type;
    @JsonProperty("name") private String name;
    @JsonProperty("value") private String value;
    @JsonProperty("testGroup") private int testGroup;

    public String getID() { return id; }
    public void setID(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public int getTestGroup() { return testGroup; }
    public void setTestGroup(int testGroup) { this.testGroup = testGroup; }
}
