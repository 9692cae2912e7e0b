/*
 * Implements MessageDao on a RoomDatabase. Each method prepares its SQL, binds arguments by
 * 1-based position, steps the statement and closes it in a finally block. Writes run through
 * performBlocking inside a transaction and block the caller. The two watched queries are wrapped
 * by the invalidation tracker, so they run again whenever the messages table changes. Inserts
 * share one adapter that maps each Message field to a column and stores booleans as 0 or 1.
 */
package app.notifications2

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.cyrolor.framework.nnnotifications.notifications.database.model.Message
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "NAME_SHADOWING", "UNCHECKED_CAST")
class MessageDaoImpl(__db: RoomDatabase) : MessageDao {
    private val database: RoomDatabase = __db
    /**
     * This adapter is created once and used by both insert overloads, and its statement text comes
     * from createQuery.
     */
    private val insertionAdapter = MessageInsertionAdapter()

    override fun insert(messages: List<Message>) {
        // The arguments are isReadOnly = false and inTransaction = true, so the whole list is
        // written in one transaction.
        return performBlocking(database, false, true) { _connection ->
            insertionAdapter.insert(_connection, messages)
        }
    }

    override fun insert(message: Message) {
        return performBlocking(database, false, true) { _connection ->
            insertionAdapter.insert(_connection, message)
        }
    }

    override fun visibleMessages(now: Long): LiveData<List<Message>> {
        val _sql = "SELECT * FROM messages WHERE (? < expiry OR expiry = 0) AND visible = 1 ORDER BY expiry DESC"
        // The block runs again on a connection whenever the messages table is invalidated, and now
        // is captured here, so every re-run uses the same cutoff.
        return database.invalidationTracker.createLiveData(arrayOf("messages"), false) {
            _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, now)
                // Columns are looked up by name each time the query runs, and a missing column
                // throws.
                val _columnIndexOfPushId: Int = getColumnIndexOrThrow(_stmt, "push_id")
                val _columnIndexOfExpiry: Int = getColumnIndexOrThrow(_stmt, "expiry")
                val _columnIndexOfRead: Int = getColumnIndexOrThrow(_stmt, "read")
                val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
                val _columnIndexOfPayload: Int = getColumnIndexOrThrow(_stmt, "payload")
                val _columnIndexOfCustomData: Int = getColumnIndexOrThrow(_stmt, "custom_data")
                val _result = mutableListOf<Message>()
                while (_stmt.step()) {
                    val _item: Message
                    val _tmpPushId: String
                    _tmpPushId = _stmt.getText(_columnIndexOfPushId)
                    val _tmpExpiry: Long
                    _tmpExpiry = _stmt.getLong(_columnIndexOfExpiry)
                    val _tmpRead: Boolean
                    val _tmp: Int
                    // Booleans are stored as integers, and any nonzero value reads as true.
                    _tmp = _stmt.getLong(_columnIndexOfRead).toInt()
                    _tmpRead = _tmp != 0
                    val _tmpVisible: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfVisible).toInt()
                    _tmpVisible = _tmp_1 != 0
                    val _tmpPayload: String?
                    if (_stmt.isNull(_columnIndexOfPayload)) {
                        _tmpPayload = null
                    } else {
                        _tmpPayload = _stmt.getText(_columnIndexOfPayload)
                    }
                    val _tmpCustomData: String
                    _tmpCustomData = _stmt.getText(_columnIndexOfCustomData)
                    _item = Message(_tmpPushId,_tmpExpiry,_tmpRead,_tmpVisible,_tmpPayload,_tmpCustomData)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun unreadCount(now: Long): LiveData<Int> {
        val _sql = "SELECT COUNT(*) FROM messages WHERE (? < expiry OR expiry = 0) AND visible = 1 AND `read` = 0"
        return database.invalidationTracker.createLiveData(arrayOf("messages"), false) {
            _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, now)
                val _result: Int
                // COUNT(*) gives one row even on an empty table, so the 0 fallback applies only if
                // the statement returns no row.
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun markAsRead(pushId: String) {
        val _sql = "UPDATE messages SET `read` = 1 WHERE push_id = ?"
        return performBlocking(database, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, pushId)
                // A single step runs the update, and an unknown pushId changes no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun updatePayload(pushId: String, payload: String) {
        val _sql = "UPDATE messages SET payload=? WHERE push_id = ?"
        return performBlocking(database, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                // Binding follows the order of the placeholders: payload first, then pushId.
                _stmt.bindText(_argIndex, payload)
                _argIndex = 2
                _stmt.bindText(_argIndex, pushId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun deleteRemovedMessages(pushIds: List<String>) {
        // The SQL is rebuilt on each call because the number of placeholders depends on the list:
        // three ids give NOT IN (?,?,?), bound at positions 1 to 3.
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM messages WHERE `push_id` NOT IN (")
        val _inputSize = pushIds.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        return performBlocking(database, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                for (_item in pushIds) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun newMessages(): List<String> {
        val _sql = "SELECT push_id from messages where `read` = 0 AND visible = 1"
        // This runs read-only and outside a transaction, because it only selects.
        return performBlocking(database, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _result = mutableListOf<String>()
                while (_stmt.step()) {
                    val _item: String
                    // Column 0 is push_id, the only column selected.
                    _item = _stmt.getText(0)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun deleteExpiredMessages(now: Long) {
        // This uses != where the declared query uses <>, and SQLite treats the two the same.
        val _sql = "DELETE FROM MESSAGES WHERE (? >= expiry AND expiry != 0)"
        return performBlocking(database, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, now)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun hideMessage(pushId: String) {
        val _sql = "UPDATE MESSAGES SET visible = 0 WHERE `push_id` = ?"
        return performBlocking(database, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, pushId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Builds the INSERT OR IGNORE statement and binds one Message into it, so positions 1 to 6
     * must follow the column order in createQuery.
     */
    private class MessageInsertionAdapter() : EntityInsertAdapter<Message>() {
        protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `messages` (`push_id`,`expiry`,`read`,`visible`,`payload`,`custom_data`) VALUES (?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: Message) {
            statement.bindText(1, entity.pushId)
            statement.bindLong(2, entity.expiry)
            // read and visible are written as 1 or 0, which is what the queries test for.
            val _tmp: Int = if (entity.isRead) 1 else 0
            statement.bindLong(3, _tmp.toLong())
            val _tmp_1: Int = if (entity.isVisible) 1 else 0
            statement.bindLong(4, _tmp_1.toLong())
            val _tmpPayload: String? = entity.payload
            // A null payload is bound as SQL NULL, while the other fields are bound without null
            // checks.
            if (_tmpPayload == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpPayload)
            }
            statement.bindText(6, entity.customData)
        }
    }

    /**
     * The list is empty because every Message field here is bound directly as text, integer or
     * NULL.
     */
    public companion object {
        public val requiredConverters: List<KClass<*>>
            public get() {
                return emptyList()
            }
    }
}
