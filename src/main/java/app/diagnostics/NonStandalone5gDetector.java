/*
 * Keeps the latest override network type reported by telephony display-info updates.
 * DisplayInfoCallback, once registered for telephony callbacks, stores each reported type into the
 * enclosing detector's networkType.
 */
package app.diagnostics;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import config.BuildConfig;

import platform.SdkInfo;

public final class NonStandalone5gDetector {
  public static final String tag;

  public final Context context;

  public final SdkInfo deviceInfo;

  /**
   * Volatile so that readers on other threads see the callback's latest write. The value 0 equals
   * OVERRIDE_NETWORK_TYPE_NONE until the first update.
   */
  public volatile int networkType = 0;

  static {
    // reading the flag initialises its holder before the tag is set
    boolean debug = BuildConfig.DEBUG;
    tag = "dtxNonStandalone5gNetworkDetector";
  }

  public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public DisplayInfoCallback() {
    }

    public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
      // A null display info is ignored, keeping the previous type.
      if (telephonyDisplayInfo != null) {
        NonStandalone5gDetector.this.networkType = telephonyDisplayInfo.getOverrideNetworkType();
      }
    }
  }

  public NonStandalone5gDetector(Context context, SdkInfo sdkInfo) {
    this.context = context;
    this.deviceInfo = sdkInfo;
  }
}
