package com.cyrolor.morelyticssdk.model;

/**
 * Body of the session update post: a copy of the given session start snapshot, sent for the
 * current session, whose id and length it takes.
 */
public class UpdateSession extends SessionStart {

    public UpdateSession(Session session, SessionStart sessionStart) {
        super(sessionStart);
        setSessionId(session.getSessionId());
        setSessionLength(session.getSessionLength());
    }
}
