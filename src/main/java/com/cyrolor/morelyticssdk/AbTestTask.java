/*
 * Sends one A/B test record for a session to the API as a blocking call on whatever thread runs
 * it. The A/B test receiver in Morelytics starts it on a new thread.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.ABTest;
import com.cyrolor.morelyticssdk.model.Session;

import java.io.IOException;

public final class AbTestTask implements Runnable {
    public final ABTest test;
    public final Session session;

    public AbTestTask(ABTest test, Session session) {
        this.test = test;
        this.session = session;
    }

    @Override
    public final void run() {
        // execute() waits for the response. I/O and runtime errors are swallowed, so a failed send
        // is dropped with no retry and no report.
        try {
            ApiClient.getApiService().abTest(this.test, this.session.getSessionId()).execute();
        } catch (IOException | RuntimeException e) {
        }
    }
}
