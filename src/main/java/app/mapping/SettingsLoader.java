package app.mapping;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.cyrolor.framework.nnsettings.settings.model.Setting;
import com.cyrolor.framework.nnsettings.settings.model.Settings;

import java.io.File;

import filelog.FileLogMessage;

import shop.productdetails.composable.ConfigValueSupplier;

import views.composable.ConstantSupplier;

import messaging.RemoteMessenger;

import app.bootstrap.IndexedSupplier;
import app.core.CollectionUtils;
import app.defaults.DefaultsProvider;
import app.util2.FilePaths;
import app.util2.LogKt;
import storage.JsonMapper;
import session.AppContextHolder;
import disk.DiskManagerAccess;

@Instrumented
final public class SettingsLoader {

  // Returns the number of rows in the given table.
  public static int countRows(String tableName) {
    // COUNT(_id) ignores rows whose _id is null. No result row gives 0.
    SQLiteDatabase db;
    db = SettingsDatabaseHelper.getInstance().getReadableDatabase();

    Cursor cursor = null;
    if (db == null) {
      cursor = db.rawQuery("SELECT COUNT(_id) From " + tableName, null);
    } else {
      cursor = SQLiteInstrumentation.rawQuery(db, "SELECT COUNT(_id) From " + tableName, null);
    }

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
   * Fills settings_temp, then swaps it in only when more than five rows landed and their number
   * equals getSettingsCount(). Otherwise it drops the temporary table, returns false and leaves
   * settings untouched.
   */
  public static boolean replaceSettingsTable(Settings settings) {
    SQLiteDatabase db = SettingsDatabaseHelper.getInstance().getWritableDatabase();
    // Start from an empty temporary table; the live settings table is only
    // replaced once the new rows were inserted properly:
    if (db == null) {
      db.execSQL("DROP TABLE IF EXISTS settings_temp");
    } else {
      SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS settings_temp");
    }

    if (db == null) {
      db.execSQL(
          "CREATE TABLE settings_temp (_id INTEGER, type TEXT, name TEXT, value TEXT, test_group INTEGER, PRIMARY KEY (name,type))"
      );
    } else {
      SQLiteInstrumentation.execSQL(
          db,
          "CREATE TABLE settings_temp (_id INTEGER, type TEXT, name TEXT, value TEXT, test_group INTEGER, PRIMARY KEY (name,type))"
      );
    }

    ContentValues contentValue = new ContentValues();
    long insertStartTimeStamp = System.nanoTime();
    // All inserts run in one transaction.
    db.beginTransaction();

    for (Setting setting : settings.getSettings()) {
      contentValue.clear();
      // The ID must be a numeric string, or parseInt throws NumberFormatException.
      contentValue.put("_id", Integer.parseInt(setting.getID()));
      contentValue.put("type", setting.getType());
      contentValue.put("name", setting.getName());
      String value = setting.getValue() == null ? "" : setting.getValue();
      contentValue.put("value", value);
      contentValue.put("test_group", setting.getTestGroup());
      // A duplicate (name, type) makes insert fail for that row without throwing. The row-count
      // check below then rejects the whole set.
      SQLiteInstrumentation.insert(db, "settings_temp", null, contentValue);
    }

    db.setTransactionSuccessful();
    db.endTransaction();
    long insertEndTimeStamp = System.nanoTime();
    // Converts nanoseconds to milliseconds, for example 8,500,000 ns to 8.5 ms.
    double elapsedMillis = (double)(insertEndTimeStamp - insertStartTimeStamp) / (double)1000000;
    LogKt.debugLog(null, new SettingsInsertedLogMessage(settings, elapsedMillis));
    int insertedRows = countRows("settings_temp");
    if (insertedRows > 5 && insertedRows == settings.getSettingsCount()) {
      // The drop and the rename commit together, so settings is never left missing after a
      // committed swap.
      db.beginTransaction();
      SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS settings");
      SQLiteInstrumentation.execSQL(db, "ALTER TABLE settings_temp RENAME TO settings");
      db.setTransactionSuccessful();
      db.endTransaction();
      return true;
    } else {
      SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS settings_temp");
      LogKt.debugLog(null, new ConfigValueSupplier(10));
      return false;
    }
  }

  /**
   * Restores settings from the cached JSON, falling back to the bundled asset. It runs only when
   * five or fewer rows are stored or the run mode is UPDATE.
   */
  public static void loadSettings() {
    Settings t = null;
    // Keep the settings already stored unless the app is running in update mode.
    if ((SettingsLoader.countRows("settings") > 5) && AppContextHolder.getInstance().getRunMode() != AppContextHolder.RunMode.UPDATE) {
      LogKt.debugLog(null, new RemoteMessenger(2));
      return;
    }

    LogKt.debugLog(null, new RemoteMessenger(3));

    try {
      String jsonSettings = DiskManagerAccess.getDiskManager().readStringFromInternalDirectory("json_cache", "settings.json");
      t = JsonMapper.objectOrThrow(jsonSettings, Settings.class);
    } catch (Exception e) {
      LogKt.errorLog(e, new IndexedSupplier(13));
    }

    if (t != null && !CollectionUtils.isEmpty(t.getSettings())) {
      SettingsLoader.replaceSettingsTable(t);
    } else {
      LogKt.debugLog(null, new ConstantSupplier(6));
      File f = new File(FilePaths.jsonFileDir(AppContextHolder.getContext(), "settings.json"));
      if (f.exists()) {
        LogKt.debugLog(null, new FileLogMessage(f, 13));
      }

      LogKt.debugLog(null, new DefaultsProvider(8));

      String jsonSettings = null;
      try {
        jsonSettings = DiskManagerAccess.getDiskManager().getStringFromAssets("json", "settings.json");
        t = JsonMapper.objectOrThrow(jsonSettings, Settings.class);
      } catch (Exception e) {
        LogKt.errorLog(e, new RemoteMessenger(4));
        t = null;
      }

      if (t != null && !CollectionUtils.isEmpty(t.getSettings())) {
        LogKt.debugLog(null, new IndexedSupplier(14));
        LogKt.debugLog(null, new ConstantSupplier(7));

        // The bundled copy is written to the cache so the next load reads it from there. A failed
        // save is logged and does not stop the table swap.
        try {
          DiskManagerAccess.getDiskManager().saveStringToInternalDirectory("json_cache", "settings.json", jsonSettings);
        } catch (Exception e) {
          LogKt.errorLog(e, new IndexedSupplier(12));
        }

        SettingsLoader.replaceSettingsTable(t);
      } else {
        LogKt.errorLog(
          new IllegalStateException("No settings available"),
          new DefaultsProvider(7)
        );
      }
    }
  }
}
