/*
 * Carries one notification as parsed by Jackson: title, message, type code, image and details
 * URLs, category, id, and received and expiry times as text, plus a custom string map, template
 * and data, size, share text and buttons. It is also Serializable for Java serialization. The read
 * flag is the only field Jackson skips, so code sets it through setRead. Getters and setters hand
 * over the stored list and map references as they are, so changing a returned list changes this
 * notification.
 */
package com.cyrolor.framework.nnnotifications.notifications.notifications.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification implements Serializable {

    /**
     * Fixed so that Java deserialization checks this value rather than one computed from the class
     * shape.
     */
    private static final long serialVersionUID = -5375254802537457682L;
    @JsonProperty("Message")
    private String message;

    @JsonProperty("Title")
    private String title;

    /**
     * Read as a JSON number; when it is absent it stays 0.
     */
    @JsonProperty("Type")
    private int type;

    @JsonProperty("ImageURL")
    private String imageUrl;

    @JsonProperty("DetailsURL")
    private String detailsUrl;

    @JsonProperty("Category")
    private String category;

    @JsonProperty("ID")
    private String id;

    @JsonProperty("Received")
    private String received;

    @JsonProperty("Expiry")
    private String expiry;

    /**
     * Maps string keys to string values. When the key is absent from the JSON it stays null rather
     * than empty.
     */
    @JsonProperty("Custom")
    private Map<String,String> custom;

    @JsonProperty("Template")
    private String template;

    @JsonProperty("Data")
    private String data;

    /**
     * Width and height are kept as strings and are not parsed into numbers here.
     */
    @JsonProperty("width")
    private String width;

    @JsonProperty("height")
    private String height;

    /**
     * Excluded from JSON, but still included in Java serialization because it is not transient.
     */
    @JsonIgnore
    private boolean isRead;

    @JsonProperty("ShareText")
    private String shareText;

    /**
     * Each ButtonModel gets only its type and data from JSON. Its label and action stay null until
     * they are set in code.
     */
    @JsonProperty("buttons")
    private ArrayList<ButtonModel> buttons;

    public ArrayList<ButtonModel> getButtons() { return buttons; }

    public String getCategory() {
        return category;
    }

    public Map<String, String> getCustom() { return custom; }

    public String getData() { return data; }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getExpiry() { return expiry; }

    public String getHeight() { return height; }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getReceived() {
        return received;
    }

    public String getShareText() { return shareText; }

    public String getTemplate() { return template; }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getWidth() { return width; }

    public boolean isRead() {
        return isRead;
    }

    public void setButtons(ArrayList<ButtonModel> buttons) { this.buttons = buttons; }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCustom(Map<String, String> custom) { this.custom = custom; }

    public void setData(String data) { this.data = data; }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public void setExpiry(String expiry) { this.expiry = expiry; }

    public void setHeight(String height) { this.height = height; }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public void setShareText(String shareText) { this.shareText = shareText;  }

    public void setTemplate(String template) { this.template = template;  }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(String width) { this.width = width; }

}
