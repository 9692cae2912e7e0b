/*
 * One Runnable class that carries a kind number and two untyped slots, target and payload. On run
 * it casts them to the types that kind expects and performs one small action. Kinds include
 * lifecycle back-dispatch registration, event delivery, completing futures from a Runnable or
 * Callable, audio setup and callbacks, network-type detection, a wifi lock, preferences, media and
 * fragment callbacks, a strict-mode failure and a settings cache. The creator must pair each kind
 * with matching objects; a mismatch fails with ClassCastException when run, not when built.
 */
package app.compat;

import analytics.MetricsCollector;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import audio.AudioManagerCompat;

import audiorenderer.AudioRendererEvents;
import audiorenderer.AudioSink;

import cache.CachedSettings;

import com.amazonaws.waf.mobilesdk.j.valueOf;
import com.amazonaws.waf.mobilesdk.token.WAFTokenResultCallback;

import components.ProviderSink;

import composite.CompositeSource;

import concurrent.DelegatingFuture;

import config.Settings;

import events.Event;
import events.EventHandler;

import fragments.DefaultEffectsController;
import fragments.ListenerHolder;

import inject.Provider;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import mediautil.ConditionVariable;
import mediautil.NetworkTypeObserver;
import mediautil.Util;
import mediautil.WifiLockManager;

import perf.PerfPreferences;

import source.MediaSource;

import storage.LocalStorage;

import strictmode.Violation;

public final class TraceparentSource implements Runnable {
  /**
   * Selects the branch in run; any value outside 0 through 17 falls to the settings-cache default.
   */
  public final int kind;
  public final Object target;
  public final Object payload;

  public TraceparentSource(int kind, Object target, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public void run() {
    switch (kind) {
      // Posted to the main looper by ActivityInvoker when it was called from another thread, so
      // the lifecycle observer is added there.
      case 0: {
        ComponentActivity activity = (ComponentActivity) target;
        BackPressDispatcher dispatcher = (BackPressDispatcher) payload;
        activity.getLifecycle().addObserver(new BackDispatchObserver(dispatcher, activity));
        return;
      }
      // Target is a map entry whose key is the handler; only the key is used and the entry's value
      // is ignored.
      case 1: {
        Map.Entry entry = (Map.Entry) target;
        Event event = (Event) payload;
        ((EventHandler) entry.getKey()).handle(event);
        return;
      }
      // A failure is recorded on the completer and then rethrown, so the thread running this still
      // sees it; on success the completer is not set here.
      case 2: {
        Runnable r2 = (Runnable) target;
        DelegatingFuture.Completer slot = (DelegatingFuture.Completer) payload;
        try {
          r2.run();
        } catch (Exception e2) {
          slot.setException(e2);
          throw e2;
        }
        return;
      }
      // Unlike kind 2, both outcomes land on the completer: the call's result via set and any
      // Exception via setException, and nothing is rethrown.
      case 3: {
        Callable c1 = (Callable) target;
        DelegatingFuture.Completer slot = (DelegatingFuture.Completer) payload;
        try {
          Object r1 = c1.call();
          slot.set(r1);
        } catch (Exception e1) {
          slot.setException(e1);
        }
        return;
      }
      case 4: {
        valueOf self = (valueOf) target;
        WAFTokenResultCallback callback = (WAFTokenResultCallback) payload;
        valueOf.a(self, callback);
        return;
      }
      // The audio manager is stored in the shared static field before the condition variable
      // opens, so a thread blocked on it reads a set value.
      case 5: {
        Context ctx = (Context) target;
        ConditionVariable request = (ConditionVariable) payload;
        AudioManagerCompat.audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        request.open();
        return;
      }
      case 6: {
        ProviderSink activity = (ProviderSink) target;
        Provider holder = (Provider) payload;
        activity.accept(holder);
        return;
      }
      // Registers a new Receiver of the observer for connectivity broadcasts; each run registers
      // another receiver.
      case 7: {
        NetworkTypeObserver connectivityListener = (NetworkTypeObserver) target;
        Context ctx = (Context) payload;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ctx.registerReceiver(connectivityListener.new Receiver(), intentFilter);
        return;
      }
      case 8: {
        NetworkTypeObserver.Receiver action = (NetworkTypeObserver.Receiver) target;
        Context context = (Context) payload;
        NetworkTypeObserver observer = action.owner;

        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // 0 unknown, 1 offline, 2 wifi, 3 2G, 4 3G, 5 4G, 6 other cellular, 7 ethernet, 8 other, 9 5G
        int networkType = 0;
        if (connectivityManager != null) {
          try {
            NetworkInfo info2 = connectivityManager.getActiveNetworkInfo();
            if (info2 != null && info2.isConnected()) {
              int type = info2.getType();
              // Any type other than the three mobile ones is classified by transport, and WiMAX is
              // counted as 4G.
              if (type != ConnectivityManager.TYPE_MOBILE
                  && type != ConnectivityManager.TYPE_MOBILE_DUN
                  && type != ConnectivityManager.TYPE_MOBILE_HIPRI) {
                if (type == ConnectivityManager.TYPE_WIFI) {
                  networkType = 2;
                } else if (type == ConnectivityManager.TYPE_WIMAX) {
                  networkType = 5;
                } else if (type == ConnectivityManager.TYPE_ETHERNET) {
                  networkType = 7;
                } else {
                  networkType = 8;
                }
              } else {
                // Mobile networks are classified by subtype; IWLAN counts as wifi and unlisted
                // subtypes as other cellular.
                switch (info2.getSubtype()) {
                  case TelephonyManager.NETWORK_TYPE_GPRS:
                  case TelephonyManager.NETWORK_TYPE_EDGE:
                    networkType = 3;
                    break;
                  case TelephonyManager.NETWORK_TYPE_UMTS:
                  case TelephonyManager.NETWORK_TYPE_CDMA:
                  case TelephonyManager.NETWORK_TYPE_EVDO_0:
                  case TelephonyManager.NETWORK_TYPE_EVDO_A:
                  case TelephonyManager.NETWORK_TYPE_1xRTT:
                  case TelephonyManager.NETWORK_TYPE_HSDPA:
                  case TelephonyManager.NETWORK_TYPE_HSUPA:
                  case TelephonyManager.NETWORK_TYPE_HSPA:
                  case TelephonyManager.NETWORK_TYPE_IDEN:
                  case TelephonyManager.NETWORK_TYPE_EVDO_B:
                  case TelephonyManager.NETWORK_TYPE_EHRPD:
                  case TelephonyManager.NETWORK_TYPE_HSPAP:
                  case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    networkType = 4;
                    break;
                  case TelephonyManager.NETWORK_TYPE_LTE:
                    networkType = 5;
                    break;
                  case TelephonyManager.NETWORK_TYPE_IWLAN:
                    networkType = 2;
                    break;
                  case TelephonyManager.NETWORK_TYPE_NR:
                    // Below API 29 an NR subtype leaves the type at 0.
                    if (Build.VERSION.SDK_INT >= 29) {
                      networkType = 9;
                    }
                    break;
                  default:
                    networkType = 6;
                    break;
                }
              }
            } else {
              networkType = 1;
            }
          } catch (SecurityException e) {
            // The network type stays unknown.
          }
        }
        // 4G may also be 5G NSA; from API 31 that is resolved separately.
        if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
          NetworkTypeObserver.Api31.disambiguate4gAnd5gNsa(context, observer);
        } else {
          observer.updateNetworkType(networkType);
        }
        return;
      }
      case 9: {
        WifiLockManager.WifiLockHolder lockHolder = (WifiLockManager.WifiLockHolder) target;
        AtomicBoolean shouldRelease = (AtomicBoolean) payload;
        // The flag and the lock field are both checked while holding the holder's monitor; nothing
        // is released unless the flag is true and a lock exists.
        synchronized (lockHolder) {
          if (shouldRelease.get() && lockHolder.wifiLock != null) {
            lockHolder.wifiLock.release();
          }
        }
        return;
      }
      case 10: {
        PerfPreferences oldPreferences = (PerfPreferences) target;
        Context context = (Context) payload;
        // Opens the private preferences only once: a field that is already set, or a null context,
        // leaves it as is.
        if (oldPreferences.sharedPreferences == null && context != null) {
          oldPreferences.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
        }
        return;
      }
      case 11: {
        CompositeSource.ForwardingListener forwarder = (CompositeSource.ForwardingListener) target;
        Pair pair = (Pair) payload;
        // The pair carries the integer first and the media period id second; each is cast before
        // being forwarded to the owner's DRM listener.
        forwarder.owner.drmListener.onDrmKeysRestored((Integer) pair.first, (MediaSource.MediaPeriodId) pair.second);
        return;
      }
      case 12: {
        MetricsCollector holder = (MetricsCollector) target;
        TrackChangeEvent trackChangeEvent = (TrackChangeEvent) payload;
        // Forwards the track change to the collector's playback session unchanged.
        holder.playbackSession.reportTrackChangeEvent(trackChangeEvent);
        return;
      }
      case 13: {
        AudioRendererEvents.EventDispatcher dispatcher = (AudioRendererEvents.EventDispatcher) target;
        AudioSink.AudioTrackConfig config = (AudioSink.AudioTrackConfig) payload;
        // The dispatcher's listener is read when this runs, not when it was created.
        Util.castNonNull(dispatcher.listener).onAudioTrackReleased(config);
        return;
      }
      case 14: {
        AudioRendererEvents.EventDispatcher dispatcher = (AudioRendererEvents.EventDispatcher) target;
        Exception e = (Exception) payload;
        // Same pattern as kind 13, reporting a codec error to the current listener.
        Util.castNonNull(dispatcher.listener).onAudioCodecError(e);
        return;
      }
      case 15: {
        DefaultEffectsController.TransitionEffect effect = (DefaultEffectsController.TransitionEffect) target;
        ViewGroup container = (ViewGroup) payload;
        // Applies each transition's final state to its fragment's view within the container;
        // fragments without a view are skipped.
        for (DefaultEffectsController.TransitionInfo specialEffectsInfo : effect.transitionInfos) {
          ListenerHolder.Operation operation = specialEffectsInfo.getOperation();
          View view = operation.getFragment().getView();
          if (view != null) {
            operation.getFinalState().applyState(view, container);
          }
        }
        return;
      }
      case 16: {
        ListenerHolder controller = (ListenerHolder) target;
        ListenerHolder.Operation specialEffectsInfo = (ListenerHolder.StateManagerOperation) payload;
        // The final state is applied only if the operation is still pending; the view check throws
        // if the fragment has no view.
        if (controller.pendingOperations.contains(specialEffectsInfo)) {
          ListenerHolder.Operation.State finalState = specialEffectsInfo.getFinalState();
          View view = specialEffectsInfo.getFragment().mView;
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "mView");
          finalState.applyState(view, controller.container);
        }
        return;
      }
      // Logs under the FragmentStrictMode tag with the given name and the violation, then rethrows
      // it, so this kind never returns normally.
      case 17:
        String name1 = (String) target;
        Violation e = (Violation) payload;
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + name1, e);
        throw e;
      default: {
        LocalStorage localStorageModel = (LocalStorage) target;
        Settings settings = (Settings) payload;
        // Reads a cached entry for the settings and adds it to the storage's cache only when one
        // exists.
        CachedSettings cachedSettings = localStorageModel.readCached(settings);
        if (cachedSettings != null) {
          localStorageModel.cache.add(cachedSettings);
        }
        return;
      }
    }
  }
}
