package app.mapping;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import session.AppContextHolder;
import unnamed.DispatchHelpers;

/**
 * Owns "Settings.db" at schema version 7. Any version change, up or down, drops the settings table
 * and recreates it empty, so stored settings are discarded rather than migrated.
 */
@Instrumented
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
    LogInstrumentation.d("SettingsDatabaseHelper", "Creating database [Settings.db v.7]");

    if (sqLiteDatabase == null) {
      sqLiteDatabase.execSQL(
          "CREATE TABLE settings (_id INTEGER, type TEXT, name TEXT, value TEXT, test_group INTEGER, PRIMARY KEY (name,type))");
    } else {
      SQLiteInstrumentation.execSQL(
          sqLiteDatabase,
          "CREATE TABLE settings (_id INTEGER, type TEXT, name TEXT, value TEXT, test_group INTEGER, PRIMARY KEY (name,type))"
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
    LogInstrumentation.d(
        "SettingsDatabaseHelper",
        DispatchHelpers.formatTemplate(
            oldVersion, newVersion, "Downgrading database [Settings.db v.",
            "] to [Settings.db v.",
            "]"
        )
    );

    if (sqLiteDatabase == null) {
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS settings");
    } else {
      SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS settings");
    }

    this.onCreate(sqLiteDatabase);
  }

  @Override public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    LogInstrumentation.d(
        "SettingsDatabaseHelper",
        DispatchHelpers.formatTemplate(
            oldVersion, newVersion, "Upgrading database [Settings.db v.",
            "] to [Settings.db v.",
            "]"
        )
    );

    if (sqLiteDatabase == null) {
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS settings");
    } else {
      SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS settings");
    }

    // The table is recreated in the same callback so that later queries always find it.
    this.onCreate(sqLiteDatabase);
  }
}
