/*
 * Declares the suspend operations on stored recently viewed products: inserting one, trimming to a
 * limit, deleting by SKU, and reading up to a limit with or without one SKU.
 */
package app.database.dao

import com.norralix.android.database.models.RecentlyViewedDatabaseItem

interface RecentlyViewedDao {

    suspend fun insert(item: RecentlyViewedDatabaseItem): Long

    suspend fun trimRecentlyViewed(limit: Int)

    suspend fun deleteRecentlyViewed(sku: String)

    suspend fun recentlyViewed(limit: Int): List<RecentlyViewedDatabaseItem>

    suspend fun recentlyViewedExclusion(limit: Int, sku: String): List<RecentlyViewedDatabaseItem>

}
