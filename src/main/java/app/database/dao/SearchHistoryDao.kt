/*
 * Declares the suspend operations on saved search terms: insert, trim to a limit, delete one term,
 * clear all, and read the latest.
 */
package app.database.dao

import com.norralix.android.database.models.SearchHistoryDatabaseItem

interface SearchHistoryDao {

    suspend fun insert(item: SearchHistoryDatabaseItem): Long

    suspend fun trimSearchHistory(limit: Int)

    suspend fun deleteSearchHistory(searchTerm: String)

    suspend fun clearSearchHistory()

    suspend fun searchHistory(limit: Int): List<SearchHistoryDatabaseItem>

}
