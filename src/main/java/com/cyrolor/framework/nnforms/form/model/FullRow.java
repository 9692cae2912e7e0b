/*
 * Holds one form section read from JSON by Jackson: its rows, plus a section name and footer that
 * each have an optional settings key. Unknown JSON properties are ignored.
 */
package com.cyrolor.framework.nnforms.form.model;

import settings.NNSettings;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FullRow {

    @JsonProperty("Rows")
    private List<FormRow> rows;

    @JsonProperty("Section Footer")
    private String sectionFooter;
    /**
     * Filled only by Jackson through the field annotation. There is no setter, so a section built
     * in code keeps this null.
     */
    @JsonProperty("SectionFooterSettingsKey")
    private String sectionFooterSettingsKey;

    @JsonProperty("Section Name")
    private String sectionName;
    @JsonProperty("SectionNameSettingsKey")
    private String sectionNameSettingsKey;

    @JsonProperty("Rows")
    public List<FormRow> getRows() { return rows; }

    /**
     * Returns whatever NNSettings.string yields for the footer settings key, with the footer text
     * from JSON as the second argument. The section name getter below works the same way.
     */
    @JsonProperty("Section Footer")
    public String getSectionFooter() {  return NNSettings.string(sectionFooterSettingsKey, sectionFooter); }

    @JsonProperty("Section Name")
    public String getSectionName() { return NNSettings.string(sectionNameSettingsKey, sectionName); }

    @JsonProperty("Rows")
    public void setRows(ArrayList<FormRow> rows) { this.rows = rows; }

    @JsonProperty("Section Footer")
    public void setSectionFooter(String sectionFooter) { this.sectionFooter = sectionFooter; }

    @JsonProperty("Section Name")
    public void setSectionName(String sectionName) { this.sectionName = sectionName; }

}
