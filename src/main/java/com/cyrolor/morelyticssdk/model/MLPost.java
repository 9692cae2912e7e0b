/*
 * Base for posts sent to the backend; ApiClient.populateSessionFields fills sequenceNumber and
 * sessionLength from the current session before sending.
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.Expose;

@SuppressWarnings("WeakerAccess")
public class MLPost {

    /**
     * Zero until populated, since populateSessionFields is the only shown code that sets it.
     */
    @Expose
    private int sequenceNumber;

    @Expose
    private long sessionLength = 0;

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public long getSessionLength() {
        return sessionLength;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setSessionLength(long sessionLength) {
        this.sessionLength = sessionLength;
    }
}
