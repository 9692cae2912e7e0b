/*
 * Defines the app's Room database, its two DAO getters and the chain of schema migrations from
 * version 1 to 9, and exposes one process-wide instance. Each migration runs raw SQL, sending a
 * statement through the New Relic SQLite instrumentation when the handle is a framework
 * SQLiteDatabase and through the plain execSQL otherwise. The companion registers all eight
 * migrations with the builder so Room can step up from a stored version, and access builds the
 * database lazily on first use, after AppContextHolder holds a context.
 */
package com.norralix.android.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import app.database.dao.RecentlyViewedDao
import app.database.dao.SearchHistoryDao
import session.AppContextHolder

/**
 * Room generates the concrete subclass and the DAO implementations; callers reach it through
 * access rather than constructing it.
 */
abstract class SFDatabase: RoomDatabase() {
	abstract fun recentlyViewedDao(): RecentlyViewedDao
	abstract fun searchHistoryDao(): SearchHistoryDao

	/**
	 * Creates the 'e_tickets' table; it is dropped again by [Migration4To5].
	 */
	class Migration1To2: Migration(1, 2) {
		/**
		 * SQLiteInstrumentation.execSQL takes the framework SQLiteDatabase type, so the is-check
		 * picks the instrumented call for that type and the SupportSQLiteDatabase execSQL for any
		 * other handle; both branches run the same SQL, and every migration below repeats this
		 * pattern.
		 */
		override fun migrate(db: SupportSQLiteDatabase) {
			if (db is SQLiteDatabase) {
				// There is no IF NOT EXISTS, so this statement throws if an e_tickets table is
				// already present.
				SQLiteInstrumentation.execSQL(db, "CREATE TABLE 'e_tickets' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'order_number' TEXT, 'order_value' TEXT, 'order_delivery_address' TEXT, 'order_delivery_date' TEXT, 'order_date' TEXT, 'order_items' TEXT, 'order_action' TEXT, 'order_status' TEXT, 'hex_colour' TEXT, 'order_flag' INTEGER DEFAULT 0 NOT NULL, 'active' INTEGER DEFAULT 0 NOT NULL, 'store_id' TEXT, 'store_image' TEXT, 'store_name' TEXT, 'expiry_date' TEXT)")
			} else {
				db.execSQL("CREATE TABLE 'e_tickets' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'order_number' TEXT, 'order_value' TEXT, 'order_delivery_address' TEXT, 'order_delivery_date' TEXT, 'order_date' TEXT, 'order_items' TEXT, 'order_action' TEXT, 'order_status' TEXT, 'hex_colour' TEXT, 'order_flag' INTEGER DEFAULT 0 NOT NULL, 'active' INTEGER DEFAULT 0 NOT NULL, 'store_id' TEXT, 'store_image' TEXT, 'store_name' TEXT, 'expiry_date' TEXT)")
			}
		}
	}

	/**
	 * Creates the search history, recently viewed, follow, swipe-to-like and basket tables,
	 * and drops the old 'active_orders' and 'active_order_product_details' tables.
	 */
	class Migration2To3: Migration(2, 3) {
		/**
		 * The statements run one after another; if one throws, the rest are skipped and the
		 * exception leaves migrate.
		 */
		override fun migrate(db: SupportSQLiteDatabase) {
			if (db is SQLiteDatabase) {
				SQLiteInstrumentation.execSQL(db, "CREATE TABLE 'search_history' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'search_term' TEXT NOT NULL)")
			} else {
				db.execSQL("CREATE TABLE 'search_history' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'search_term' TEXT NOT NULL)")
			}

			if (db is SQLiteDatabase) {
				SQLiteInstrumentation.execSQL(db, "CREATE TABLE 'recently_viewed' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'product_id' TEXT, 'part_number' TEXT NOT NULL, 'product_brand' TEXT NOT NULL, 'product_price' TEXT NOT NULL, 'product_name' TEXT NOT NULL, 'more_colours' INTEGER DEFAULT 0 NOT NULL, 'product_flag' TEXT, 'image_id' TEXT NOT NULL)")
			} else {
				db.execSQL("CREATE TABLE 'recently_viewed' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'product_id' TEXT, 'part_number' TEXT NOT NULL, 'product_brand' TEXT NOT NULL, 'product_price' TEXT NOT NULL, 'product_name' TEXT NOT NULL, 'more_colours' INTEGER DEFAULT 0 NOT NULL, 'product_flag' TEXT, 'image_id' TEXT NOT NULL)")
			}

			if (db is SQLiteDatabase) {
				SQLiteInstrumentation.execSQL(db, "CREATE TABLE 'follow_brands' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'follow_brands_id' TEXT NOT NULL, 'follow_brands_name' TEXT NOT NULL, 'follow_brands_action' TEXT, 'follow_brands_categories' TEXT NOT NULL, 'follow_brands_genders' TEXT NOT NULL)")
			} else {
				db.execSQL("CREATE TABLE 'follow_brands' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'follow_brands_id' TEXT NOT NULL, 'follow_brands_name' TEXT NOT NULL, 'follow_brands_action' TEXT, 'follow_brands_categories' TEXT NOT NULL, 'follow_brands_genders' TEXT NOT NULL)")
			}

			if (db is SQLiteDatabase) {
				SQLiteInstrumentation.execSQL(db, "CREATE TABLE 'follow_categories' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'follow_categories_id' TEXT NOT NULL, 'follow_categories_path' TEXT NOT NULL, 'follow_categories_action' TEXT NOT NULL, 'follow_categories_level' TEXT NOT NULL)")
			} else {
				db.execSQL("CREATE TABLE 'follow_categories' ('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'follow_categories_id' TEXT NOT NULL, 'follow_categories_path' TEXT NOT NULL, 'follow_categories_action' TEXT NOT NULL, 'follow_categories_level' TEXT NOT NULL)")
			}

			if (db is SQLiteDatabase) {
				// The composite key allows a part number once per selected colour, so inserting
				// the same pair twice violates the key.
				SQLiteInstrumentation.execSQL(db, "CREATE TABLE 'swipe_to_like_discarded' ('part_number' TEXT NOT NULL, 'selected_colour' TEXT NOT NULL, PRIMARY KEY ('part_number', 'selected_colour'))")
			} else {
				db.execSQL("CREATE TABLE 'swipe_to_like_discarded' ('part_number' TEXT NOT NULL, 'selected_colour' TEXT NOT NULL, PRIMARY KEY ('part_number', 'selected_colour'))")
			}

			if (db is SQLiteDatabase) {
				// product_id is the text primary key, so each product id holds at most one basket
				// row.
				SQLiteInstrumentation.execSQL(db, "CREATE TABLE 'btb_basket' ('product_id' TEXT PRIMARY KEY NOT NULL, 'part_number' TEXT NOT NULL, 'colour' TEXT NOT NULL, 'size' TEXT NOT NULL, 'quantity' INTEGER NOT NULL, 'personal_message_text' TEXT NOT NULL, 'personal_message_font' TEXT NOT NULL, 'personal_message_colour' TEXT NOT NULL, 'gift_message_text' TEXT NOT NULL)")
			} else {
				db.execSQL("CREATE TABLE 'btb_basket' ('product_id' TEXT PRIMARY KEY NOT NULL, 'part_number' TEXT NOT NULL, 'colour' TEXT NOT NULL, 'size' TEXT NOT NULL, 'quantity' INTEGER NOT NULL, 'personal_message_text' TEXT NOT NULL, 'personal_message_font' TEXT NOT NULL, 'personal_message_colour' TEXT NOT NULL, 'gift_message_text' TEXT NOT NULL)")
			}

			if (db is SQLiteDatabase) {
				// IF EXISTS lets the drop succeed on databases where the table was never created.
				SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS 'active_orders'")
			} else {
				db.execSQL("DROP TABLE IF EXISTS 'active_orders'")
			}

			if (db is SQLiteDatabase) {
				SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS 'active_order_product_details'")
			} else {
				db.execSQL("DROP TABLE IF EXISTS 'active_order_product_details'")
			}
		}
	}

	class Migration3To4: Migration(3, 4) {
		/**
		 * Removes the table Migration2To3 created, so a database upgraded from 2 through 4 creates
		 * it and drops it again.
		 */
		override fun migrate(db: SupportSQLiteDatabase) {
			if (db is SQLiteDatabase) {
				SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS 'swipe_to_like_discarded'")
			} else {
				db.execSQL("DROP TABLE IF EXISTS 'swipe_to_like_discarded'")
			}
		}
	}

	class Migration4To5: Migration(4, 5) {
		override fun migrate(db: SupportSQLiteDatabase) {
			if (db is SQLiteDatabase) {
				SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS 'e_tickets'")
			} else {
				db.execSQL("DROP TABLE IF EXISTS 'e_tickets'")
			}

			if (db is SQLiteDatabase) {
				// SQLite adds one column per ALTER TABLE statement, hence three statements; the
				// new columns are nullable TEXT with no default, so existing recently_viewed rows
				// read NULL for them.
				SQLiteInstrumentation.execSQL(db, "ALTER TABLE 'recently_viewed' ADD 'product_was_price' TEXT")
			} else {
				db.execSQL("ALTER TABLE 'recently_viewed' ADD 'product_was_price' TEXT")
			}

			if (db is SQLiteDatabase) {
				SQLiteInstrumentation.execSQL(db, "ALTER TABLE 'recently_viewed' ADD 'product_was_was_price' TEXT")
			} else {
				db.execSQL("ALTER TABLE 'recently_viewed' ADD 'product_was_was_price' TEXT")
			}

			if (db is SQLiteDatabase) {
				SQLiteInstrumentation.execSQL(db, "ALTER TABLE 'recently_viewed' ADD 'product_project_earth_flag' TEXT")
			} else {
				db.execSQL("ALTER TABLE 'recently_viewed' ADD 'product_project_earth_flag' TEXT")
			}
		}
	}

	class Migration5To6: Migration(5, 6) {
		override fun migrate(db: SupportSQLiteDatabase) {
			if (db is SQLiteDatabase) {
				// No migration here creates wishlist, and IF EXISTS keeps this step from failing
				// when the table is absent.
				SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS 'wishlist'")
			} else {
				db.execSQL("DROP TABLE IF EXISTS 'wishlist'")
			}
		}
	}

	class Migration6To7: Migration(6, 7) {
		override fun migrate(db: SupportSQLiteDatabase) {
			if (db is SQLiteDatabase) {
				// Drops both follow tables that Migration2To3 created.
				SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS 'follow_brands'")
			} else {
				db.execSQL("DROP TABLE IF EXISTS 'follow_brands'")
			}

			if (db is SQLiteDatabase) {
				SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS 'follow_categories'")
			} else {
				db.execSQL("DROP TABLE IF EXISTS 'follow_categories'")
			}
		}
	}

	class Migration7To8: Migration(7, 8) {
		override fun migrate(db: SupportSQLiteDatabase) {
			if (db is SQLiteDatabase) {
				// After this step, of the tables Migration2To3 created, only search_history and
				// recently_viewed remain, matching the two DAO getters.
				SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS 'btb_basket'")
			} else {
				db.execSQL("DROP TABLE IF EXISTS 'btb_basket'")
			}
		}
	}

	class Migration8To9: Migration(8, 9) {
		override fun migrate(db: SupportSQLiteDatabase) {
			if (db is SQLiteDatabase) {
				// Another nullable TEXT column, so rows saved before this step hold NULL in
				// product_sub_brand.
				SQLiteInstrumentation.execSQL(db, "ALTER TABLE 'recently_viewed' ADD 'product_sub_brand' TEXT")
			} else {
				db.execSQL("ALTER TABLE 'recently_viewed' ADD 'product_sub_brand' TEXT")
			}
		}
	}

	companion object {
		/**
		 * One migration per schema version step.
		 */
		val MIGRATION_1_2 = Migration1To2()
		val MIGRATION_2_3 = Migration2To3()
		val MIGRATION_3_4 = Migration3To4()
		val MIGRATION_4_5 = Migration4To5()
		val MIGRATION_5_6 = Migration5To6()
		val MIGRATION_6_7 = Migration6To7()
		val MIGRATION_7_8 = Migration7To8()
		val MIGRATION_8_9 = Migration8To9()

		/**
		 * lazy is synchronized by default, so there is only one instance per process. The Context
		 * is the application context held by AppContextHolder, which must be set before first access.
		 */
		private val instance = lazy {
			// build() does not open the file, so migrations run when the database is first opened,
			// for example by the first DAO query. Room chains the registered steps by their start
			// and end versions, so a database stored at version 5 runs MIGRATION_5_6, then 6_7,
			// 7_8 and 8_9 when opened at version 9.
			Room.databaseBuilder(
				AppContextHolder.context,
					SFDatabase::class.java,
					"app_database"
				)
				.addMigrations(
					MIGRATION_1_2,
					MIGRATION_2_3,
					MIGRATION_3_4,
					MIGRATION_4_5,
					MIGRATION_5_6,
					MIGRATION_6_7,
					MIGRATION_7_8,
					MIGRATION_8_9
				)
				.build()
		}

		/**
		 * Every read returns the same instance; the first read anywhere runs the builder and reads
		 * AppContextHolder.context.
		 */
		val access get() = instance.value
	}
}
