/*
 * Describes one notification button. Its type and data come from JSON, while label, action and
 * forceRight are filled in code and skipped by Jackson. Instances are Serializable, and the copy
 * constructor derives a new labelled button from a parsed one.
 */
package com.cyrolor.framework.nnnotifications.notifications.notifications.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ButtonModel implements Serializable {

    /**
     * Fixed so that Java deserialization compares this value rather than one computed from the
     * class shape.
     */
    private static final long serialVersionUID = 1709931900842044490L;

    @JsonProperty("type")
    private String type;

    @JsonProperty("data")
    private String data;

    @JsonIgnore
    private String label;

    @JsonIgnore
    private String action;

    /**
     * Defaults to false, including for buttons made by the copy constructor, which does not copy
     * it.
     */
    @JsonIgnore
    private boolean forceRight = false;

    public ButtonModel() {    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public boolean isForceRight() {
        return forceRight;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setForceRight(boolean forceRight) {
        this.forceRight = forceRight;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * inButton must not be null. Only its type and data are taken, and the label and action come
     * from the arguments.
     */
    public ButtonModel(ButtonModel inButton, String inLabel, String inAction) {
        this.type = inButton.getType();
        this.data = inButton.getData();
        this.label = inLabel;
        this.action = inAction;
    }
}
