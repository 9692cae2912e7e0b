package com.cyrolor.framework.nnnotifications.notifications.database.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import app.push2.MessageRepository
import java.util.concurrent.TimeUnit

/**
 * Basic Notification object representing notification payloads.
 */
data class Notification(
    @JsonProperty("ID") val id: String,
    @JsonProperty("Message") val message: String,
    @JsonProperty("Expiry") val expiry: Long,
    @JsonProperty("Received") val received: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
    @JsonProperty("Title") val title: String?,

    @JsonProperty("Data") val action: String?,
    @JsonProperty("Category") val category: String?,
    @JsonProperty("Template") val template: String?,
    @JsonProperty("ImageURL") val imageUrl: String,

    @JsonProperty("buttons") val buttons: List<NotificationButton> = listOf(),
    @JsonProperty("Custom") val custom: Map<String, String> = mapOf(),

    @JsonIgnore val read: Boolean = false,
) {
    /**
     * Mark this Notification object as hidden.
     */
    fun hideNotification() = MessageRepository.instance.hideNotification(id)
}
