/*
 * Keeps the engine returned by Pointr.getPointr() running only while it is useful. Start commands
 * and app-foreground callbacks start it when its state is null or OFF and bluetooth is on. A
 * bluetooth-off signal hands off to a background wait that can stop it. Region entry and exit
 * arrive as boolean extras on start intents and are kept in the entered flag, which the background
 * wait reads before stopping. The service registers with ActivityStatusTracker in onCreate and
 * unregisters in onDestroy, so foreground callbacks arrive only between the two.
 */
package com.brabevel.core.positioning.geofencing;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.brabevel.core.bluetooth.StartupBroadcastReceiver;
import com.brabevel.core.management.ActivityStatusTracker;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.PointrBase;
import com.brabevel.core.management.interfaces.PointrListener;
import com.brabevel.core.management.models.ErrorMessage;
import com.brabevel.core.management.models.WarningMessage;
import com.brabevel.core.nativecore.wrappers.Plog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Status methods for Geofencing.
 */
public class GeofencingService extends Service implements ActivityStatusTracker.Listener {
	
	/**
	 * Written on the service's main thread by onStartCommand and read by the thread running
	 * stopPointrIfIdle, so it is atomic; while it is true, that thread never stops Pointr.
	 */
	public AtomicBoolean entered = new AtomicBoolean(false);
	
	/**
	 * Reference to the bluetooth adapter so that we only have to look it up once when needed.
	 */
    public BluetoothAdapter bluetoothAdapter;
    
    /**
     * Null when ActivityStatusTracker.getInstance() returned null in onCreate; then no callbacks
     * arrive and onDestroy skips unregistering.
     */
    public ActivityStatusTracker activityStatusTracker;

    /**
     * Android creates services through a public no-argument constructor; setup belongs in
     * onCreate, where a Context is available.
     */
    public GeofencingService(){
    	
    }
    
    /**
     * Looks the adapter up lazily and caches it; while the lookup yields null, each call tries
     * again. On SecurityException the cached value is returned, which is null on a first failure,
     * so every caller checks for null.
     */
    private BluetoothAdapter getBluetoothAdapter() {
    	try{
	        if (bluetoothAdapter == null) {
	            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
	            bluetoothAdapter = bluetoothManager.getAdapter();
	            if (bluetoothAdapter == null) {
	                Plog.w("Failed to construct a BluetoothAdapter");
	            }
	        }
        }	catch (SecurityException e){
    		Plog.e("Cannot consruct bluetooth adapter.  Security Exception");
    	}
        return bluetoothAdapter;
    }

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}
	
	@Override
	public void onCreate() {
		Plog.v(":on create");
		activityStatusTracker = ActivityStatusTracker.getInstance();
		if (activityStatusTracker != null){
			activityStatusTracker.registerListener(this);
		}
	}
	
	@Override
	public void onDestroy() {
		Plog.v(":on destroy");
		if (activityStatusTracker != null){
			activityStatusTracker.unregisterListener(this);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Plog.v(":on start");
		
		// A missing intent, as when the system restarts the service, counts as all extras false.
		boolean bluetoothOff = intent != null && intent.getBooleanExtra("bluetoothOff", false);
		
		// Entry only records the flag and returns at once, skipping the bluetooth checks below.
		if (intent != null && intent.getBooleanExtra("handleEnter", false)){
			entered.set(true);
			return super.onStartCommand(intent, flags, startId);
		}
		
		// Exit clears the flag and falls through, so an exit also gets the bluetooth check and may
		// lead to Pointr being stopped.
		if (intent != null && intent.getBooleanExtra("handleExit", false)){
			entered.set(false);
		}
		
		// After the first successful lookup, getBluetoothAdapter returns the cached adapter on
		// each test. The wait runs on its own thread because it can sleep for about ten seconds.
		if (bluetoothOff || (getBluetoothAdapter() != null && !getBluetoothAdapter().isEnabled())){
			new Thread(this::stopPointrIfIdle).start();
		} else if (getBluetoothAdapter() != null && getBluetoothAdapter().isEnabled() && (Pointr.getPointr() != null && Pointr.getPointr().getState() == null || (Pointr.getPointr() != null && Pointr.getPointr().getState() == PointrBase.State.OFF))){
			Pointr.getPointr().start(new PointrListener() {
				@Override
				public void onStateUpdated(PointrBase.State state, List<WarningMessage> warnings) {

				}

				@Override
				public void onFailure(List<ErrorMessage> errors) {

				}
			});
		}
		

		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
	    super.onTaskRemoved(rootIntent);
	    Plog.v( "task removed");
	    //on some androids there is a bug to start the service again on restart this will help workaround the problem
	    if (Build.VERSION.RELEASE.contains("4.4.1") || Build.VERSION.RELEASE.contains("4.4.2") || Build.VERSION.RELEASE.contains("4.4.3")) {
	      // set an alarm everything is killed
	      AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
	      // RTC_WAKEUP with wall-clock time plus 1000 ms fires about one second later even if the
	      // device is asleep, broadcasting to StartupBroadcastReceiver.
	      alarmService.set(
	          AlarmManager.RTC_WAKEUP,
	          System.currentTimeMillis() + 1000,
	          getRestartIntent());
	      Plog.v( "Setting a wakeup alarm to go off due to Android 4.4.2 service restarting bug.");
	    }
	}

	private PendingIntent getRestartIntent() {
		Context context = getApplicationContext();
        Intent intent = new Intent(context, StartupBroadcastReceiver.class);
        // Request code 1 identifies this PendingIntent; FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_ONE_SHOT);
        return pendingIntent;
    }
	
	@Override
	public void onApplicationInForeground() {
		// Same start rule as onStartCommand, but without the bluetooth check.
		if (Pointr.getPointr() == null){
			Plog.e("Pointr is null cannot start geofencing service.");
		} else if (Pointr.getPointr().getState() == null || Pointr.getPointr().getState() == PointrBase.State.OFF) {
			Pointr.getPointr().start(new PointrListener() {
				@Override
				public void onStateUpdated(PointrBase.State state, List<WarningMessage> warnings) {

				}

				@Override
				public void onFailure(List<ErrorMessage> errors) {

				}
			});
		}
	}

	@Override
	public void onApplicationInBackground() {
	}
	
	@Override
	public void onApplicationStopped() {
	}
	
	/**
	 * Waits up to ten seconds for the application to come to the foreground and stops Pointr
	 * if it does not, bluetooth is off and no region has been entered.
	 */
	private void stopPointrIfIdle(){
		boolean stop = false;
		// Ten rounds of a one-second sleep bound the wait to about ten seconds; a return to the
		// foreground ends it early and prevents the stop.
		for (int i = 0; i < 10; i++){
			if (ActivityStatusTracker.getInstance() != null && ActivityStatusTracker.getInstance().isInForeground()) {
				stop = true;
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt does not shorten the wait; the loop goes on with the next round.
				e.printStackTrace();
			}
		}
		// Every condition is checked again after the wait. Example: if bluetoothOff was passed but
		// the adapter is actually enabled, nothing is stopped; the same holds if an entry arrived
		// during the wait.
		if (!stop && !(ActivityStatusTracker.getInstance() != null && ActivityStatusTracker.getInstance().isInForeground()) && getBluetoothAdapter() != null && !getBluetoothAdapter().isEnabled() && !entered.get()){
			Pointr pointr = Pointr.getPointr();
			if (pointr != null) {
				pointr.stop();
			}
		}
	}
}
