package com.cyrolor.framework.nnnotifications.notifications.database

import androidx.room.InvalidationTracker
import app.notifications2.MessageDao
import dao.MessageDao_Impl
import g9.x_2
import kotlin.reflect.KClass
import l9.dropFtsSyncTriggers
import l9.p_2
import p9.b_2
import p9.execSQL

@Suppress("ClassName", "UNCHECKED_CAST")
internal class PushDatabase_Impl : PushDatabase() {
  /**
   * One DAO per database, created on first use.
   */
  private val messageDaoLazy: Lazy<MessageDao> = lazy { MessageDao_Impl(this) }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out Any>, Any>): List<j9.a_2> = mutableListOf()

  override fun createOpenDelegate(): x_2 = object : x_2(1, "39d8a4aae59fec8c4d447f486f9a6dd9", "27051bf5e96a89c9d0f1dfe211d17d7c") {
    override fun createAllTables(connection: b_2) {
      // Booleans are stored as INTEGER and payload is the only nullable column; these columns must
      // match the expectations in onValidateSchema exactly.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`push_id` TEXT NOT NULL, `expiry` INTEGER NOT NULL, `read` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `payload` TEXT, `custom_data` TEXT NOT NULL, PRIMARY KEY(`push_id`))")
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // The fixed id 42 with INSERT OR REPLACE keeps a single row, overwritten on each creation.
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '39d8a4aae59fec8c4d447f486f9a6dd9')")
    }

    override fun dropAllTables(connection: b_2) {
      connection.execSQL("DROP TABLE IF EXISTS `messages`")
    }

    override fun onCreate(connection: b_2) {
    }

    override fun onOpen(connection: b_2) {
      // Starts change tracking so observers of the messages table see writes.
      internalInitInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: b_2) {
      dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: b_2) {
    }

    override fun onValidateSchema(connection: b_2): x_2.a_2 {
      // Each entry mirrors a column of the CREATE TABLE statement; changing the table without
      // updating these makes validation fail.
      val _columnsMessages: MutableMap<String, p_2.a_2> = mutableMapOf()
      _columnsMessages.put("push_id", p_2.a_2("push_id", "TEXT", true, 1, null, 1))
      _columnsMessages.put("expiry", p_2.a_2("expiry", "INTEGER", true, 0, null, 1))
      _columnsMessages.put("read", p_2.a_2("read", "INTEGER", true, 0, null, 1))
      _columnsMessages.put("visible", p_2.a_2("visible", "INTEGER", true, 0, null, 1))
      _columnsMessages.put("payload", p_2.a_2("payload", "TEXT", false, 0, null, 1))
      _columnsMessages.put("custom_data", p_2.a_2("custom_data", "TEXT", true, 0, null, 1))
      val _foreignKeysMessages: MutableSet<p_2.c_2> = mutableSetOf()
      val _indicesMessages: MutableSet<p_2.d_2> = mutableSetOf()
      val _infoMessages: p_2 = p_2("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages)
      val _existingMessages: p_2 = p_2.read(connection, "messages")
      // Any difference between the expected and the on-disk table returns false, with both
      // descriptions in the message.
      if (!_infoMessages.equals(_existingMessages)) {
        return x_2.a_2(false, """
            |messages(com.cyrolor.framework.nnnotifications.notifications.database.model.Message).
            | Expected:
            |""".trimMargin() + _infoMessages + """
            |
            | Found:
            |""".trimMargin() + _existingMessages)
      }
      return x_2.a_2(true, null)
    }
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only messages is tracked; there are no shadow or view tables.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "messages")
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _result: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    // Registers the converters that MessageDao_Impl needs.
    _result.put(MessageDao::class, MessageDao_Impl.getRequiredConverters())
    return _result
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out Any>> = mutableSetOf()

  override fun messageDao(): MessageDao = messageDaoLazy.value
}
