/*
 * Holds a notification's id, expiry text and read flag as parsed by Jackson, ignoring unknown
 * properties.
 */
package com.cyrolor.framework.nnnotifications.notifications.notifications.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FirstLevelNotification {

    @JsonProperty("expire")
    private String expire;
    @JsonProperty("id")
    private String id;
    /**
     * Has no setter. Only Jackson fills it, through the field annotation, so it stays false
     * otherwise.
     */
    @JsonProperty("isRead")
    private boolean isRead;

    public String getExpire() { return expire; }
    public String getId() { return id; }
    public boolean isRead() { return isRead; }

    @JsonProperty("expire")
    public void setExpire(String expire) { this.expire = expire; }
    @JsonProperty("id")
    public void setId(String id) { this.id = id; }

}
