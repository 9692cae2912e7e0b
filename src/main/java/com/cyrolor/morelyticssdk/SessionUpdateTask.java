/*
 * Sends a session update built from the cached Session and a new SessionStart, which blocks on
 * location lookups.
 */
package com.cyrolor.morelyticssdk;

public final class SessionUpdateTask implements Runnable {

    @Override
    public void run() {
        SessionManager.updateSession(SessionManager.getSession(), SessionManager.createSessionStart());
    }
}
