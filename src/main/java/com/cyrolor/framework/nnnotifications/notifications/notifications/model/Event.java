/*
 * Holds a calendar-style event parsed by Jackson: title, location, an all-day flag, and start and
 * end values stored as longs. Fields missing from the JSON keep Java defaults (false, 0, null),
 * and unknown properties are ignored.
 */
package com.cyrolor.framework.nnnotifications.notifications.notifications.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Event {

    @JsonProperty("allDay")
    private boolean allDay;
    @JsonProperty("endDate")
    private long endDate;
    @JsonProperty("location")
    private String location;
    @JsonProperty("startDate")
    private long startDate;
    @JsonProperty("title")
    private String title;

    public long getEndDate() {
        return endDate;
    }

    public String getLocation() {
        return location;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllDay() {
        return allDay;
    }

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * Event().setTitle(t).setAllDay(true).
     */
    public Event setAllDay(boolean allDay) {
        this.allDay = allDay; return this;
    }

    public Event setEndDate(long endDate) {
        this.endDate = endDate; return this;
    }

    public Event setLocation(String location) {
        this.location = location; return this;
    }

    public Event setStartDate(long startDate) {
        this.startDate = startDate; return this;
    }

    public Event setTitle(String title) {
        this.title = title; return this;
    }
}
