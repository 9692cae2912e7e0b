/*
 * Gson-serialised record of an A/B test assignment; only exposed fields are written, and deviceId
 * and sequenceNumber are filled through setters.
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.Expose;

public class ABTest {

    @Expose
    private int groupId;

    @Expose
    private String deviceId = "";

    @Expose
    private int sequenceNumber;

    @Expose
    private String settingsKey;

    /**
     * Leaves groupId and sequenceNumber at zero and deviceId at its empty default.
     */
    public ABTest() {
        this.settingsKey = "";
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSettingsKey() {
        return settingsKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setSettingsKey(String settingsKey) {
        this.settingsKey = settingsKey;
    }

    /**
     * deviceId keeps its empty initial value until setDeviceId is called.
     */
    public ABTest(int groupId, String settingsKey) {
        this.groupId = groupId;
        this.settingsKey = settingsKey;
    }
}
