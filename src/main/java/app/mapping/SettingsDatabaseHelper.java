package app.mapping;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.util.Log;

import session.AppContextHolder;

/**
 * Owns "Settings.db" at schema version 7. Any version change, up or down, drops the settings table
 * and recreates it empty, so stored settings are discarded rather than migrated.
 */
public final class SettingsDatabaseHelper extends SQLiteOpenHelper {
  public static SettingsDatabaseHelper instance;

  /**
   * Constructs a new instance of SQLiteOpenHelper.
   * @param context      to use to open or create the database
   * @param name         of the database file, or null for an in-memory database
   * @param factory      to use for creating cursors, or null to use the default
   * @param version      number of the database (starting at 1); if the database is older,
   *                     {@link #onUpgrade} will be used to upgrade the database; if the database is
   *                     newer, {@link #onDowngrade} will be used to downgrade the database
   */
  public SettingsDatabaseHelper(
    Context context, String name, SQLiteDatabase.CursorFactory factory, int version
  ) {
    super(context, name, factory, version);
  }

  /**
   * Creates the shared helper on first use with the application context. It is synchronized so
   * that concurrent first calls build a single instance.
   */
  public static synchronized SettingsDatabaseHelper getInstance() {
    if (SettingsDatabaseHelper.instance == null) {
      SettingsDatabaseHelper.instance =
          new SettingsDatabaseHelper(AppContextHolder.getContext(), "Settings.db", null, 7);
    }

    return SettingsDatabaseHelper.instance;
  }

  /**
   * The table is keyed by (name, type), so two rows with the same name and type conflict. _id has
   * no uniqueness constraint.
   */
  @Override public void onCreate(SQLiteDatabase sqLiteDatabase) {
    Log.d("SettingsDatabaseHelper", "Creating database [Settings.db v.7]");

    if (sqLiteDatabase == null) {
      sqLiteDatabase.execSQL(
          "CREATE TABLE settings (_id INTEGER, type TEXT, name TEXT, value TEXT, test_group INTEGER, PRIMARY KEY (name,type))");
    } else {
      sqLiteDatabase.execSQL("CREATE TABLE settings (_id INTEGER, type TEXT, name TEXT, value TEXT, test_group INTEGER, PRIMARY KEY (name,type))"
      );
    }
  }

  /**
   * A downgrade is handled exactly like an upgrade. The settings are thrown away, and countRows
   * then reports 0 until the table is refilled.
   */
  @Override public void onDowngrade(
    SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion
  ) {
    Log.d(
        "SettingsDatabaseHelper",
        "Downgrading database [Settings.db v." + oldVersion + "] to [Settings.db v." + newVersion + "]"
    );

    if (sqLiteDatabase == null) {
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS settings");
    } else {
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS settings");
    }

    this.onCreate(sqLiteDatabase);
  }

  @Override public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    Log.d(
        "SettingsDatabaseHelper",
        "Upgrading database [Settings.db v." + oldVersion + "] to [Settings.db v." + newVersion + "]"
    );

    if (sqLiteDatabase == null) {
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS settings");
    } else {
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS settings");
    }

    // The table is recreated in the same callback so that later queries always find it.
    this.onCreate(sqLiteDatabase);
  }
}
