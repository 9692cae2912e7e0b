/*
 * The public entry point of the SDK. init stores the Application, API key and endpoint in prefs
 * and registers lifecycle and component listeners, and every track method then calls
 * checkInitialized before doing anything. Baskets, transactions, orders and inbox events go to the
 * API only while SessionManager reports an active session. Transactions and orders that cannot be
 * sent are saved encrypted on disk, and journey entries are kept by JourneyTracker under its class
 * lock. SessionManager holds the shared options and session.
 */
package com.cyrolor.morelyticssdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.cyrolor.morelyticssdk.model.ABTest;
import com.cyrolor.morelyticssdk.model.Basket;
import com.cyrolor.morelyticssdk.model.Entry;
import com.cyrolor.morelyticssdk.model.InboxView;
import com.cyrolor.morelyticssdk.model.LogLevel;
import com.cyrolor.morelyticssdk.model.Mapping;
import com.cyrolor.morelyticssdk.model.MessageInteraction;
import com.cyrolor.morelyticssdk.model.Options;
import com.cyrolor.morelyticssdk.model.Order;
import com.cyrolor.morelyticssdk.model.Session;
import com.cyrolor.morelyticssdk.model.Transaction;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;

@Instrumented
public final class Morelytics {

    /**
     * Set by init. The LocalStorage helpers treat null as not initialized.
     */
    public static Application application;
    /**
     * Created on the first getHandler call. new Handler() binds to the calling thread's Looper, so
     * that first call needs a thread that has one.
     */
    public static Handler handler;
    /**
     * Replaced only when init gets Options with a non-null log level.
     */
    public static LogLevel logLevel = LogLevel.ALL;
    public static Mapping mapping;
    /**
     * loadMapping clears this flag after each load attempt.
     */
    public static boolean mappingLoading;
    public static String mappingUrl;

    /**
     * Starts true and is reported by isPaused.
     */
    public static boolean paused = true;
    public static ActivityTracker lifecycleListener;
    public static SystemEventListener componentListener;
    /**
     * Held by loadMapping while it reads and parses the mapping file.
     */
    public static final Object lock = new Object();

    /**
     * Builds an ABTest from the intent's test_group extra (-1 when absent) and its key extra. It
     * goes on to send only when a session is active, with the device id and the session's sequence
     * number attached.
     */
    public static final BroadcastReceiver abTestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final ABTest abTest = new ABTest(intent.getIntExtra("test_group", -1),
                    intent.getStringExtra("key"));
            final Session session = SessionManager.getSession();
            final String apiKey = ApiClient.apiKey;
            if (!SessionManager.isSessionActive()) {
                return;
            }
            abTest.setDeviceId(LocalStorage.getStringPref("DEVICE_ID"));
            abTest.setSequenceNumber(session.getAndIncrementSequenceNumber());
            // Runs on a new thread because AbTestTask blocks on the network call.
            new Thread(new AbTestTask(abTest, session)).start();
        }
    };

    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Initialization is judged by the API key stored in prefs. Before init has stored an
     * Application, getStringPref returns empty, so this throws.
     */
    public static void checkInitialized() throws IllegalStateException {
        final String apiKey = getApiKey();
        if (apiKey == null || apiKey.length() == 0) {
            throw new IllegalStateException("Error not initialized - Please call Morelytics.init(Application application, Options options); first.");
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static String getApiKey() {
        return LocalStorage.getStringPref("MORELYTICS_API_KEY");
    }

    public static String getBaseUrl() {
        return LocalStorage.getStringPref("MORELYTICS_BASE_URL");
    }

    public static String getDeviceId() {
        return LocalStorage.getStringPref("DEVICE_ID");
    }

    public static String getSessionId() {
        return SessionManager.getSessionId();
    }

    /**
     * Gives the empty string when no regex has been saved.
     */
    public static String getStringPriceRegex() {
        final String pricePref = LocalStorage.getStringPref("stringPriceRegex");
        return TextUtils.isEmpty(pricePref) ? "" : pricePref;
    }

    /**
     * The Application must be stored before the prefs are written, because setStringPref does
     * nothing without it. A null apiKey or endpointUrl throws NullPointerException, not
     * IllegalArgumentException.
     */
    public static void init(final Application application, final String apiKey, final String endpointUrl, final Options options)
            throws IllegalArgumentException {
        if (apiKey.isEmpty()) {
            throw new IllegalArgumentException("Must provide a valid API Key!");
        }

        if (!endpointUrl.startsWith("https")) {
            throw new IllegalArgumentException("Must provide a client specific endpoint!");
        }

        Morelytics.application = application;
        LocalStorage.setStringPref("MORELYTICS_API_KEY", apiKey);
        LocalStorage.setStringPref("MORELYTICS_BASE_URL", endpointUrl);
        // If init runs again, the same listener instances are reused and registered again with the
        // given Application.
        registerForLifecycleCallbacks(application);
        registerForComponentCallbacks(application);

        // When options is null, mappingUrl and logLevel keep their current values.
        if (options != null) {
            mappingUrl = options.getMappingUrl();
            if (options.getLogLevel() != null) {
                logLevel = options.getLogLevel();
            }
        }
        // Stored even when null; updateSession later writes into this object, or into new Options
        // when init was given none.
        SessionManager.options = options;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static Basket.BasketBuilder loadBasket() {
        return new Basket.BasketBuilder();
    }

    public static Options loadOptions() {
        return new Options();
    }

    private static void registerForComponentCallbacks(final Application application) {
        if (componentListener == null) {
            componentListener = new SystemEventListener();
        }
        application.registerComponentCallbacks(componentListener);
    }

    private static void registerForLifecycleCallbacks(final Application application) {
        if (lifecycleListener == null) {
            lifecycleListener = new ActivityTracker();
        }
        application.registerActivityLifecycleCallbacks(lifecycleListener);
    }

    /**
     * Sends each value to a setter by its runtime type: Strings to setStringPref, Booleans to
     * setBooleanPref, and anything else, null included, is only logged. Because Booleans go
     * through setBooleanPref, a key such as journey_tracking_switch also fires its JourneyTracker
     * side effects.
     */
    public static void savePreferences(final Map<String, Object> options) {
        if (options == null || options.size() == 0) {
            return;
        }
        for (Map.Entry<String, Object> entry : options.entrySet()) {
            if (entry.getValue() instanceof String) {
                LocalStorage.setStringPref(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                LocalStorage.setBooleanPref(entry.getKey(), (Boolean) entry.getValue());
            } else {
                LogInstrumentation.e("k", (entry.getValue() == null ? "null" : entry.getValue().getClass().getSimpleName()) + " type not supported for Morelytics.savePreferences()");
            }
        }
    }

    public static void setStringPriceRegex(String regex) {
        LocalStorage.setStringPref("stringPriceRegex", regex);
    }

    /**
     * Sends nothing without an active session. The reply passes through ValidatingSessionCallback
     * to a NoOpSessionListener, and the caller gets no result.
     */
    public static void trackBasket(final Basket basket) throws IllegalArgumentException {
        checkInitialized();
        final Session session = SessionManager.getSession();
        final NoOpSessionListener callback = new NoOpSessionListener();
        final String apiKey = ApiClient.apiKey;
        if (!SessionManager.isSessionActive()) {
            return;
        }
        ApiClient.getApiService().basket(basket, session.getSessionId()).enqueue(new ValidatingSessionCallback(callback));
    }

    /**
     * Adds one entry built from every pair in the map to the journey store and saves the list
     * right away, under the same lock that setBooleanPref uses. A null data map throws
     * NullPointerException. Nothing is sent to the network here.
     */
    public static void trackEntry(final String view, final Map<String, String> data) {
        checkInitialized();
        final Entry.EntryBuilder builder = new Entry.EntryBuilder()
                .view(view);

        for (final Map.Entry<String, String> entry : data.entrySet()) {
            builder.addData(entry.getKey(), entry.getValue());
        }
        final Entry entry = builder.build();

        synchronized (JourneyTracker.class) {
            JourneyTracker.loadEntries().add(entry);
            JourneyTracker.saveEntries(JourneyTracker.journeyEntries);
        }
    }

    /**
     * A single-pair version with the same locking and save-after-add.
     */
    public static void trackEntry(final String view, final String key, final String value) {
        checkInitialized();
        final Entry entry = new Entry.EntryBuilder()
                .view(view)
                .addData(key, value)
                .build();

        synchronized (JourneyTracker.class) {
            final List<Entry> entries = JourneyTracker.loadEntries();
            entries.add(entry);

            JourneyTracker.saveEntries(JourneyTracker.journeyEntries);
        }
    }

    /**
     * Hands the work to JourneyTracker.trackEntry, which does the locking and storing itself,
     * unlike the overloads above.
     */
    public static void trackEvent(final String event, final String key, final String value) {
        checkInitialized();
        JourneyTracker.trackEntry(event, key, value);
    }

    public static void trackInboxView(final int inboxId) {
        checkInitialized();
        // When the inbox_tracking_switch pref is true, nothing is sent. An unset pref counts as
        // false, so tracking is on by default.
        if (LocalStorage.getBooleanPref("inbox_tracking_switch", false)) {
            return;
        }
        final InboxView view = new InboxView(inboxId);
        // Session fields are filled in on the view before it goes to InteractionTracker.
        ApiClient.populateSessionFields(view);
        InteractionTracker.sendInboxView(view, SessionManager.getSessionId());
    }

    public static void trackMessageInteraction(final String messageId, final String type) {
        checkInitialized();
        if (LocalStorage.getBooleanPref("inbox_tracking_switch", false)) {
            return;
        }
        final MessageInteraction interaction = new MessageInteraction(messageId, type);
        ApiClient.populateSessionFields(interaction);
        InteractionTracker.sendMessageInteraction(interaction, SessionManager.getSessionId());
    }

    public static void trackOrder(final Order order) throws IllegalArgumentException {
        checkInitialized();
        // OrderStorage fills in defaults, sends the order, and saves it on failure.
        OrderStorage.trackOrder(order);
    }

    /**
     * With no active session, the transaction goes straight to TransactionCallback.onFailure,
     * which saves it encrypted on disk. Otherwise the session length and session fields are set
     * and the request is queued.
     */
    public static void trackTransaction(final Transaction transaction) throws IllegalArgumentException {
        checkInitialized();
        final Session session = SessionManager.getSession();
        final TransactionCallback callback = new TransactionCallback(transaction);
        final String apiKey = ApiClient.apiKey;
        if (!SessionManager.isSessionActive()) {
            callback.onFailure(null);
            return;
        }
        transaction.setSessionLength(session.getSessionLength());
        ApiClient.populateSessionFields(transaction);
        ApiClient.getApiService()
                .transact(transaction, session.getSessionId())
                .enqueue(new ErrorCheckingSessionCallback(callback));
    }

    public static void updateSession(final Options options) throws IllegalArgumentException {
        checkInitialized();
        // Only these six fields are copied; the other fields of the existing options stay as they
        // were. After an init without Options they are copied into new Options.
        if (options != null) {
            if (SessionManager.options == null) {
                SessionManager.options = new Options();
            }
            SessionManager.options.setPushLaunch(options.isPushLaunch());
            SessionManager.options.setPushId(options.getPushId());
            SessionManager.options.setAppVersion(options.getAppVersion());
            SessionManager.options.setUserId(options.getUserId());
            SessionManager.options.setCurrency(options.getCurrency());
            SessionManager.options.setAppLanguage(options.getAppLanguage());
        }
        // When no session is active or its id is empty, a SessionUpdateTask is queued in
        // pendingTasks. Otherwise the update is sent now with the current session and
        // createSessionStart()'s result.
        if (!SessionManager.sessionActive || TextUtils.isEmpty(SessionManager.getSessionId())) {
            SessionManager.pendingTasks.add(new SessionUpdateTask());
        } else {
            SessionManager.updateSession(SessionManager.getSession(), SessionManager.createSessionStart());
        }
    }

    /**
     * Decrypts the mapping file and parses it as JSON while holding lock. A missing or unreadable
     * file leaves mapping as it was with no output, while bad JSON or cipher setup errors are
     * printed. The mappingLoading flag is cleared after the lock is released, on success or
     * failure.
     */
    public static void loadMapping() {
        synchronized (lock) {
            try (InputStreamReader reader = LocalStorage.decryptAndLoadFromDisk(new File(getApplication().getFilesDir(), "mapping"), "encrypt_mapping_")) {
                mapping = GsonInstrumentation.fromJson(new Gson(), reader, Mapping.class);
            } catch (final IOException e) {
            } catch (final JsonSyntaxException | NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        mappingLoading = false;
    }

}
