/*
 * Restarts tracking after a journey send by marking the session inactive, starting a new one and
 * restarting background sync.
 */
package com.cyrolor.morelyticssdk;

public final class RestartingJourneyListener implements JourneyTracker.JourneySendListener {
   public final void restartSession() {
      SessionManager.setSessionActive(false);
      SessionManager.getSession().startNewSession(true);
      SessionManager.startBackgroundSync();
   }
}
