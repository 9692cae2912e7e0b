/*
 * Defines one stored push message, used both as the Room row of `messages` and as a Jackson
 * object. In JSON, three fields go by different names (`id`, `expire`, `isRead`), and visibility,
 * payload and custom data are left out.
 */
package com.cyrolor.framework.nnnotifications.notifications.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import storage.`object`

/**
 * This table name must match the `messages` SQL and checks in PushDatabase_Impl.
 */
@Entity(tableName = "messages")
data class Message(
    @PrimaryKey
    @ColumnInfo(name = "push_id")
    @JsonProperty("id")
    val pushId: String,

    @ColumnInfo(name = "expiry")
    @JsonProperty("expire")
    val expiry: Long,

    @ColumnInfo(name = "read")
    @JsonProperty("isRead")
    val isRead: Boolean,

    @ColumnInfo(name = "visible")
    @JsonIgnore
    val isVisible: Boolean = true,

    @ColumnInfo(name = "payload")
    @JsonIgnore
    val payload: String? = null,

    @ColumnInfo(name = "custom_data")
    @JsonIgnore
    val customData: String = ""
) {
    /**
     * Set once, when the object is constructed, from `payload`, with "" used when it is null. It
     * is kept out of both the table and JSON.
     */
    @Ignore
    @JsonIgnore
    val notificationData = `object`(payload ?: "", Notification::class.java)
}
