/*
 * Reads settings from the SQLite table as typed values with placeholder substitution, and keeps
 * that table current from the server. updateSettingsFromServer posts device data to fetch a list
 * of settings URLs. downloadSettingsFromUrl tries such a list in order: SettingsDownloadListener
 * and SettingsUrlErrorListener advance the attempt index until one download is stored or the list
 * runs out, after which SettingsLoader's local JSON is used. Each instance registers on EventBus
 * in its constructor; it re-fetches on reconnect, runs the version check after a download and
 * merges StringMap events into coreSubstitutions. Server updates are throttled to one per 60
 * seconds through settingsLastUpdated, in epoch seconds.
 */
package app.mapping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import android.util.Log;
import com.cyrolor.framework.nnsettings.settings.model.Setting;
import com.cyrolor.framework.nnsettings.settings.model.Settings;
import com.cyrolor.framework.nnsettings.settings.model.SettingsUrls;

import app.core.CollectionUtils;
import app.core.KeyboardUtils;
import app.core.AppPreferences;
import app.env.EnvironmentSettings;
import app.network3.ErrorCallback;
import app.network3.ResponseCallback;
import app.storage.StringMap;
import app.versioncheck.VersionCheck;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import requests.ScrapeRequestFactory;
import session.AppContextHolder;
import session.DeviceIdentity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("LogNotTimber") public final class SettingsManager {
  /**
   * Cached app version, filled lazily by getAppVersion; an empty value means it has not been read
   * yet.
   */
  public String appVersion = "";
  /**
   * Epoch seconds when the last server update started; 0 lets the first check pass.
   */
  public long settingsLastUpdated = 0L;
  /**
   * Created lazily by getInstance.
   */
  public static SettingsManager instance;
  /**
   * Placeholder-to-value map applied after the per-call substitutions. It is set once in the
   * constructor and later extended by onUpdateSubstitutions.
   */
  public final ConcurrentHashMap coreSubstitutions;

  /**
   * Replaces every occurrence of each key with its value, in the map's iteration order, with a
   * null value becoming empty. Empty text or an empty map returns text unchanged, so null text
   * stays null. For example, "{LANG}/x" with {LANG} mapped to "en" gives "en/x".
   */
  public static String replaceSubstitutions(String text, Map map) {
      if (!TextUtils.isEmpty(text) && !CollectionUtils.isEmpty(map)) {
          for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
              if (entry.getKey() != null) {
                  String value = (String) entry.getValue();
                  if (value == null) {
                      value = "";
                  }
                  text = text.replace((CharSequence) entry.getKey(), value);
              }
          }
      }

      return text;
  }

  /**
   * Replaces the core placeholders with values computed now rather than the ones stored in
   * coreSubstitutions. For version "4.12.3", {VERSION} gives "4.12" and {BUILD} gives "3". Unlike
   * coreSubstitutions, it covers {DEVICEID} but not {MLSESSIONID}.
   */
  public final String substituteCoreVariables(String text) {
      String result = text;
      if(!TextUtils.isEmpty(text)) {
          String androidId = DeviceIdentity.getAndroidId();
          result = text.replace("{VERSION}", getVersionNumber(2, '.'));
          result = result.replace("{VERSION_WITH_UNDERSCORE}", getVersionNumber(2, '_'));
          result = result.replace("{BUILD}", getVersionNumber(3, '_').split("_")[2]);
          // A null Android id becomes empty.
          result = result.replace("{ANDROIDID}", androidId != null ? androidId : "");
          result = result.replace("{NN4MDEVICEID}", KeyboardUtils.INSTANCE.getNNDeviceId());
          result = result.replace("{DEVICEID}", KeyboardUtils.INSTANCE.getNNDeviceId());
          result = result.replace("{OS}", String.valueOf(Build.VERSION.SDK_INT));
          result = result.replace("{BUNDLEID}", AppContextHolder.getContext().getPackageName());
          result = result.replace("{MACHINE}", Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL);
          result = result.replace("{LANG}", Locale.getDefault().getLanguage());
          result = result.replace("{ENV}", EnvironmentSettings.getEnvironmentId());
          result = result.replace("{PLATFORM}", getSettingOrDefault("PlatformName", "android", Collections.emptyMap()));
          result = result.replace("{LOCALE}", getAppLanguageLocale().getLanguage());
      }
      return result;
  }

  /**
   * Reads a "string" setting, or the default, then applies the caller's substitutions before the
   * core ones. A placeholder is gone once it is replaced, so the caller's value wins over a core
   * value for the same key.
   */
  public final String getSettingOrDefault(String name, String defaultValue, Map<String, String> substitutions) {
      Setting setting = this.getSetting("string", name);
      String value = setting != null ? setting.getValue() : defaultValue;
      String tempValue = replaceSubstitutions(value, substitutions);
      return replaceSubstitutions(tempValue, this.coreSubstitutions);
  }

  /**
   * Returns the setting for this type and name, or null if either is null or no row matches; the
   * (name, type) primary key allows at most one row. The returned object carries no _id. Every
   * lookup of a setting with test_group above zero sends a local ABTEST broadcast with its group
   * and name.
   */
  public Setting getSetting(String type, String name) {
      Setting setting = null;
        if (type != null && name != null) {
            SQLiteDatabase db = SettingsDatabaseHelper.getInstance().getReadableDatabase();
            String[] columns = {"name", "type", "value", "test_group"};
            String[] selectionArgs = {type, name};
            Cursor cursor;
            if (db == null) {
                cursor = db.query("settings", columns, "type=? AND name=?", selectionArgs, null, null, null);
            } else {
                cursor = db.query("settings", columns, "type=? AND name=?", selectionArgs, null, null, null);
            }
            if (cursor.moveToFirst()) {
                setting = new Setting();
                setting.setName(cursor.getString(cursor.getColumnIndex("name")));
                setting.setType(cursor.getString(cursor.getColumnIndex("type")));
                setting.setValue(cursor.getString(cursor.getColumnIndex("value")));
                setting.setTestGroup(cursor.getInt(cursor.getColumnIndex("test_group")));
            }
            // The cursor is closed before the broadcast; its values were already copied into
            // setting.
            cursor.close();
            if (setting != null && setting.getTestGroup() > 0) {
                Intent intent = (new Intent("com.cyrolor.framework.ABTEST")).putExtra("test_group", setting.getTestGroup()).putExtra("key", setting.getName());
                LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
            }
        }
      return setting;
  }

  /**
   * Reads an "integer" setting. A missing setting, or a value that Long.valueOf rejects (null
   * included), gives defaultValue.
   */
  public Long getLong(String key, Long defaultValue) {
      Setting setting = this.getSetting("integer", key);
      Long result;
      if(setting != null) {
          try {
              result = Long.valueOf(setting.getValue());
          } catch (NumberFormatException e) {
              result = defaultValue;
          }
      } else {
          result = defaultValue;
      }
      return result;
  }

  /**
   * Reads an "integer" setting as an Integer. A missing, null or non-numeric value gives
   * defaultValue, as in getLong.
   */
  public Integer getInteger(String key, Integer defaultValue) {
      Setting setting = this.getSetting("integer", key);
      if (setting == null) {
          return defaultValue;
      }
      try {
          return Integer.valueOf(setting.getValue());
      } catch (NumberFormatException e) {
          return defaultValue;
      }
  }

  /**
   * Reads a "url" setting with the core substitutions applied. A missing setting gives
   * defaultValue, itself substituted.
   */
  public String getUrl(String key, String defaultValue) {
      Setting setting = this.getSetting("url", key);
      String value = setting != null ? setting.getValue() : defaultValue;
      return replaceSubstitutions(value, this.coreSubstitutions);
  }

  /** A missing "url" setting gives "". */
  public String getUrl(String key) {
      return getUrl(key, "");
  }

  /** The display width in pixels. */
  public int getScreenWidth() {
      return AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * The language comes from the AppLocale preference, then the DefaultLanguageCode setting, then
   * "en".
   */
  public Locale getAppLanguageLocale() {
      String languageCode = AppPreferences.getString("AppLocale");
            if (TextUtils.isEmpty(languageCode)) {
                languageCode = this.getSettingOrDefault("DefaultLanguageCode", "en", Collections.emptyMap());
            }

      return new Locale(languageCode);
  }

  public final long getSettingsLastUpdated() {
      return this.settingsLastUpdated;
  }

  /**
   * Tries urls[attempt]. The listeners built here call back with attempt + 1 on a failure or an
   * unusable response, so each URL in the list is tried once, in order. For example, with two
   * URLs, failures at 0 and 1 lead to attempt 2, which ends the chain.
   */
  public final void downloadSettingsFromUrl(final int attempt, final ArrayList urls) {
      if(attempt < urls.size()) {
          final String url = (String)urls.get(attempt);
          ScrapeRequestFactory.Builder request = (ScrapeRequestFactory.Builder)((ScrapeRequestFactory.Builder)
              ScrapeRequestFactory.init(Settings.class).url(url).listener(new SettingsDownloadListener(this, urls, attempt)))
              .errorListener(new SettingsUrlErrorListener(this, url, urls, attempt));
          // -1 goes to timeout() when SettingsDownloadTimeout is missing or not numeric.
          Integer timeout = -1;
          Setting setting = this.getSetting("integer", "SettingsDownloadTimeout");
          if(setting != null) {
              try {
                  timeout = Integer.valueOf(setting.getValue());
              } catch (NumberFormatException ignored) {
              }
          }

          request.timeout(timeout.intValue())
              .disableFailedCallTracking(true).go();
      } else {
          Log.d("j", "No settings URL found to download settings.");
          // No URL is left. This is the same fallback as SettingsCacheFallbackListener: post
          // SettingsUnavailableEvent, then load local JSON only when five or fewer rows are
          // stored.
          EventBus.getDefault().post(new SettingsUnavailableEvent());
          if(SettingsLoader.countRows("settings") > 5) {
              return;
          }

          SettingsLoader.loadSettings();
      }

  }

  /**
   * Joins the first segmentCount dot-separated parts of the app version with separator; for
   * example, "4.12.3" with 3 and '_' gives "4_12_3". A segmentCount below 1 gives "". The version
   * must have at least segmentCount parts, or indexing the last one throws.
   */
  public final String getVersionNumber(int segmentCount, char separator) {
      String version = "";
      if (segmentCount < 1) {
          return "";
      }
      String[] segments = this.getAppVersion().split("\\.");
      int lastIndex = segmentCount - 1;

        for (int i = 0; i < lastIndex; ++i) {
            try {
                version = version + segments[i] + separator;
            } catch (IndexOutOfBoundsException ignored) {
            }
        }

      return new StringBuilder(version).append(segments[lastIndex]).toString();
  }

  /**
   * Reads the version from KeyboardUtils once and caches it; an empty result is read again on the
   * next call.
   */
  public String getAppVersion() {
      if (this.appVersion.length() == 0) {
          this.appVersion = KeyboardUtils.INSTANCE.getAppVersion();
      }

      return this.appVersion;
  }

  /**
   * Returns the live map, so writes through it change later substitutions.
   */
  public Map<String, String> getCoreSubstitutions() {
      return this.coreSubstitutions;
  }

  /**
   * Seconds since the epoch, as compared in shouldUpdateSettings.
   */
  public void setSettingsLastUpdated(long seconds) {
      this.settingsLastUpdated = seconds;
  }

  public void updateSettingsFromServer() {
      this.updateSettingsFromServer(false);
  }

  /**
   * force skips the 60-second throttle. The timestamp is set before the request goes out, so a
   * failed request still blocks repeats for 60 seconds.
   */
  public void updateSettingsFromServer(boolean force) {
      if (!force && !this.shouldUpdateSettings()) {
          Log.d("j", "Settings have been downloaded within the last 60 seconds, not re-downloading.");
      } else {
          this.setSettingsLastUpdated(System.currentTimeMillis() / 1000);
          // Device and app details posted with the URL-list request; they mirror the core
          // placeholders.
          HashMap postData = new HashMap();

          postData.put("version", this.getVersionNumber(2, '.'));
          postData.put("androidId", DeviceIdentity.getAndroidId());
          postData.put("nn4mdeviceId", KeyboardUtils.INSTANCE.getNNDeviceId());
          postData.put("deviceId", KeyboardUtils.INSTANCE.getNNDeviceId());
          postData.put("os", String.valueOf(Build.VERSION.SDK_INT));
          postData.put("bundleId", AppContextHolder.getContext().getPackageName());
          postData.put("machine", Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL);
          postData.put("lang", Locale.getDefault().getLanguage());
          postData.put("env", EnvironmentSettings.getEnvironmentId());
          postData.put("platform", getSettingOrDefault("PlatformName", "android", Collections.emptyMap()));
          postData.put("app_lang", getAppLanguageLocale().getLanguage());

          // The endpoint gets the package name as app_id.
          ScrapeRequestFactory.Builder request = ScrapeRequestFactory.init(SettingsUrls.class).url("https://settings.example/settings/activeURLs.php?app_id="+AppContextHolder.getContext().getPackageName());
          request = (ScrapeRequestFactory.Builder) request.post(postData);

          // A successful URL-list response goes to SettingsUrlsListener. A failure goes to
          // SettingsCacheFallbackListener, which falls back to local settings.
          ResponseCallback responseCallback = new SettingsUrlsListener(this);
          request = (ScrapeRequestFactory.Builder) request.listener(responseCallback);

          ErrorCallback errorCallback = new SettingsCacheFallbackListener();

          ScrapeRequestFactory.Builder requestWithListeners = (ScrapeRequestFactory.Builder) request.errorListener(errorCallback);
          Integer timeout = -1;
          // -1 is used when SettingsURLsDownloadTimeout is missing or not numeric.
          Setting setting = this.getSetting("integer", "SettingsURLsDownloadTimeout");
          if (setting != null) {
              try {
                  timeout = Integer.valueOf(setting.getValue());
              } catch (NumberFormatException ignored) {
              }
          }

          ScrapeRequestFactory.Builder timedRequest = (ScrapeRequestFactory.Builder) requestWithListeners.timeout(timeout.intValue());
          // cache() gets one hour as 3,600,000 ms and SETTINGS_URLS_FILE, the same file that
          // setLanguageLocale deletes.
          timedRequest.cache(TimeUnit.HOURS.toMillis(1L), SETTINGS_URLS_FILE).go();

      }
  }

  /**
   * True only when more than 60 whole seconds have passed: a last update at 1000 and now 1060
   * gives false, while 1061 gives true.
   */
  public boolean shouldUpdateSettings() {
      return System.currentTimeMillis() / 1000 > this.getSettingsLastUpdated() + 60;
  }

  /**
   * Each regained connection triggers an unforced update, still subject to the 60-second throttle.
   */
  @Subscribe public final void onConnectivityChangedEvent(AppContextHolder.ConnectivityEvent event) {
      if(event.isConnected()) {
          this.updateSettingsFromServer();
      }

  }

  /**
   * Builds coreSubstitutions from device, app and environment values, then registers for EventBus
   * events. AppContextHolder's context must already be set.
   */
  public SettingsManager() {
      Resources res = AppContextHolder.getContext().getResources();
      DisplayMetrics metrics = res.getDisplayMetrics();
      float densityMultiplier = metrics.density;
      // The field is assigned only once filled, so lookups made while filling see no core substitutions.
      ConcurrentHashMap substitutions = new ConcurrentHashMap();
      substitutions.put("{MLSESSIONID}", AppContextHolder.getContext().getSharedPreferences("MORELYTICS", Context.MODE_PRIVATE).getString("SESSION_ID", ""));
      substitutions.put("{VERSION}", this.getVersionNumber(2, '.'));
      substitutions.put("{VERSION_WITH_UNDERSCORE}", this.getVersionNumber(2, '_'));
      // {BUILD} is the third version segment, for example "3" for "4.12.3".
      substitutions.put("{BUILD}", this.getVersionNumber(3, '_').split("_")[2]);
      substitutions.put("{ANDROIDID}", DeviceIdentity.getAndroidId());
      substitutions.put("{NN4MDEVICEID}", KeyboardUtils.INSTANCE.getNNDeviceId());
      substitutions.put("{OS}", String.valueOf(Build.VERSION.SDK_INT));
      substitutions.put("{BUNDLEID}", AppContextHolder.getContext().getPackageName());
      substitutions.put("{MACHINE}", Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL);
      substitutions.put("{LANG}", Locale.getDefault().getLanguage());
      substitutions.put("{ENV}", EnvironmentSettings.getEnvironmentId());
      substitutions.put("{PLATFORM}", getSettingOrDefault("PlatformName", "android", Collections.emptyMap()));
      substitutions.put("{LOCALE}", getAppLanguageLocale().getLanguage());
      this.coreSubstitutions = substitutions;

      // Registering last means events arrive only after coreSubstitutions is set.
      EventBus.getDefault().register(this);
  }

  @Subscribe public final void onSettingsDownloadedEvent(SettingsDownloadedEvent event) {
      Log.d("j", "onSettingsDownloadedEvent");
      // The version check runs only while the app is in the foreground.
      if(AppContextHolder.getInstance().isForeground()) {
          VersionCheck.INSTANCE.retrieveVersionCheckAsync(null);
      }

  }

  /**
   * Merges a StringMap event into coreSubstitutions, adding or overwriting keys, so later lookups
   * use the new values.
   */
  @Subscribe public final void onUpdateSubstitutions(StringMap tempSubstitutions) {
      Map<String, String> mapSubstitutions = this.getCoreSubstitutions();
      Iterator keys = tempSubstitutions.keySet().iterator();

      while(keys.hasNext()) {
          String substitutionKey = (String)keys.next();
          String substitutionValue = tempSubstitutions.get(substitutionKey);
          // Null values are skipped because ConcurrentHashMap rejects them with a
          // NullPointerException.
          if(substitutionValue == null) {
              continue;
          }

          mapSubstitutions.put(substitutionKey, substitutionValue);
      }

      Log.d("j", "Core substitutions updated");
  }

    /**
     * Only a change of language code writes AppLocale and deletes SETTINGS_URLS_FILE, the cache
     * file of the URL-list request, whose posted data includes app_lang.
     */
    public void setLanguageLocale(Locale locale) {
      String prefLanguage = AppPreferences.getString("AppLocale");
        if (!prefLanguage.equals(locale.getLanguage())) {
            AppPreferences.putString("AppLocale", locale.getLanguage());
            File cachedFile = new File(SETTINGS_URLS_FILE);
            if(cachedFile.exists()) cachedFile.delete();
        }
    }

  /**
   * Creates the instance on the first call.
   */
  public static final SettingsManager getInstance() {
      if (instance == null) {
          instance = new SettingsManager();
      }

      return instance;
  }

  /**
   * Computed when the class loads, so AppContextHolder's context must be available by then.
   */
  public static final String SETTINGS_URLS_FILE = AppContextHolder.getContext().getFilesDir().getAbsolutePath() + "/json_cache/settingsurls.json";
}
