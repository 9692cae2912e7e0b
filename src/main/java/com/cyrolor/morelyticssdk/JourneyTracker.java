/*
 * Buffers journey entries, each a view with an event category and action, in memory and in an
 * encrypted file, and posts them in batches. trackEntry appends to the buffer that loadEntries
 * loads lazily, then rewrites the file; scheduleSending runs sendJourneyTrackingData every 30
 * seconds, which snapshots the buffer, applies the server's view mapping and exclusions, posts the
 * batch and removes only the sent entries on success. Every change to the buffer list holds the
 * class lock and is followed by saveEntries, and the sending flag allows one batch in flight. When
 * journey_tracking_switch is true, nothing is scheduled and a send clears the buffer.
 */
package com.cyrolor.morelyticssdk;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.cyrolor.morelyticssdk.model.Entries;
import com.cyrolor.morelyticssdk.model.Entry;
import com.cyrolor.morelyticssdk.model.Session;
import com.cyrolor.morelyticssdk.model.SessionResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

import retrofit2.Response;

@Instrumented
public final class JourneyTracker {
   /**
    * Null until the first loadEntries; callers mutate the list it returns and then call
    * saveEntries to persist it.
    */
   public static Entries journeyEntries;
   /**
    * Set under the class lock when a batch starts and cleared without it when the batch is
    * answered; volatile so the clear is visible to whichever thread runs the next send.
    */
   public static volatile boolean sending;
   public static ScheduledFuture<?> scheduledSend;

   public static void saveEntries(Entries entries) {
      try {
         Entries copy = new Entries(entries);
         String json = GsonInstrumentation.toJson(new Gson(), copy);
         File filesDir = Morelytics.getApplication().getFilesDir();
         File parent = new File(filesDir, "journey");
         if (!parent.exists()) {
            parent.mkdirs();
         }

         // Crypto setup errors are printed and I/O errors ignored, so a failed write leaves the
         // change only in memory until the next successful save.
         LocalStorage.encryptAndSaveToDisk(json, "encrypt_journey_", new File(parent, "journey"));
      } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException e) {
         e.printStackTrace();
      } catch (IOException e) {
      }

   }

   public static synchronized void cancelScheduledSend() {
      Future future = scheduledSend;
      if (future != null && !future.isCancelled()) {
         // cancel(false) lets a send already running finish and only stops later runs.
         scheduledSend.cancel(false);
      }

   }

   public static List<Entry> loadEntries() {
      if (journeyEntries == null) {
         Entries entries;
         try {
            File filesDir = Morelytics.getApplication().getFilesDir();
            File parent = new File(filesDir, "journey");
            if (!parent.exists()) {
               parent.mkdirs();
            }
            // Any failure here, such as a missing file or unreadable content, gives an empty
            // buffer, which is cached and written over the file on the next save.
            InputStreamReader reader = LocalStorage.decryptAndLoadFromDisk(new File(parent, "journey"), "encrypt_journey_");
            try {
               entries = GsonInstrumentation.fromJson(new Gson(), reader, Entries.class);
            } finally {
               reader.close();
            }
            if (entries == null) {
               entries = new Entries();
            }
         } catch (Exception e) {
            entries = new Entries();
         }

         journeyEntries = entries;
      }

      return journeyEntries.getJourneyTrackingEntries();
   }

   public static synchronized void scheduleSending() {
      // Cancelling first keeps a single periodic job; when the switch is true the job is only
      // cancelled. The first run comes 30 seconds after scheduling, then 30 seconds after each run
      // ends.
      cancelScheduledSend();
      if (!LocalStorage.getBooleanPref("journey_tracking_switch", false)) {
         scheduledSend = SharedExecutor.getInstance().getExecutorService().scheduleWithFixedDelay(new PeriodicTask(1), 30L, 30L, TimeUnit.SECONDS);
      }

   }

   public static void sendJourneyTrackingData() {
      sendJourneyTrackingData(null);
   }

   /**
    * A non-null listener must be a RestartingJourneyListener, since each notification casts to it.
    * When no batch starts, because one is in flight, the mapping is loading or the buffer is
    * empty, the listener is not notified.
    */
   public static void sendJourneyTrackingData(JourneySendListener listener) {
      if (LocalStorage.getBooleanPref("journey_tracking_switch", false)) {
         synchronized (JourneyTracker.class) {
            JourneyTracker.loadEntries().clear();
            saveEntries(journeyEntries);
         }
         if (listener != null) {
            ((RestartingJourneyListener)listener).restartSession();
         }
      } else {
         Entries body = new Entries();
         List entriesToSend = new ArrayList();
         body.setJourneyTrackingEntries(entriesToSend);
         boolean start;
         synchronized (JourneyTracker.class) {
            // The batch holds the same Entry objects as the buffer, so the renaming below also
            // changes the buffered entries in memory.
            entriesToSend.addAll(JourneyTracker.loadEntries());
            start = !sending && !Morelytics.mappingLoading && entriesToSend.size() > 0;
            if (start) {
               sending = true;
            }
         }
         if (start) {
            // Rename views through the loaded mapping and drop excluded ones
            synchronized (Morelytics.lock) {
               if (Morelytics.mapping != null) {
                  Iterator it = entriesToSend.iterator();
                  while (it.hasNext()) {
                     Entry entry = (Entry) it.next();
                     if (Morelytics.mapping.getMapping() != null && Morelytics.mapping.getMapping().containsKey(entry.getView())) {
                        entry.setView(Morelytics.mapping.getMapping().get(entry.getView()));
                     }

                     // Exclusions are checked after renaming: with mapping A→B and exclusion B, an
                     // entry logged as A is dropped.
                     // An excluded entry is never sent, so it leaves the buffer and the file too.
                     if (Morelytics.mapping.getExclusions() != null && Morelytics.mapping.getExclusions().containsKey(entry.getView())) {
                        it.remove();
                        // Here the class lock is taken inside Morelytics.lock; keep that nesting
                        // order wherever both are held.
                        synchronized (JourneyTracker.class) {
                           JourneyTracker.loadEntries().remove(entry);
                           JourneyTracker.saveEntries(JourneyTracker.journeyEntries);
                        }
                     }
                  }
               }
            }

            if (entriesToSend.size() > 0) {
               Session session = SessionManager.getSession();
               ResponseCallback responseCallback = new ResponseCallback<SessionResponse>() {

                  @Override
                  public void onResponse(Response response, SessionResponse sessionResponse) {
                     synchronized (JourneyTracker.class) {
                        // removeAll takes out only this batch, so entries tracked while the
                        // request was pending stay for the next run.
                        JourneyTracker.loadEntries().removeAll(entriesToSend);
                        JourneyTracker.saveEntries(JourneyTracker.journeyEntries);
                        JourneyTracker.sending = false;
                     }
                     if (listener != null) {
                        ((RestartingJourneyListener) listener).restartSession();
                     }

                  }

                  @Override
                  public void onFailure(Response response) {
                     // On failure the batch stays buffered and is sent again on a later run.
                     JourneyTracker.sending = false;
                     if (listener != null) {
                        ((RestartingJourneyListener) listener).restartSession();
                     }

                  }
               };
               String apiKey = ApiClient.apiKey;
               // Without an active session the failure path runs at once on the calling thread.
               if (!SessionManager.isSessionActive()) {
                  responseCallback.onFailure(null);
               } else {
                  ApiClient.getApiService().journey(body, session.getSessionId()).enqueue(new EntryCallbackAdapter(responseCallback));
               }
            } else {
               // Everything was excluded: nothing is sent, and the excluded entries have left the
               // buffer.
               if (listener != null) {
                  ((RestartingJourneyListener)listener).restartSession();
               }

               sending = false;
            }
         }
      }

   }

   public static synchronized void trackEntry(String viewName, String categoryName, String actionName) {
      // Every tracked entry rewrites the whole encrypted file.
      Entry entry = (new Entry.EntryBuilder()).view(viewName).event(categoryName, actionName).build();
      JourneyTracker.loadEntries().add(entry);
      saveEntries(journeyEntries);
   }

   /**
    * Has no methods; the sender casts it to RestartingJourneyListener before use.
    */
   public interface JourneySendListener {

   }
}
