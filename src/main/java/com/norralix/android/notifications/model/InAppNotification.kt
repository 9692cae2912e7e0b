/*
 * Holds one in-app notification's type, icon, text and timestamp; only timestamp is mutable.
 */
package com.norralix.android.notifications.model

data class InAppNotification(val notificationType: InAppNotificationType,
                             val iconResId: Int,
                             val notificationText: String,
                             var timestamp: Long)
