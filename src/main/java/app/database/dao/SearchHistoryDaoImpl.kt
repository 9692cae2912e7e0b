/*
 * Implements SearchHistoryDao on the `search_history` table, running each call through
 * performSuspending against the RoomDatabase. Inserts use a shared EntityInsertAdapter, and the
 * trim hands a SearchHistoryCleanup to performSuspending. The deletes and the read prepare, run
 * and close their own statements. The read maps each result row back into a
 * SearchHistoryDatabaseItem by column index.
 */
package app.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.norralix.android.database.models.SearchHistoryDatabaseItem

import kotlin.reflect.KClass

@SuppressWarnings("unchecked", "LocalVariableName", "RedundantVisibilityModifier", "USELESS_CAST")
public class SearchHistoryDaoImpl(
  private val __db: RoomDatabase,
) : SearchHistoryDao {
  /**
   * INSERT OR REPLACE overwrites any row whose key matches the bound values, so re-inserting an
   * item with an existing nonzero id replaces its search term.
   */
  private val __insertAdapterOfSearchHistoryDatabaseItem: EntityInsertAdapter<SearchHistoryDatabaseItem> =
      object : EntityInsertAdapter<SearchHistoryDatabaseItem>() {
    // nullif(?, 0) lets an id of 0 be replaced by a generated one
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `search_history` (`id`,`search_term`) VALUES (nullif(?, 0),?)"

    override fun bind(statement: SQLiteStatement, entity: SearchHistoryDatabaseItem) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.searchTerm)
    }
  }

  // Writes run as non-read-only transactions, reads as read-only without a transaction
  public override suspend fun insert(item: SearchHistoryDatabaseItem): Long = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfSearchHistoryDatabaseItem.insertAndReturnId(_connection, item)
  }

  public override suspend fun trimSearchHistory(limit: Int) {
    // The trim is delegated to a SearchHistoryCleanup built from limit and 0, run as a write.
    performSuspending(__db, false, true, SearchHistoryCleanup(limit, 0))
  }

  public override suspend fun deleteSearchHistory(searchTerm: String) {
    // Deletes every row holding exactly this search term, so duplicate entries are all removed at
    // once; if none match, nothing changes.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM `search_history` WHERE `search_term` = ?")
      try {
        _stmt.bindText(1, searchTerm)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearSearchHistory() {
    // A single step runs the unconditional DELETE, which empties the table.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM `search_history`")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun searchHistory(limit: Int): List<SearchHistoryDatabaseItem> =
      performSuspending(__db, true, false) { _connection ->
      // Newest first, like the trim: the highest ids are the latest searches.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM `search_history` ORDER BY `id` DESC LIMIT ?")
      try {
        // LIMIT comes from limit: with ids 1 to 5 stored and limit 3, the rows come back as ids 5,
        // 4 and 3.
        _stmt.bindLong(1, limit.toLong())
        // Column positions are looked up once before the loop; a missing column throws instead of
        // reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSearchTerm: Int = getColumnIndexOrThrow(_stmt, "search_term")
        val _result: MutableList<SearchHistoryDatabaseItem> = mutableListOf()
        while (_stmt.step()) {
          // Each row becomes one item, with id read as a Long and narrowed by toInt.
          _result.add(SearchHistoryDatabaseItem(_stmt.getLong(_columnIndexOfId).toInt(), _stmt.getText(_columnIndexOfSearchTerm)))
        }
        // An empty table yields an empty list, not null.
        _result
      } finally {
        _stmt.close()
      }
    }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
