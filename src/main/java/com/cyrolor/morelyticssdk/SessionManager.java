/*
 * Holds the process-wide session state in static fields and runs the session's life cycle against
 * the Morelytics API. getSession loads a serialized Session from disk once, or creates a new one.
 * startSession either resumes the stored session id or sends a SessionStart built from device,
 * network, location and Options data. handleSessionResponse merges each server reply into the
 * session and keeps the heartbeat schedule in step. Executor timers count session seconds and send
 * heartbeats. pauseSession saves the session and stops those timers, and flushTrackingData replays
 * stored orders, transactions, journey data, interactions and queued tasks.
 */
package com.cyrolor.morelyticssdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.cyrolor.morelyticssdk.model.InboxView;
import com.cyrolor.morelyticssdk.model.MLPost;
import com.cyrolor.morelyticssdk.model.MessageInteraction;
import com.cyrolor.morelyticssdk.model.Options;
import com.cyrolor.morelyticssdk.model.Order;
import com.cyrolor.morelyticssdk.model.Session;
import com.cyrolor.morelyticssdk.model.SessionResponse;
import com.cyrolor.morelyticssdk.model.SessionStart;
import com.cyrolor.morelyticssdk.model.Transaction;
import com.cyrolor.morelyticssdk.model.UpdateSession;

import org.greenrobot.eventbus.EventBus;

import morelytics.SessionIdEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

import retrofit2.Call;
import retrofit2.Response;

public final class SessionManager {

    /**
     * Computed when the class is first initialized, so Morelytics.getApplication() must already
     * return the application before any SessionManager member is touched.
     */
    public static final String sessionFilePath = Morelytics.getApplication().getFilesDir() + "/session";

    /**
     * Null until getSession first loads or creates the session; after that, getSession returns
     * this same object.
     */
    public static Session session;

    /**
     * Set true by a successful resume and false by a failed resume or any pause reply;
     * flushTrackingData sends stored transactions only while it is true.
     */
    public static boolean sessionActive;

    /**
     * When non-null, its user, push, version, currency and language values go into each
     * SessionStart; the push launch flag and push id are reset after one read.
     */
    public static Options options;

    /**
     * Stays set after being cancelled; handleSessionResponse uses isCancelled to decide whether to
     * schedule the heartbeat again.
     */
    public static ScheduledFuture<?> heartbeatFuture = null;

    public static ScheduledFuture<?> sessionTimerFuture = null;

    /**
     * Work held for the next flushTrackingData, which runs and removes the tasks in FIFO order on
     * the thread that calls it.
     */
    public static final ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();

    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String model = Build.MODEL;

        // Joins the three values with single spaces, so a device whose brand equals its
        // manufacturer shows that name twice.
        return manufacturer + " " + brand + " " + model;
    }

    public static Location getLastKnownLocation() {
        Location location = null;
        try {
            FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(Morelytics.getApplication());

            Task<Location> task = locationClient.getLastLocation();
            // Tasks.await blocks the calling thread and throws when called on the main thread; the
            // catch below then yields an empty location, so a real fix needs a background caller.
            Tasks.await(task);

            location = task.getResult();
        } catch(Exception ignore) { }

        // With no fix, callers get an empty-provider Location whose latitude, longitude and
        // accuracy are all 0, never null.
        return location != null ? location : new Location("");
    }

    public static Session getSession() {
        if(session == null) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            // This local shadows the field and is copied into the field only once reading has
            // finished.
            Session session = null;

            try {
                fis = new FileInputStream(sessionFilePath);
                ois = new ObjectInputStream(fis);

                // A missing file (as on first run) or a failed read leaves the local null, and a
                // new Session is used instead.
                session = (Session) ois.readObject();
            } catch(ClassNotFoundException | IOException ignore) { }
            finally {
                try {
                    // Closing the ObjectInputStream also closes the FileInputStream under it, so
                    // only one of the two needs closing.
                    if(ois != null) ois.close();
                    else if(fis != null) fis.close();
                } catch(IOException ignore) { }
            }

            SessionManager.session = session == null ? new Session() : session;
        }

        return session;
    }

    public static String getSessionId() {
        // An empty id means no session has been started with the server yet; startSession uses
        // that to choose between start and resume.
        return getSession().getSessionId();
    }

    public static void flushTrackingData() {
        File ordersDir = OrderStorage.getOrdersDir();

        // When this preference is true, stored orders are deleted instead of sent again.
        boolean deleteOrders = LocalStorage.getBooleanPref("order_tracking_retry_switch", false);

        if(ordersDir.isDirectory()) {
            for(File orderFile: ordersDir.listFiles()) {
                if(deleteOrders) {
                    orderFile.delete();
                }
                else {
                    Order order = null;

                    try {
                        // A file that cannot be read or decrypted gives a null order and is
                        // skipped; this loop leaves it on disk.
                        order = OrderStorage.readOrder(orderFile);
                    }
                    catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IOException ignore) { }

                    if(order != null)
                        OrderStorage.trackOrder(order);
                }
            }
        }

        File transactionsDir = TransactionStorage.getTransactionsDir();

        boolean deleteTransactions = LocalStorage.getBooleanPref("transaction_tracking_retry_switch", false);

        if(transactionsDir.isDirectory()) {
            for(File transactionFile: transactionsDir.listFiles()) {
                if(deleteTransactions) {
                    transactionFile.delete();
                }
                else {
                    Transaction transaction = null;

                    try {
                        transaction = TransactionStorage.readTransaction(transactionFile);
                    }
                    catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IOException ignore) { }

                    if (transaction != null) {
                        Session session = getSession();
                        OfflineTransactionCallback callback = new OfflineTransactionCallback(transaction);
                        MorelyticsApi service = ApiClient.getApiService();

                        // With no active session the transaction is not sent; the callback's
                        // failure path runs at once with a null response.
                        if(SessionManager.isSessionActive()) {
                            // The session length is copied at send time, so it matches the seconds
                            // counted so far.
                            transaction.setSessionLength(session.getSessionLength());

                            ApiClient.populateSessionFields(transaction);

                            Call<SessionResponse> call = service.transact(transaction, session.getSessionId());
                            call.enqueue(new SessionCallback(callback));
                        }
                        else {
                            callback.onFailure(null);
                        }
                    }
                }
            }
        }

        JourneyTracker.sendJourneyTrackingData();

        ArrayList<MLPost> pendingInteractions = InteractionTracker.pendingInteractions;

        // When the inbox switch is true, nothing is sent here and the interactions stay queued.
        boolean retryInbox = LocalStorage.getBooleanPref("inbox_tracking_switch", false);

        if(!retryInbox) {
            String sessionId = SessionManager.getSessionId();
            // The list is copied and then cleared, so the loop works on its own copy while new
            // interactions collect for the next flush; posts that are neither InboxView nor
            // MessageInteraction are cleared without being sent.
            ArrayList<MLPost> posts = new ArrayList<>(pendingInteractions);
            pendingInteractions.clear();

            for (MLPost interaction : posts) {
                if (interaction instanceof InboxView) {
                    InteractionTracker.sendInboxView((InboxView) interaction, sessionId);
                } else if (interaction instanceof MessageInteraction) {
                    InteractionTracker.sendMessageInteraction((MessageInteraction) interaction, sessionId);
                }
            }
        }

        if(pendingTasks != null && !pendingTasks.isEmpty()) {
            while(!pendingTasks.isEmpty()) {
                // poll returns null if another thread has emptied the queue since the isEmpty
                // check, hence the null test.
                Runnable r = pendingTasks.poll();
                if(r != null)
                    r.run();
            }
        }
    }

    public static SessionStart createSessionStart() {
        SessionStart sessionStart = new SessionStart();

        // The related session id is read and then cleared in the cached session, so it goes out
        // with only one SessionStart.
        sessionStart.setSessionId(getSessionId());
        String relatedSessionId = getSession().getRelatedSessionId();
        getSession().setRelatedSessionId("");
        sessionStart.setRelatedSessionId(relatedSessionId);

        String deviceId = LocalStorage.getStringPref("DEVICE_ID");
        sessionStart.setDeviceId(deviceId);
        // Empty by default; replaced by the user id from options further down when options is set.
        sessionStart.setUserId("");
        sessionStart.setAppId(Morelytics.getApplication() == null ? "" : Morelytics.getApplication().getPackageName());
        sessionStart.setLocationOn(isLocationEnabled());

        // Each getLastKnownLocation call waits on a new lookup; when there is no location, the
        // coordinates sent are 0, 0.
        sessionStart.setLongitude(getLastKnownLocation().getLongitude());
        sessionStart.setLatitude(getLastKnownLocation().getLatitude());

        //Bluetooth enabled.
        int bluetoothOn = -1;

        if(LocalStorage.hasPermission(Manifest.permission.BLUETOOTH)) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (bluetoothAdapter == null)
                bluetoothOn = 0; // Device does not support Bluetooth
            else
                bluetoothOn = bluetoothAdapter.isEnabled() ? 1 : 0;
        }

        sessionStart.setBluetoothOn(bluetoothOn);

        // Stays empty when the application is null, the Wi-Fi state permission is missing, Wi-Fi
        // is off or there is no connection info.
        String wifiSSID = "";
        //Wifi
        if(Morelytics.getApplication() != null && LocalStorage.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            WifiManager wifiManager = (WifiManager) Morelytics.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if(wifiManager != null && wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if(wifiInfo != null)
                    wifiSSID = wifiInfo.getSSID();
            }
        }

        sessionStart.setWifiSSID(wifiSSID);

        //Country

        String country = "";
        Location location = getLastKnownLocation();
        // With no fix the lookup is for 0, 0; an IOException from the geocoder leaves the country
        // empty.
        Geocoder geocoder = new Geocoder(Morelytics.getApplication(), Locale.getDefault());

        try {
            List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            if(addressList != null && !addressList.isEmpty()) {
                Address address = addressList.get(0);

                country = address.getCountryCode();
            }
        }
        catch(IOException ignore) { }

        sessionStart.setCountry(country);

        //Device language

        String locale = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
        // The language was lower-cased with Locale.US so the result does not depend on the device
        // locale's case rules; the switch then maps the legacy codes that Java may report.
        String mapped = switch (locale) {
            case "in" -> "id"; // old Indonesian code to ISO 639-1
            case "iw" -> "he"; // old Hebrew code to ISO 639-1
            case "ji" -> "yi"; // old Yiddish code to ISO 639-1
            default -> locale;
        };

        sessionStart.setDeviceLanguage(mapped);

        boolean accessibility = false;

        //accessibility.
        if (Morelytics.getApplication() != null) {
            AccessibilityManager am = (AccessibilityManager) Morelytics.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if(am != null)
                accessibility = am.isEnabled();
        }

        sessionStart.setAccessibility(accessibility);

        // Network connection.

        String connection = "-1";

        // Codes: "-1" for no permission, no connection or unknown subtype; "0" for Wi-Fi;
        // otherwise the mobile subtype as text, e.g. LTE gives "13". A wired link has subtype 0,
        // which is NETWORK_TYPE_UNKNOWN, so it gives "-1".
        if(Morelytics.getApplication() != null && LocalStorage.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) Morelytics.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.isConnected();

            if(isConnected) {
                if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    connection = "0";
                else
                    connection = networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_UNKNOWN ? "-1" : String.valueOf(networkInfo.getSubtype());
            }
        }

        sessionStart.setConnection(connection);

        // Push is always reported as on.
        sessionStart.setPushOn(true);

        //GPS accuracy

        sessionStart.setGpsAccuracy(getLastKnownLocation().getAccuracy());

        sessionStart.setDidCrash(false);

        // The flag defaults to true and is set to false on its first read, so only the first
        // SessionStart ever built reports a first run, including one built for an update.
        boolean isFirstRun = LocalStorage.getBooleanPref("FIRST_RUN", true);

        if(isFirstRun)
            LocalStorage.setBooleanPref("FIRST_RUN", false);

        sessionStart.setFirstRun(isFirstRun);

        // Get UTC offset in seconds
        long offset = TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()));
        // For example, UTC+5:30 gives 19,800,000 ms from getOffset, which is 19800 seconds; the
        // offset for the current instant includes daylight saving time.
        sessionStart.setGmtOffset((int) offset);

        sessionStart.setSessionLength(getSession().getSessionLength());

        sessionStart.setDeviceType(getDeviceModel());
        sessionStart.setDeviceOS(String.valueOf(Build.VERSION.SDK_INT));

        String androidId = "";

        if(Morelytics.getApplication() != null)
            androidId = Settings.Secure.getString(Morelytics.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);

        sessionStart.setAndroidId( androidId == null ? "" : androidId);

        String uniqueDeviceId = getDeviceId();

        sessionStart.setUniqueDeviceId(uniqueDeviceId);

        // Values from options overwrite the empty user id set above.
        if(options != null) {
            sessionStart.setUserId(options.getUserId());
            sessionStart.setPushLaunch(options.isPushLaunch());
            sessionStart.setPushId(options.getPushId());
            sessionStart.setAppVersion(options.getAppVersion());
            sessionStart.setCurrency(options.getCurrency());
            sessionStart.setAppLanguage(options.getAppLanguage());

            // Reset after reading.

            options.setPushLaunch(false);
            options.setPushId("");
        }

        return sessionStart;
    }

    /**
     * Returns the telephony device id only when the application exists and READ_PHONE_STATE is
     * granted; in every other case it returns an empty string, never null.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId() {
        // read from phone state
        String deviceId = null;

        if(Morelytics.getApplication() != null) {
            if(LocalStorage.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager telephonyManager = (TelephonyManager) Morelytics.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

                if(telephonyManager != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
            }
        }

        if(deviceId == null) {
            deviceId = "";
        }

        return deviceId;
    }

    /**
     * Without either location permission the result is false. Otherwise it is true unless
     * LOCATION_MODE is OFF; if the setting is missing, locationMode stays 0, which equals
     * LOCATION_MODE_OFF, so the result is false.
     */
    public static boolean isLocationEnabled() {
        int locationMode = 0;

        if(!LocalStorage.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) && !LocalStorage.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return false;
        }

        try {
            locationMode = Settings.Secure.getInt(Morelytics.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException ignore) { }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static void setSessionActive(boolean sessionActive) {
        SessionManager.sessionActive = sessionActive;
    }

    /**
     * The session is written to disk on a SessionWriter thread, then the timers stop so the length
     * stops growing, then the pause is reported. Both reply paths mark the session inactive.
     */
    public static void pauseSession() {
        Session session = SessionManager.getSession();
        new SessionWriter(sessionFilePath, session).start();
        cancelSessionTimer();
        cancelHeartbeat();
        JourneyTracker.cancelScheduledSend();
        // getSession returns the cached object here, the same one just given to the writer.
        session = SessionManager.getSession();

        ResponseCallback callback = new ResponseCallback<SessionResponse>() {

            @Override
            public void onResponse(Response response, SessionResponse body) {
                SessionManager.handleSessionResponse(body);
                SessionManager.setSessionActive(false);
            }

            @Override
            public void onFailure(Response response) {
                SessionManager.setSessionActive(false);
            }
        };

        MorelyticsApi service = ApiClient.getApiService();

        MLPost post = new MLPost();

        ApiClient.populateSessionFields(post);

        Call<SessionResponse> call = service.pauseSession(post, session.getSessionId());
        call.enqueue(new SessionRequestCallback(callback));

    }

    /**
     * Sends the cached session together with a new SessionStart as an UpdateSession. A reply is
     * merged through handleSessionResponse, and a failure changes nothing.
     */
    public static void updateSession(Session session, SessionStart sessionStart) {

        ResponseCallback callback = new ResponseCallback<SessionResponse>() {

            @Override
            public void onResponse(Response response, SessionResponse body) {
                SessionManager.handleSessionResponse(body);
            }

            @Override
            public void onFailure(Response response) { }
        };

        MorelyticsApi service = ApiClient.getApiService();

        UpdateSession updateSession = new UpdateSession(session, sessionStart);

        ApiClient.populateSessionFields(updateSession);
        Call<SessionResponse> call = service.updateSession(updateSession, session.getSessionId());
        call.enqueue(new SessionInboxCallback(callback));
    }

    /**
     * Cancelling first keeps at most one heartbeat scheduled. The delay is in seconds, so a delay
     * of 30 runs PeriodicTask(0) first after 30 s and then every 30 s. Nothing is scheduled while
     * paused or for a delay of zero or less.
     */
    public static synchronized void scheduleHeartbeat(long delay) {
        cancelHeartbeat();

        if(Morelytics.isPaused() || delay <= 0) return;

        ScheduledExecutorService scheduledExecutorService = SharedExecutor.getInstance().getExecutorService();
        heartbeatFuture = scheduledExecutorService.scheduleAtFixedRate(new PeriodicTask(0), delay, delay, TimeUnit.SECONDS);
    }

    public static synchronized void cancelHeartbeat() {
        // cancel(false) lets a heartbeat that is already running finish instead of interrupting
        // it.
        if(heartbeatFuture != null && (heartbeatFuture != null && !heartbeatFuture.isCancelled())) {
            heartbeatFuture.cancel(false);
        }
    }

    public static synchronized void cancelSessionTimer() {
        if(sessionTimerFuture != null && !sessionTimerFuture.isCancelled()) {
            sessionTimerFuture.cancel(false);
        }
    }

    /**
     * The length counter starts at once and ticks every second on the current Session object. The
     * heartbeat is scheduled outside this block, but scheduleHeartbeat is itself synchronized on
     * the class.
     */
    public static void startSessionTimers() {
        synchronized (SessionManager.class) {
            cancelSessionTimer();
            ScheduledExecutorService scheduledExecutorService = SharedExecutor.getInstance().getExecutorService();
            sessionTimerFuture = scheduledExecutorService.scheduleAtFixedRate(getSession()::incrementLength, 0, 1, TimeUnit.SECONDS);
        }
        scheduleHeartbeat(getSession().getHeartbeatTime());

        JourneyTracker.scheduleSending();
    }

    public static void startSession() {
         // A stored id means a resume, and timers start before the reply arrives. Without one, a
         // full SessionStart is built, which blocks on location lookups, and the listener handles
         // the reply.
         if(!TextUtils.isEmpty(getSessionId())) {
             Session session = getSession();
             ResumeSessionCallback resumeSessionCallback = new ResumeSessionCallback();

             MorelyticsApi service = ApiClient.getApiService();

             MLPost post = new MLPost();

             ApiClient.populateSessionFields(post);

             Call<SessionResponse> call = service.resumeSession(post, session.getSessionId());
             call.enqueue(new SessionJourneyCallback(resumeSessionCallback));
             // ResumeSessionCallback calls startSessionTimers again on success, and that cancels
             // and replaces these timers.
             startSessionTimers();
         }
         else {
             SessionStart sessionStart = createSessionStart();
             SessionStartListener listener = new SessionStartListener();
             ApiClient.populateSessionFields(sessionStart);
             Call<SessionResponse> call = ApiClient.getApiService().startSession(sessionStart);
             call.enqueue(new SessionResponseHandler(listener));
         }
    }

    /**
     * Posts a SessionIdEvent only when the server id differs from the cached one. A length or
     * heartbeat of 0 in the reply keeps the local value. For example, a reply heartbeat of 60
     * against a local 30 cancels the old heartbeat, so the check below schedules one every 60 s
     * unless the app is paused.
     */
    public static void handleSessionResponse(SessionResponse response) {
        boolean differentSession = !getSession().getSessionId().equals(response.getSessionId());
        getSession().setSessionId(response.getSessionId());

        if(differentSession) {
            EventBus.getDefault().post(new SessionIdEvent(response.getSessionId()));
        }

        if(response.getSessionLength() > 0) {
            getSession().setSessionLength(response.getSessionLength());
        }

        if(response.getHeartbeatTime() > 0 && response.getHeartbeatTime() != getSession().getHeartbeatTime()) {
            getSession().setHeartbeatTime(response.getHeartbeatTime());
            cancelHeartbeat();
        }

        if(!Morelytics.isPaused() && (heartbeatFuture == null || heartbeatFuture.isCancelled())) {
            scheduleHeartbeat(getSession().getHeartbeatTime());
        }
    }

    public static void startBackgroundSync() {
        // Each call starts a new thread for InitTask.
        new Thread(new InitTask()).start();
    }
}
