/*
 * Runs cycled Bluetooth LE scanning and sorts each advertisement into one of three cases: a beacon
 * with a configured UUID, a named peripheral, or nothing. Results go out to the registered
 * BeaconDiscoveryListener objects. start subscribes to app foreground/background changes, which
 * switch scan periods, and to adapter on/off broadcasts, which stop or restart the scanner; stop
 * undoes these. Each accepted beacon refreshes lastBeaconTime and arms a silence timer that
 * reports when beacons stop arriving. Listeners live in a copy-on-write set that is created on
 * first add and set back to null after the last removal.
 */
package com.brabevel.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brabevel.core.bluetooth.interfaces.BluetoothDataProvider;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.configuration.UuidWithIndex;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.dependencyinjection.ObjectFactory;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.ActivityStatusTracker;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.BeaconParser;
import com.brabevel.BluetoothSupport;
import com.brabevel.ScanController;
import com.brabevel.BeaconDetectionTracker;
import com.brabevel.BeaconDiscoveryListener;
import com.brabevel.Beacon;
import com.brabevel.BeaconScanResult;
import com.brabevel.CycledLeScanCallback;
import com.brabevel.CycledLeScanner;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

@Singleton
public class BluetoothAdapterWrapper implements BluetoothDataProvider, ActivityStatusTracker.Listener, CycledLeScanCallback {
    /**
     * Filled by Injector.satisfyDependencies in the constructor. If it stays null, no scanner is
     * built and matchesUuid rejects every beacon.
     */
    @Dependency
    public CoreConfiguration coreConfiguration;
    public Set<BeaconDiscoveryListener> listeners;
    /**
     * Null until the first setBackgroundMode call, which makes that first call always apply scan
     * periods.
     */
    public AtomicBoolean backgroundMode;
    public BluetoothAdapterStateReceiver stateReceiver;
    public long lastBeaconTime;
    public AtomicBoolean started;
    /**
     * Non-null while a silence check is scheduled; it is guarded by silenceLock so that only one
     * Timer exists at a time.
     */
    public TimerTask silenceTask;
    private final Object silenceLock = new Object();
    public ActivityStatusTracker activityStatusTracker;
    public Context context;
    public ScanController scanController;
    public CycledLeScanner leScanner;
    public BluetoothAdapter bluetoothAdapter;

    /**
     * Maps itself as the BluetoothDataProvider, then injects dependencies. coreConfiguration must
     * be injected before the scanner is built from its foreground periods; otherwise start creates
     * the scanner later.
     */
    public BluetoothAdapterWrapper() {
        Class classObject = BluetoothDataProvider.class;
        ObjectFactory.mapClassToObject(classObject, this);

        Injector.satisfyDependencies(this);
        started = new AtomicBoolean(false);
        context = Injector.findObjectForClass(Context.class);
        scanController = new ScanController(Injector.findObjectForClass(Context.class));
        if (coreConfiguration != null) {
            leScanner = CycledLeScanner.create(
                    Injector.findObjectForClass(Context.class),
                    coreConfiguration.getGeofenceManagerConfig().getScanPeriodForeground(),
                    coreConfiguration.getGeofenceManagerConfig().getBetweenScanPeriodForeground(),
                    false, this, scanController);
        } else {
            Plog.w("Configuration is null. Cannot initialize the LE Scanner.");
        }
        this.activityStatusTracker = ActivityStatusTracker.getInstance();
    }

    // Checks five times per silence period whether no beacon was seen for the configured silence time.
    private void startSilenceTimer() {
        // Read once each time a timer is armed, so a changed setting applies only after the
        // current timer ends.
        final Float silenceSeconds = coreConfiguration.getPositionManagerConfig().getBeaconSilenceTimeInSeconds();

        synchronized (silenceLock) {
            // A beacon seen while a check is pending only updates lastBeaconTime, and the pending
            // check reads that value.
            if (silenceTask == null) {
                final Timer timer = new Timer();
                silenceTask = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (silenceLock) {
                            // With 10 seconds of silence, the check fires once more than 10000 ms
                            // have passed since the last beacon. It then notifies listeners,
                            // cancels its own Timer and clears silenceTask, so the next beacon
                            // arms a new timer.
                            if (System.currentTimeMillis() - lastBeaconTime > (silenceSeconds * 1000)) {
                                notifyListenersOfSilence();
                                timer.cancel();
                                timer.purge();
                                silenceTask = null;
                            }
                        }
                    }
                };
                // The first run is immediate, and the period is silenceSeconds*1000/5 ms, e.g.
                // 2000 ms for 10 s. A value that truncates to 0 ms makes Timer.schedule throw
                // IllegalArgumentException.
                timer.schedule(silenceTask, 0, (long) (silenceSeconds * 1000.0f / 5.0));
            }
        }
    }

    private void notifyListenersOfSilence() {
        // Copies the field to a local so that a concurrent removeListener setting it to null
        // cannot break the loop midway; iteration works on a copy-on-write snapshot.
        Set<BeaconDiscoveryListener> currentListeners = this.listeners;
        if (currentListeners == null) {
            return;
        }
        synchronized (currentListeners) {
            for (BeaconDiscoveryListener listener : currentListeners) {
                listener.onDetectedBeaconSilence();
            }
        }
    }

    private void stopLeScan() {
        if (leScanner != null) {
            leScanner.stop();
        }
    }

    /**
     * Called on the adapter STATE_ON broadcast; it builds the scanner lazily if the constructor
     * could not.
     */
    private void startLeScan() {
        if (leScanner == null) {
            createLeScanner();
        }
        if (leScanner != null) {
            leScanner.start();
        } else {
            Plog.e("Cycled LE Scanner is not initialized. Bluetooth Scanning will not work.");
        }
    }

    @Override
    public synchronized void addListener(BeaconDiscoveryListener beaconDiscoveryListener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
        }
        listeners.add(beaconDiscoveryListener);
    }

    @Override
    public Set<BeaconDiscoveryListener> getListeners() {
        return listeners;
    }

    @Override
    public void onApplicationInBackground() {
        Plog.v("bluetooth scan for background");
        setBackgroundMode(true);
    }

    @Override
    public void onApplicationInForeground() {
        Plog.v("bluetooth scan for foreground");
        setBackgroundMode(false);
    }

    @Override
    public void onApplicationStopped() {
    }


    @Override
    public synchronized void removeListener(BeaconDiscoveryListener beaconDiscoveryListener) {
        if (listeners != null) {
            listeners.remove(beaconDiscoveryListener);
            if (listeners.size() <= 0) {
                listeners = null;
            }
        }
    }

    @Override
    public synchronized void start() {
        if (started.get()) {
            Plog.v("Bluetooth Adapter Wrapper is already started.");
            return;
        }
        started.set(true);

        if (activityStatusTracker != null) {
            activityStatusTracker.registerListener(this);
        }

        // Resets the silence baseline so that silence is measured from this start, not from a
        // beacon seen before an earlier stop.
        lastBeaconTime = System.currentTimeMillis();
        scanController.start();

        if (leScanner == null) {
            createLeScanner();
        }
        if (leScanner != null) {
            leScanner.start();
        } else {
            Plog.e("Cycled LE Scanner is not initialized. Bluetooth Scanning will not work.");
        }

        if (BluetoothSupport.isSupported()) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            stateReceiver = new BluetoothAdapterStateReceiver();
            context.registerReceiver(stateReceiver, filter);
        }
        if (getBluetoothAdapter() == null || !getBluetoothAdapter().isEnabled()) {
            if (leScanner != null) {
                leScanner.stop();
            }
        }
    }

    @Override
    public synchronized void stop() {
        if (!started.get()) {
            Plog.v("Bluetooth Adapter Wrapper is already stopped.");
            return;
        }
        started.set(false);

        if (activityStatusTracker != null) {
            activityStatusTracker.unregisterListener(this);
        }
        if (leScanner != null) {
            leScanner.stop();
        }
        // Unregisters only what start registered: stateReceiver is non-null only when Bluetooth
        // was supported. Setting it to null lets a later start register a new receiver.
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        scanController.stop();
    }

    /**
     * Catches any exception from the listener and logs it, so a failing listener does not end the
     * thread that calls it.
     */
    public static void notifyBeaconDiscovered(BeaconDiscoveryListener beaconDiscoveryListener, Beacon beacon, BeaconScanResult beaconScanResult) {
        try {
            beaconDiscoveryListener.onDiscoveredBeacon(beacon, beaconScanResult);
            Plog.v("Done notifying" + beaconDiscoveryListener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - " + e.getMessage());
        }
    }

    private void createLeScanner() {
        if (coreConfiguration != null) {
            leScanner = CycledLeScanner.create(
                    Injector.findObjectForClass(Context.class),
                    coreConfiguration.getGeofenceManagerConfig().getScanPeriodForeground(),
                    coreConfiguration.getGeofenceManagerConfig().getBetweenScanPeriodForeground(),
                    false, this, scanController);
        }
    }

    /**
     * An empty prefix makes startsWith true for every non-null name, so every unparsed
     * advertisement from a named device reaches peripheral listeners.
     */
    public String getDeviceNamePrefix() {
        return "";
    }

    /**
     * Looks up the adapter on first use and caches it. A SecurityException is logged and leaves
     * the cache null, so the next call tries again.
     */
    private BluetoothAdapter getBluetoothAdapter() {
        try {
            if (bluetoothAdapter == null) {
                BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
                if (bluetoothAdapter == null) {
                    Plog.w("Failed to construct a BluetoothAdapter");
                }
            }
        } catch (SecurityException e) {
            Plog.e("Cannot consruct bluetooth adapter.  Security Exception");
        }
        return bluetoothAdapter;
    }

    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] data) {
        processScanResult(new BeaconScanResult(bluetoothDevice, rssi, data));
    }

    @Override
    public void onCycleEnded() {
    }

    /**
     * An unparsable record from a named device goes to peripheral listeners, and a beacon with an
     * unlisted UUID is dropped. A matching beacon updates detection tracking and silence state,
     * then goes to beacon listeners.
     */
    private void processScanResult(BeaconScanResult beaconScanResult) {
        Plog.v("process scan result");
        Beacon beacon = BeaconParser.parse(beaconScanResult.getScanRecord());
        if (beacon == null) {
            String deviceName = beaconScanResult.getDevice().getName();
            if (deviceName != null && deviceName.startsWith(getDeviceNamePrefix())) {
                notifyPeripheralListeners(beaconScanResult);
            }
            return;
        }
        if (!matchesUuid(beacon)) {
            Plog.v("Doesn't match UUID's");
            return;
        }
        BeaconDetectionTracker.getInstance().onBeaconDetected();
        // Set before startSilenceTimer because a newly armed timer runs immediately and must not
        // see stale silence.
        lastBeaconTime = System.currentTimeMillis();
        startSilenceTimer();
        notifyBeaconListeners(beaconScanResult, beacon);
    }

    private void notifyPeripheralListeners(BeaconScanResult beaconScanResult) {
        Set<BeaconDiscoveryListener> currentListeners = this.listeners;
        if (currentListeners == null) {
            return;
        }
        synchronized (currentListeners) {
            for (BeaconDiscoveryListener listener : currentListeners) {
                // Passes the 20 bytes at indexes 8 through 27, since the end index 28 is
                // exclusive. A record shorter than 8 bytes throws; one shorter than 28 bytes is
                // padded with zeros.
                listener.onDiscoveredPeripheral(beaconScanResult.getDevice().getName(),
                        Arrays.copyOfRange(beaconScanResult.getScanRecord(), 8, 28), beaconScanResult.getRssi());
            }
        }
    }

    private void notifyBeaconListeners(BeaconScanResult beaconScanResult, Beacon beacon) {
        Plog.v("Notify beacon data - " + beacon.uuid);

        Set<BeaconDiscoveryListener> currentListeners = this.listeners;
        if (currentListeners != null) {
            for (final BeaconDiscoveryListener listener : currentListeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                // Starts a new thread for each listener, so beacon callbacks run concurrently and
                // in no fixed order, unlike the silence and peripheral callbacks.
                new Thread(() -> notifyBeaconDiscovered(listener, beacon, beaconScanResult)).start();
            }
        }
    }

    public boolean matchesUuid(Beacon beacon) {
        List<UuidWithIndex> uuidList = null;

        if (this.coreConfiguration != null && this.coreConfiguration.getSdkConfiguration() != null) {
            uuidList = coreConfiguration.getSdkConfiguration().getUuidList();
        }

        if (uuidList != null && !uuidList.isEmpty()) {
            for (UuidWithIndex uuid : uuidList) {
                // Only the configured UUID is upper-cased before the case-sensitive equals, so
                // beacon.uuid must already be in upper case to match.
                if (beacon.uuid.equals(uuid.uuid.toUpperCase())) {
                    return true;
                }
            }
        } else {
            Plog.e("Configuration UUID list is empty - will ignore beacon reading");
        }
        return false;
    }

    public void setBackgroundMode(final boolean mode) {
        // Acts only on an actual change or on the first call. Background mode applies the
        // background scan and between-scan periods, foreground restores the foreground ones, and
        // the mode flag is passed to the scanner too.
        if (backgroundMode == null || backgroundMode.get() != mode) {
            Plog.v("background mode changed to " + mode);
            if (backgroundMode == null) {
                backgroundMode = new AtomicBoolean();
            }
            backgroundMode.set(mode);
            if (mode) {
                Plog.v("get the le scanner to background.");
                if (leScanner != null && this.coreConfiguration != null) {
                    leScanner.setScanPeriods(
                            coreConfiguration.getGeofenceManagerConfig().getScanPeriodBackground(),
                            coreConfiguration.getGeofenceManagerConfig().getBetweenScanPeriodBackground(),
                            mode);
                }
            } else {
                Plog.v("get the le scanner to foreground.");
                if (leScanner != null && this.coreConfiguration != null) {
                    leScanner.setScanPeriods(
                            coreConfiguration.getGeofenceManagerConfig().getScanPeriodForeground(),
                            coreConfiguration.getGeofenceManagerConfig().getBetweenScanPeriodForeground(),
                            mode);
                }
            }
        }
    }

    /**
     * Receives ACTION_STATE_CHANGED once start registers it. STATE_OFF stops the scanner and
     * STATE_ON starts it; the transition states and the ERROR default for a missing extra change
     * nothing.
     */
    public class BluetoothAdapterStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context1, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR
                );
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        stopLeScan();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        startLeScan();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                }
            }
        }
    }
}
