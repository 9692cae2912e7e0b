package com.cyrolor.morelyticssdk.model;

import java.io.Serializable;

/**
 * The current session as SessionManager keeps it and writes to disk (Java serialization through
 * SessionWriter): the server's session id, the id of the session before it, the length counted in
 * seconds by the session timer, the heartbeat period and the sequence number of posted payloads.
 */
public class Session implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionId = "";

    private String relatedSessionId = "";

    private long sessionLength = 0L;

    /**
     * Seconds; 0 until the server sends one, and SessionManager.scheduleHeartbeat starts nothing
     * for 0.
     */
    private long heartbeatTime = 0L;

    private int sequenceNumber = 0;

    public synchronized String getSessionId() {
        return sessionId;
    }

    /**
     * Null is stored as "", since callers compare and test the id without null checks.
     */
    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    public synchronized String getRelatedSessionId() {
        return relatedSessionId;
    }

    public synchronized void setRelatedSessionId(String relatedSessionId) {
        this.relatedSessionId = relatedSessionId == null ? "" : relatedSessionId;
    }

    public synchronized long getSessionLength() {
        return sessionLength;
    }

    public synchronized void setSessionLength(long sessionLength) {
        this.sessionLength = sessionLength;
    }

    /**
     * Run every second by SessionManager.startSessionTimers.
     */
    public synchronized void incrementLength() {
        sessionLength++;
    }

    public synchronized long getHeartbeatTime() {
        return heartbeatTime;
    }

    public synchronized void setHeartbeatTime(long heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }

    public synchronized int getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Returns the current number and moves on by one, so each posted payload has its own.
     */
    public synchronized int getAndIncrementSequenceNumber() {
        return sequenceNumber++;
    }

    /**
     * Drops the current id so the next start asks the server for a new session. With keepRelated
     * the old id is kept as the related session id, which the next session start sends once.
     * Length and sequence number start again from 0.
     */
    public synchronized void startNewSession(boolean keepRelated) {
        if (keepRelated && !sessionId.isEmpty()) {
            relatedSessionId = sessionId;
        }
        sessionId = "";
        sessionLength = 0L;
        sequenceNumber = 0;
    }
}
