/*
 * Implements SFDatabase with the schema for the recently_viewed and search_history tables, and
 * hands out one DAO object for each. When the database is opened, Room uses the delegate from
 * createOpenDelegate: createAllTables builds the tables and stores the identity hash in
 * room_master_table, onOpen starts change tracking, and onValidateSchema compares each table's
 * expected columns against what is on disk. The DAO implementations receive this database and are
 * created lazily, so each accessor returns a single shared instance. createAllTables,
 * dropAllTables, clearAllTables and the invalidation tracker all name the same two tables, so a
 * new table must be added to each of them.
 */
package com.norralix.android.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.database.dao.RecentlyViewedDao
import app.database.dao.RecentlyViewedDaoImpl
import app.database.dao.SearchHistoryDao
import app.database.dao.SearchHistoryDaoImpl
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION")
class SFDatabase_Impl : SFDatabase() {
  /**
   * The DAO is built on the first call to recentlyViewedDao() and reused afterwards; Kotlin's
   * default lazy is synchronized, so concurrent first calls still share one instance.
   */
  private val _recentlyViewedDao: Lazy<RecentlyViewedDao> = lazy {
 RecentlyViewedDaoImpl(this)
  }

  private val _searchHistoryDao: Lazy<SearchHistoryDao> = lazy {
 SearchHistoryDaoImpl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The delegate is given schema version 9 and the identity hash; the first hash must equal the
    // one createAllTables writes into room_master_table, so a schema change has to update both
    // places together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(9, "9b769e826213035b05420ea95055489b", "b824ff5d2c90e471f71414aa06424d94") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Nullability here must match the notNull flags in onValidateSchema; for example,
        // product_id has no NOT NULL in either place, and any disagreement would make validation
        // fail on a freshly created database.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recently_viewed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT, `part_number` TEXT NOT NULL, `product_brand` TEXT NOT NULL, `product_sub_brand` TEXT, `product_price` TEXT NOT NULL, `product_was_price` TEXT, `product_was_was_price` TEXT, `product_name` TEXT NOT NULL, `more_colours` INTEGER NOT NULL, `product_flag` TEXT, `product_project_earth_flag` TEXT, `image_id` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_term` TEXT NOT NULL)")
        // room_master_table keeps a single row with id 42 holding the identity hash, and INSERT OR
        // REPLACE keeps it as one row if this runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b769e826213035b05420ea95055489b')")
      }

      // Only the two entity tables are dropped; room_master_table survives, and createAllTables
      // overwrites its row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `recently_viewed`")
        connection.execSQL("DROP TABLE IF EXISTS `search_history`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // This runs on every open, so changes to both tables are reported to the invalidation
        // tracker from the first query onward.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step, so that no leftover FTS sync triggers fire while tables
        // are being altered.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each Column takes name, type, notNull, primary-key position, default value and origin;
        // only id has position 1, and every other column uses 0 because it is not part of the key.
        val _columnsRecentlyViewed: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRecentlyViewed.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyViewed.put("product_id", TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyViewed.put("part_number", TableInfo.Column("part_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyViewed.put("product_brand", TableInfo.Column("product_brand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyViewed.put("product_sub_brand", TableInfo.Column("product_sub_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyViewed.put("product_price", TableInfo.Column("product_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyViewed.put("product_was_price", TableInfo.Column("product_was_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyViewed.put("product_was_was_price", TableInfo.Column("product_was_was_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyViewed.put("product_name", TableInfo.Column("product_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyViewed.put("more_colours", TableInfo.Column("more_colours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyViewed.put("product_flag", TableInfo.Column("product_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyViewed.put("product_project_earth_flag", TableInfo.Column("product_project_earth_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyViewed.put("image_id", TableInfo.Column("image_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecentlyViewed: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecentlyViewed: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecentlyViewed: TableInfo = TableInfo("recently_viewed", _columnsRecentlyViewed, _foreignKeysRecentlyViewed, _indicesRecentlyViewed)
        // read inspects the live table, and equals compares its columns, foreign keys and indices
        // with the expected TableInfo.
        val _existingRecentlyViewed: TableInfo = read(connection, "recently_viewed")
        // The method returns at the first mismatch, so search_history is not checked when
        // recently_viewed already fails; the message carries both descriptions for comparison.
        if (!_infoRecentlyViewed.equals(_existingRecentlyViewed)) {
          return RoomOpenDelegate.ValidationResult(false, "recently_viewed(com.norralix.android.database.models.RecentlyViewedDatabaseItem).\n Expected:\n$_infoRecentlyViewed\n Found:\n$_existingRecentlyViewed")
        }
        val _columnsSearchHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSearchHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("search_term", TableInfo.Column("search_term", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSearchHistory: TableInfo = TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory)
        val _existingSearchHistory: TableInfo = read(connection, "search_history")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return RoomOpenDelegate.ValidationResult(false, "search_history(com.norralix.android.database.models.SearchHistoryDatabaseItem).\n Expected:\n$_infoSearchHistory\n Found:\n$_existingSearchHistory")
        }
        // Reached only when both tables match exactly.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
    // The first argument is false because neither table declares foreign keys.
    super.performClear(false, "recently_viewed", "search_history")
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because there are no FTS shadow tables or views; the tracker watches
    // only the two entity tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "recently_viewed", "search_history")
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations are defined, so this list is always empty and autoMigrationSpecs is
    // ignored.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Maps each DAO interface to the converter classes its implementation reports needing.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(RecentlyViewedDao::class, RecentlyViewedDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(SearchHistoryDao::class, SearchHistoryDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Always empty, which matches the empty auto-migration list.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns the same lazily created instance on every call.
   */
  public override fun recentlyViewedDao(): RecentlyViewedDao = _recentlyViewedDao.value

  public override fun searchHistoryDao(): SearchHistoryDao = _searchHistoryDao.value
}
