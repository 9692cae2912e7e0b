/*
 * Maps one saved search term in search_history, and an id of 0 lets SQLite assign the key on
 * insert.
 */
package com.norralix.android.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_history")
data class SearchHistoryDatabaseItem(

    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo("search_term")
    val searchTerm: String
)
