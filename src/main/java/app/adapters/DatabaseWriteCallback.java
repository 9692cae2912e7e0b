/*
 * Bundles an integer kind, a target and an argument into one callback that serves four interfaces,
 * and each method casts the two objects to the types it expects. apply loads a batch of stored
 * events for a delivery context from a SQLite database. It tops the batch up from the other
 * priorities and attaches each event's metadata rows. execute passes a set of events to the
 * messenger's event store as successes, and invoke forwards one playback event to a listener
 * chosen by kind. then either records the outcome of a remote config fetch or starts a messaging
 * registration from a task's Pair result. The object must be built with the target and argument
 * types the chosen method casts to, or a ClassCastException follows.
 */
package app.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import app.adapter.CallbackAdapter;
import analytics.PlaybackEventListener;
import cloudmessage.RegistrationRequest;
import media.PlayerApi;
import media.PlayerError;
import media.TimedMetadata;
import persistence.SqlEventRepository;
import persistence.StoreConfig;
import persistence.StoredEvent;
import priority.DeliveryPriority;
import registration.RegistrationService;
import remoteconfig.ThrottledFetchException;
import synchronization.SyncGuard;
import transport.DeliveryContext;
import transport.TransportEvent;
import util.ListenerGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class DatabaseWriteCallback implements SyncGuard.Section, Continuation, SqlEventRepository.Function, ListenerGroup.Event {

    /**
     * Read only by invoke and then to pick a branch; apply and execute ignore it.
     */
    public final int kind;

    /**
     * Its runtime type depends on the method that will run: a SqlEventRepository for apply, a
     * RemoteMessenger for execute, an EventTime for invoke.
     */
    public final Object target;
    public final Object argument;

    public DatabaseWriteCallback(int i, Object obj, Object obj2) {
        this.target = obj;
        this.kind = i;
        this.argument = obj2;
    }

    @Override
    public Object apply(Object obj) {
        // Called with the open database as obj; argument must be the delivery context whose events
        // are loaded.
        SqlEventRepository repository = (SqlEventRepository) this.target;
        DeliveryContext context = (DeliveryContext) this.argument;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        StoreConfig config = repository.config;
        // The first load takes events of the context's own priority, up to the full batch size.
        ArrayList events = repository.loadEvents(database, context, config.loadBatchSize());
        // Fill the remaining batch with events of the other priorities.
        for (DeliveryPriority priority : DeliveryPriority.values()) {
            if (priority != context.getPriority()) {
                // Example: a batch size of 100 with 70 events loaded leaves 30 for the next
                // priority, and once the count reaches the size no further priority is queried.
                int remaining = config.loadBatchSize() - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(repository.loadEvents(database, context.withPriority(priority), remaining));
            }
        }
        // Maps each event id to the set of its metadata entries, filled from one query for the
        // whole batch.
        HashMap map = new HashMap();
        // Builds a selection such as event_id IN (3,7,9); a comma is written only between ids,
        // never after the last.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((StoredEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Selection arguments are null because the ids are written directly into the selection
        // string.
        Cursor cursor = SQLiteInstrumentation.query(database, "event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        // The finally block closes the cursor even when reading a row throws.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set entries = (Set) map.get(eventId);
                if (entries == null) {
                    entries = new HashSet();
                    map.put(eventId, entries);
                }
                entries.add(new SqlEventRepository.MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // A ListIterator lets each event be replaced in place, so the list keeps the order in
        // which events were loaded.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent event = (StoredEvent) listIterator.next();
            // Events with no metadata rows stay exactly as loaded.
            if (map.containsKey(event.getId())) {
                TransportEvent.Builder builder = event.getEvent().toBuilder();
                for (SqlEventRepository.MetadataEntry entry : (Set<SqlEventRepository.MetadataEntry>) map.get(event.getId())) {
                    builder.addMetadata(entry.key, entry.value);
                }
                // The rebuilt event keeps its id and transport context and carries only the
                // enriched event.
                listIterator.set(StoredEvent.create(event.getId(), event.getTransportContext(), builder.build()));
            }
        }
        return events;
    }

    @Override
    public Object execute() {
        // Target must be a RemoteMessenger and argument the events; the section returns null
        // because it yields no value.
        RemoteMessenger messenger = (RemoteMessenger) this.target;
        Iterable iterable = (Iterable) this.argument;
        messenger.eventStore.recordSuccess(iterable);
        return null;
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 4, 5 and 6 send metadata, a player error and an audio codec error; every other
        // kind goes to the available-commands callback.
        switch (this.kind) {
            case 4:
                PlaybackEventListener listener = (PlaybackEventListener) obj;
                listener.onMetadata((PlaybackEventListener.EventTime) this.target, (TimedMetadata) this.argument);
                break;
            case 5:
                PlaybackEventListener errorListener = (PlaybackEventListener) obj;
                errorListener.onPlayerError((PlaybackEventListener.EventTime) this.target, (PlayerError) this.argument);
                break;
            case 6:
                ((PlaybackEventListener) obj).onAudioCodecError((PlaybackEventListener.EventTime) this.target, (Exception) this.argument);
                break;
            default:
                ((PlaybackEventListener) obj).onAvailableCommandsChanged((PlaybackEventListener.EventTime) this.target, (PlayerApi.AvailableCommands) this.argument);
                break;
        }
    }

    @Override
    public Object then(Task task) {
        // Kind 1 records a remote config fetch outcome; every other kind continues a messaging
        // registration.
        switch (this.kind) {
            case 1:
                com.google.firebase.remoteconfig.internal.c_2 fetchHandler = (com.google.firebase.remoteconfig.internal.c_2) this.target;
                Date date = (Date) this.argument;
                // A successful fetch stores status -1 and the fetch time in milliseconds taken
                // from the Date argument.
                if (task.isSuccessful()) {
                    com.google.firebase.remoteconfig.internal.e_2 handle = fetchHandler.h;
                    synchronized (handle.b) {
                        handle.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    // A failed task whose exception is null leaves the stored status unchanged.
                    Exception exception = task.getException();
                    if (exception != null) {
                        // A ThrottledFetchException stores status 2; any other exception stores 1.
                        if (exception instanceof ThrottledFetchException) {
                            com.google.firebase.remoteconfig.internal.e_2 handle2 = fetchHandler.h;
                            synchronized (handle2.b) {
                                handle2.a.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            com.google.firebase.remoteconfig.internal.e_2 handle3 = fetchHandler.h;
                            synchronized (handle3.b) {
                                handle3.a.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                // Returns the same task, so later continuations see the original outcome.
                return task;
            default:
                com.google.firebase.messaging.m_2 rpc = (com.google.firebase.messaging.m_2) this.target;
                ExecutorService executor = (ExecutorService) this.argument;
                // A failed task becomes a failed task built from m_2.a(task), and no registration
                // is attempted.
                if (!task.isSuccessful()) {
                    return Tasks.forException(com.google.firebase.messaging.m_2.a(task));
                }
                // The result must be a Pair of two strings; they fill the request after
                // q_2.b(app), the application id and the API key, followed by a fixed client tag.
                String first = (String) ((Pair) task.getResult()).first;
                String second = (String) ((Pair) task.getResult()).second;
                FirebaseApp app = rpc.b;
                String apiKey = app.getOptions().getApiKey();
                String applicationId = app.getOptions().getApplicationId();
                // The registration result continues on the given executor through a
                // CallbackAdapter that holds the first string and kind 6.
                return ((RegistrationService) rpc.a).register(new RegistrationRequest(com.google.firebase.messaging.q_2.b(app), applicationId, apiKey, first, second, "fcm-25.1.2")).continueWith(executor, new CallbackAdapter(first, 6));
        }
    }
}
