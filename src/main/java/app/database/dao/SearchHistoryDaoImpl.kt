package app.database.dao

import androidx.compose.foundation.w0_2
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import app.compose.SearchHistoryQuery

import com.norralix.android.database.models.SearchHistoryDatabaseItem

import lambdas.ClearSearchHistoryFunction

import app.ui.actions.TextActionCallback

import kotlin.reflect.KClass

@SuppressWarnings("unchecked", "LocalVariableName", "RedundantVisibilityModifier", "USELESS_CAST")
public class SearchHistoryDaoImpl(
  private val __db: RoomDatabase,
) : SearchHistoryDao {
  /**
   * INSERT OR REPLACE overwrites a row that clashes on a key instead of failing.
   */
  private val __insertAdapterOfSearchHistoryDatabaseItem: EntityInsertAdapter<SearchHistoryDatabaseItem> =
      object : EntityInsertAdapter<SearchHistoryDatabaseItem>() {
    // nullif(?, 0) lets an id of 0 be replaced by a generated one
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `search_history` (`id`,`search_term`) VALUES (nullif(?, 0),?)"

    // Index 1 is id and 2 is search_term, matching the column order in createQuery.
    override fun bind(statement: SQLiteStatement, entity: SearchHistoryDatabaseItem) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.searchTerm)
    }
  }

  // Writes run as non-read-only transactions, reads as read-only without a transaction
  public override suspend fun insert(database: SearchHistoryDatabaseItem): Long = performSuspending(__db, false, true,
      w0_2(15, this, database))

  /**
   * A separate write transaction from insert, so a reader between the two calls sees the untrimmed
   * table.
   */
  public override suspend fun trimSearchHistory(limit: Int) {
    performSuspending(__db, false, true, SearchHistoryCleanup(limit, 0))
  }

  public override suspend fun deleteSearchHistory(searchTerm: String) {
    performSuspending(__db, false, true, TextActionCallback(searchTerm, 1))
  }

  public override suspend fun clearSearchHistory() {
    performSuspending(__db, false, true, ClearSearchHistoryFunction(17))
  }

  public override suspend fun searchHistory(limit: Int): List<SearchHistoryDatabaseItem> =
      performSuspending(__db, true, false, SearchHistoryQuery(limit, 1))

  public companion object {
    // No type converters, since only a long and a text column are bound.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
