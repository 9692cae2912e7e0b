/*
 * Reads this app's own package version through PackageManager and wraps the version code and name
 * in an AppVersion. The SDK level from the device-info source decides which getPackageInfo
 * overload is called and which version-code field is read. A package-not-found failure yields null
 * and is logged only in debug builds.
 */
package app.diagnostics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import compat.PackageFlags;

import config.BuildConfig;

import model.AppVersion;

import platform.DeviceInfoSource;
import logging.Logger;
import platform.SdkInfo;

public final class AppVersionDetector {
  public static final String tag;

  public final Context context;

  public final DeviceInfoSource deviceInfo;

  static {
    // reading the flag initialises its holder before the tag is set
    boolean debug = BuildConfig.DEBUG;
    tag = "dtxAppVersionTracker";
  }

  public AppVersionDetector(Context context, DeviceInfoSource deviceInfoSource) {
    this.context = context;
    this.deviceInfo = deviceInfoSource;
  }

  @SuppressLint({"NewApi"})
  public AppVersion determineAppVersion() {
    int iSdkVersion;
    PackageInfo packageInfo;
    try {
      // deviceInfo must also implement SdkInfo, since the cast is not covered by the catch below.
      iSdkVersion = ((SdkInfo) deviceInfo).sdkVersion();
      Context context = this.context;
      // The PackageInfoFlags overload exists from API 33; older levels use the int-flag form with
      // no flags.
      if (iSdkVersion >= 33) {
        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageFlags.packageInfoFlags());
      } else {
        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      }
    } catch (PackageManager.NameNotFoundException e) {
      if (BuildConfig.DEBUG) {
        Logger.zlogD(tag, "Failed to determine app version from PackageInfo", e);
      }
      return null;
    }
    // A null PackageInfo also yields null rather than an AppVersion.
    if (packageInfo == null) {
      return null;
    }
    // getLongVersionCode exists from API 28; below that the int versionCode field is used.
    if (((SdkInfo) deviceInfo).sdkVersion() >= 28) {
      return new AppVersion(packageInfo.getLongVersionCode(), packageInfo.versionName);
    }
    return new AppVersion(packageInfo.versionCode, packageInfo.versionName);
  }
}
