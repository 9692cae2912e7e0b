/*
 * Holds one Room database named "push-notifications" with a single Message table, built on first
 * use and shared by every caller through `instance` or `getInstance()`. Callers query it only
 * through `messageDao()`.
 */
package com.cyrolor.framework.nnnotifications.notifications.database

import androidx.room.Database
import androidx.room.Room
import com.cyrolor.framework.nnnotifications.notifications.database.model.Message
import app.notifications2.MessageDao
import androidx.room.RoomDatabase
import session.AppContextHolder

@Database(version = 1, entities = [Message::class], autoMigrations = [])
internal abstract class PushDatabase : RoomDatabase() {
    abstract fun messageDao(): MessageDao

    companion object {
        /**
         * The database is built on the first read of `instance`, so `AppContextHolder` must return
         * a context by then; Kotlin's default `lazy` is synchronized, so concurrent first reads
         * build it once.
         */
        private val instanceLazy: Lazy<PushDatabase> = lazy { Room.databaseBuilder(AppContextHolder.getInstance(), PushDatabase::class.java, "push-notifications").build() }
        val instance: PushDatabase
            @JvmName("getDatabase") get() = instanceLazy.value

        @JvmStatic
        fun getInstance(): PushDatabase = instance
    }
}
