/*
 * Implements RecentlyViewedDao over a RoomDatabase, running each operation on the
 * `recently_viewed` table through performSuspending. Inserts go through one shared
 * EntityInsertAdapter that maps every entity field to a bound parameter. The delete prepares, runs
 * and closes its own statement. The trim and both reads instead hand a RecentlyViewedTrim,
 * RecentlyViewedQuery or RecentlyViewedLookup object to performSuspending as the block. Beyond the
 * database and the adapter, the class keeps no mutable state of its own.
 */
package app.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.norralix.android.database.models.RecentlyViewedDatabaseItem

import kotlin.reflect.KClass

@SuppressWarnings("unchecked", "LocalVariableName", "RedundantVisibilityModifier", "USELESS_CAST")
public class RecentlyViewedDaoImpl(
  private val __db: RoomDatabase,
) : RecentlyViewedDao {
  /**
   * Built once and reused for every insert; INSERT OR REPLACE deletes any existing row that
   * clashes on a key and writes the new one in its place, so re-inserting an existing nonzero id
   * overwrites that row.
   */
  private val __insertAdapterOfRecentlyViewedDatabaseItem: EntityInsertAdapter<RecentlyViewedDatabaseItem> =
      object : EntityInsertAdapter<RecentlyViewedDatabaseItem>() {
    // nullif(?, 0) lets an id of 0 be replaced by a generated one
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `recently_viewed` (`id`,`product_id`,`part_number`,`product_brand`,`product_sub_brand`,`product_price`,`product_was_price`,`product_was_was_price`,`product_name`,`more_colours`,`product_flag`,`product_project_earth_flag`,`image_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

    // Binds parameters 1 to 13 in the same order as the column list in createQuery, so a change to
    // one must be mirrored in the other. Nullable fields bind SQL NULL when null, and the others
    // bind their value directly.
    override fun bind(statement: SQLiteStatement, entity: RecentlyViewedDatabaseItem) {
        statement.bindLong(1, entity.id.toLong())
        // The entity's sku is stored in the product_id column, which deleteRecentlyViewed matches
        // against.
        val _tmpSku: String? = entity.sku
        if (_tmpSku == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSku)
        }
        statement.bindText(3, entity.partNumber)
        statement.bindText(4, entity.brand)
        val _tmpSubBrand: String? = entity.subBrand
        if (_tmpSubBrand == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpSubBrand)
        }
        statement.bindText(6, entity.price)
        val _tmpWasPrice: String? = entity.wasPrice
        if (_tmpWasPrice == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpWasPrice)
        }
        val _tmpWasWasPrice: String? = entity.wasWasPrice
        if (_tmpWasWasPrice == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpWasWasPrice)
        }
        statement.bindText(9, entity.name)
        // SQLite has no boolean type, so hasMoreColours is stored as an integer: true becomes 1
        // and false becomes 0.
        val _tmp: Int = if (entity.hasMoreColours) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmpDisplayFlag: String? = entity.displayFlag
        if (_tmpDisplayFlag == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpDisplayFlag)
        }
        val _tmpProjectEarthFlag: String? = entity.projectEarthFlag
        if (_tmpProjectEarthFlag == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpProjectEarthFlag)
        }
        statement.bindText(13, entity.imageId)
    }
  }

  // Writes run as non-read-only transactions, reads as read-only without a transaction
  public override suspend fun insert(item: RecentlyViewedDatabaseItem): Long = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfRecentlyViewedDatabaseItem.insertAndReturnId(_connection, item)
  }

  public override suspend fun trimRecentlyViewed(limit: Int) {
    // The trim is delegated to a RecentlyViewedTrim built from limit, run as a write like insert.
    performSuspending(__db, false, true, RecentlyViewedTrim(limit))
  }

  public override suspend fun deleteRecentlyViewed(sku: String) {
    // Removes every row whose product_id equals sku; if none match, nothing changes and no error
    // is raised.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM `recently_viewed` WHERE `product_id` = ?")
      // The finally block closes the statement even when binding or stepping throws.
      try {
        _stmt.bindText(1, sku)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The result of the RecentlyViewedQuery block is cast to the list type the interface declares.
   */
  public override suspend fun recentlyViewed(limit: Int): List<RecentlyViewedDatabaseItem> =
      performSuspending(__db, true, false, RecentlyViewedQuery(limit)) as List<RecentlyViewedDatabaseItem>

  /**
   * The read is built from sku and limit through RecentlyViewedLookup, and its result is cast to
   * the declared list type.
   */
  public override suspend fun recentlyViewedExclusion(limit: Int, sku: String):
      List<RecentlyViewedDatabaseItem> = performSuspending(__db, true,
      false, RecentlyViewedLookup(sku, limit, 0)) as List<RecentlyViewedDatabaseItem>

  public companion object {
    // Empty because every column here binds as text, a long or NULL, so no type converter is
    // needed.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
