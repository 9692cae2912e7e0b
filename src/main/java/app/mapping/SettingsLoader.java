/*
 * Writes settings into the SQLite table named settings and counts its rows. Downloads and local
 * JSON both go through replaceSettingsTable, which fills a temporary table and swaps it in only
 * when its row count checks out, so a load that fails the check leaves the stored settings as they
 * were. loadSettings is the offline path, reading JSON from internal storage or the app assets.
 * The network callbacks and SettingsManager use countRows with a threshold of more than five rows
 * to decide whether the stored settings are usable.
 */
package app.mapping;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrolor.framework.nnsettings.settings.model.Setting;
import com.cyrolor.framework.nnsettings.settings.model.Settings;

import java.io.File;

import app.core.CollectionUtils;
import app.util2.ContextKtKt;
import app.util2.LogKt;
import storage.JsonMapper;
import session.AppContextHolder;
import storage.DiskManagerAccess;

final public class SettingsLoader {

  // Returns the number of rows in the given table.
  public static int countRows(String tableName) {
    SQLiteDatabase db;
    db = SettingsDatabaseHelper.getInstance().getReadableDatabase();

    Cursor cursor = null;
    if (db == null) {
      cursor = db.rawQuery("SELECT COUNT(_id) From " + tableName, null);
    } else {
      cursor = db.rawQuery("SELECT COUNT(_id) From " + tableName, null);
    }

    // COUNT(_id) skips rows whose _id is null; a query with no result row gives 0, and the finally
    // closes the cursor on both paths.
    try {
      if(cursor.moveToFirst()) {
        return cursor.getInt(0);
      } else {
        return 0;
      }
    } finally {
      cursor.close();
    }
  }

  /**
   * Returns true only after the swap; on false, settings keeps its old rows.
   */
  public static boolean replaceSettingsTable(Settings settings) {
    SQLiteDatabase db = SettingsDatabaseHelper.getInstance().getWritableDatabase();
    // Start from an empty temporary table; the live settings table is only
    // replaced once the new rows were inserted properly:
    if (db == null) {
      db.execSQL("DROP TABLE IF EXISTS settings_temp");
    } else {
      db.execSQL("DROP TABLE IF EXISTS settings_temp");
    }

    if (db == null) {
      db.execSQL(
          "CREATE TABLE settings_temp (_id INTEGER, type TEXT, name TEXT, value TEXT, test_group INTEGER, PRIMARY KEY (name,type))"
      );
    } else {
      db.execSQL("CREATE TABLE settings_temp (_id INTEGER, type TEXT, name TEXT, value TEXT, test_group INTEGER, PRIMARY KEY (name,type))"
      );
    }

    ContentValues contentValue = new ContentValues();
    // The timing covers only the insert transaction, not the table setup.
    long insertStartTimeStamp = System.nanoTime();
    // All inserts run in one transaction. If parseInt throws on a non-numeric ID, the finally ends
    // the transaction without marking it successful, so no rows are kept and the exception
    // propagates.
    db.beginTransaction();
    try {

    for (Setting setting : settings.getSettings()) {
      // One ContentValues is reused for every row; clearing it stops values from the previous
      // setting carrying over.
      contentValue.clear();
      contentValue.put("_id", Integer.parseInt(setting.getID()));
      contentValue.put("type", setting.getType());
      contentValue.put("name", setting.getName());
      // A null value is stored as an empty string.
      String value = setting.getValue() == null ? "" : setting.getValue();
      contentValue.put("value", value);
      contentValue.put("test_group", setting.getTestGroup());
      // A row that repeats a (name, type) pair breaks the primary key, so insert adds nothing for
      // it, and the count check below catches the shortfall.
      db.insert("settings_temp", null, contentValue);
    }

    db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    long insertEndTimeStamp = System.nanoTime();
    // Nanoseconds to milliseconds: 2,500,000 ns gives 2.5.
    double elapsedMillis = (double)(insertEndTimeStamp - insertStartTimeStamp) / 1000000;
    LogKt.debugLog(null, new SettingsInsertedLogMessage(settings, elapsedMillis));
    int insertedRows = countRows("settings_temp");
    // Accepts only more than five rows and exactly as many rows as getSettingsCount reports; for
    // example, 40 settings with one duplicate pair give 39 rows and are rejected.
    if (insertedRows > 5 && insertedRows == settings.getSettingsCount()) {
      // The drop and the rename commit together in one transaction.
      db.beginTransaction();
      db.execSQL("DROP TABLE IF EXISTS settings");
      db.execSQL("ALTER TABLE settings_temp RENAME TO settings");
      db.setTransactionSuccessful();
      db.endTransaction();
      return true;
    } else {
      // Only the temporary table is dropped, so settings is untouched.
      db.execSQL("DROP TABLE IF EXISTS settings_temp");
      LogKt.debugLog(null, () -> "Settings were not inserted correctly, the stored settings stay in use.");
      return false;
    }
  }

  /**
   * Fills the settings table from local JSON, trying the json_cache copy in internal storage
   * before the bundled asset.
   */
  public static void loadSettings() {
    Settings settings = null;
    // Keep the settings already stored unless the app is running in update mode.
    if ((SettingsLoader.countRows("settings") > 5) && AppContextHolder.getInstance().getRunMode() != AppContextHolder.RunMode.UPDATE) {
      LogKt.debugLog(null, () -> "Settings already stored, not loading them from disk.");
      return;
    }

    LogKt.debugLog(null, () -> "Loading settings from json_cache.");

    // Any read or parse failure leaves settings null, which sends control to the asset fallback.
    try {
      String jsonSettings = DiskManagerAccess.getDiskManager().readStringFromInternalDirectory("json_cache", "settings.json");
      settings = JsonMapper.objectOrThrow(jsonSettings, Settings.class);
    } catch (Exception e) {
      LogKt.errorLog(e, () -> "Failed reading bundled settings from internal storage");
    }

    // A parsed object with an empty settings list also counts as a failure.
    if (settings != null && !CollectionUtils.isEmpty(settings.getSettings())) {
      SettingsLoader.replaceSettingsTable(settings);
    } else {
      LogKt.debugLog(null, () -> "Settings loaded from json_cache were invalid.");
      // This check only adds a log line; the cache is not read again.
      File f = new File(ContextKtKt.jsonFileDir(AppContextHolder.getContext(), "settings.json"));
      if (f.exists()) {
        LogKt.debugLog(null, () -> "Settings file " + f.getAbsolutePath() + " exists but could not be used.");
      }

      LogKt.debugLog(null, () -> "Loading settings from assets folder.");

      String jsonSettings = null;
      try {
        jsonSettings = DiskManagerAccess.getDiskManager().getStringFromAssets("json", "settings.json");
        settings = JsonMapper.objectOrThrow(jsonSettings, Settings.class);
      } catch (Exception e) {
        LogKt.errorLog(e, () -> "Failed reading settings from the assets folder.");
        settings = null;
      }

      if (settings != null && !CollectionUtils.isEmpty(settings.getSettings())) {
        LogKt.debugLog(null, () -> "Loading settings from assets folder was successful.");
        LogKt.debugLog(null, () -> "Writing settings file to json_cache.");

        try {
          // Stores the raw asset JSON in json_cache so later loads succeed on the first path. A
          // failure here is logged and does not stop the table replacement.
          DiskManagerAccess.getDiskManager().saveStringToInternalDirectory("json_cache", "settings.json", jsonSettings);
        } catch (Exception e) {
          LogKt.errorLog(e, () -> "Failed saving bundled settings to internal storage from assets");
        }

        SettingsLoader.replaceSettingsTable(settings);
      } else {
        // Both sources failed. The failure is only logged, and the table stays as it was.
        LogKt.errorLog(
          new IllegalStateException("No settings available"),
          () -> "Failed to load settings from disk. We have NO settings"
        );
      }
    }
  }
}
