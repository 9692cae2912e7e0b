/*
 * Posts inbox views and message interactions for a session, and on any failure appends the unsent
 * object to the shared pendingInteractions list. Both methods follow one pattern: a listener that
 * acts only on failure, called directly with a null response when no session is active, and
 * otherwise handed to the request through InboxCallbackAdapter. A successful reply is ignored.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.InboxView;
import com.cyrolor.morelyticssdk.model.MessageInteraction;
import com.cyrolor.morelyticssdk.model.SessionResponse;

import java.util.ArrayList;

import retrofit2.Response;

public final class InteractionTracker {
   // Interactions that could not be sent
   public static final ArrayList pendingInteractions = new ArrayList();

   public static void sendInboxView(InboxView inboxView, String sessionId) {
      ResponseCallback listener = new ResponseCallback<SessionResponse>() {
         @Override
         public void onFailure(Response response) {
            // pendingInteractions is a raw list receiving both InboxView and MessageInteraction
            // objects, so readers must check each element's type.
            InteractionTracker.pendingInteractions.add(inboxView);
         }

         @Override
         public void onResponse(Response response, SessionResponse sessionResponse) {
         }
      };
      String apiKey = ApiClient.apiKey;
      // No request is made without an active session; the view goes straight to the pending list.
      if (!SessionManager.isSessionActive()) {
         listener.onFailure(null);
      } else {
         ApiClient.getApiService().inboxView(inboxView, sessionId).enqueue(new InboxCallbackAdapter(listener));
      }
   }

   public static void sendMessageInteraction(MessageInteraction messageInteraction, String sessionId) {
      ResponseCallback listener = new ResponseCallback<SessionResponse>() {
         @Override
         public void onFailure(Response response) {
            InteractionTracker.pendingInteractions.add(messageInteraction);
         }

         @Override
         public void onResponse(Response response, SessionResponse sessionResponse) {
         }
      };
      String apiKey = ApiClient.apiKey;
      if (!SessionManager.isSessionActive()) {
         listener.onFailure(null);
      } else {
         ApiClient.getApiService().messageInteraction(messageInteraction, sessionId).enqueue(new InboxCallbackAdapter(listener));
      }
   }
}
