/*
 * Runnable for the shared executor that performs one recurring job picked by taskType: a session
 * heartbeat or a journey-data send.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.Heartbeat;
import com.cyrolor.morelyticssdk.model.Session;

public final class PeriodicTask implements Runnable {
   // 0 sends a heartbeat, any other value sends the journey tracking data
   public final int taskType;

   public PeriodicTask(int taskType) {
      this.taskType = taskType;
   }

   @Override
   public final void run() {
      switch(this.taskType) {
         case 0:
            Session session = SessionManager.getSession();
            SessionResponseCallback listener = new SessionResponseCallback();
            String apiKey = ApiClient.apiKey;
            // Without an active session the heartbeat is skipped and the run does nothing.
            if (SessionManager.isSessionActive()) {
               Heartbeat body = new Heartbeat();
               ApiClient.populateSessionFields(body);
               ApiClient.getApiService().heartbeat(body, session.getSessionId()).enqueue(new SessionStatusCallback(listener));
            }
            break;
         default:
            // JourneyTracker.scheduleSending creates this task with type 1, which lands here.
            JourneyTracker.sendJourneyTrackingData();
      }

   }
}
