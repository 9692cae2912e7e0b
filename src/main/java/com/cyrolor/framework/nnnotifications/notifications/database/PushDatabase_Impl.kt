/*
 * Implements PushDatabase for Room: a lazily created MessageDaoImpl, an open delegate that
 * creates, drops and checks the `messages` table, and an invalidation tracker on that table. There
 * are no auto-migrations. Room uses the delegate when it opens the file. A new file runs
 * `createAllTables`. Each open then runs `onValidateSchema` and `onOpen`, which starts the tracker
 * that DAO change notifications rely on.
 */
package com.cyrolor.framework.nnnotifications.notifications.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.notifications2.MessageDao
import app.notifications2.MessageDaoImpl
import kotlin.reflect.KClass

@Suppress("ClassName", "UNCHECKED_CAST")
internal class PushDatabase_Impl : PushDatabase() {
  /**
   * There is one DAO per database instance, created on the first `messageDao()` call.
   */
  private val messageDaoLazy: Lazy<MessageDao> = lazy { MessageDaoImpl(this) }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, "39d8a4aae59fec8c4d447f486f9a6dd9", "276b9ab7890672c3c9ce2d717776439b") {
    override fun createAllTables(connection: SQLiteConnection) {
      // Each column mirrors a Message field. Booleans are stored as INTEGER, `payload` is the only
      // nullable column, and `push_id` is the primary key. Any change here must also be made in
      // `onValidateSchema`.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`push_id` TEXT NOT NULL, `expiry` INTEGER NOT NULL, `read` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `payload` TEXT, `custom_data` TEXT NOT NULL, PRIMARY KEY(`push_id`))")
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // Row id 42 is written with INSERT OR REPLACE, so rerunning this overwrites the single
      // identity row instead of adding a second one.
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '39d8a4aae59fec8c4d447f486f9a6dd9')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
      connection.execSQL("DROP TABLE IF EXISTS `messages`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
      // This runs on every open, so table changes are tracked for observers from the start.
      internalInitInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
      // Any FTS sync triggers are cleared before a migration runs.
      dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    // Builds the expected shape of `messages` and compares it with the one read from the file. The
    // Column arguments are type, not-null, primary-key position (1 only for `push_id`) and default
    // (none). For example, a file whose `payload` column is NOT NULL fails this check.
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
      val _columnsMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsMessages.put("push_id", TableInfo.Column("push_id", "TEXT", true, 1, null, 1))
      _columnsMessages.put("expiry", TableInfo.Column("expiry", "INTEGER", true, 0, null, 1))
      _columnsMessages.put("read", TableInfo.Column("read", "INTEGER", true, 0, null, 1))
      _columnsMessages.put("visible", TableInfo.Column("visible", "INTEGER", true, 0, null, 1))
      _columnsMessages.put("payload", TableInfo.Column("payload", "TEXT", false, 0, null, 1))
      _columnsMessages.put("custom_data", TableInfo.Column("custom_data", "TEXT", true, 0, null, 1))
      val _foreignKeysMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesMessages: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoMessages: TableInfo = TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages)
      val _existingMessages: TableInfo = TableInfo.read(connection, "messages")
      // A failure returns false with the expected and the found table descriptions joined into one
      // message.
      if (!_infoMessages.equals(_existingMessages)) {
        return RoomOpenDelegate.ValidationResult(false, """
            |messages(com.cyrolor.framework.nnnotifications.notifications.database.model.Message).
            | Expected:
            |""".trimMargin() + _infoMessages + """
            |
            | Found:
            |""".trimMargin() + _existingMessages)
      }
      return RoomOpenDelegate.ValidationResult(true, null)
    }
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // `messages` is the only observed table; there are no shadow or view tables.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "messages")
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _result: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    // The DAO's converter needs come from MessageDaoImpl, so this map stays correct when the DAO
    // changes.
    _result.put(MessageDao::class, MessageDaoImpl.requiredConverters)
    return _result
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  override fun clearAllTables() {
    // `false` matches a schema with no foreign keys, and `messages` is the only table cleared.
    super.performClear(false, "messages")
  }

  /**
   * Every call returns the same DAO.
   */
  override fun messageDao(): MessageDao = messageDaoLazy.value
}
