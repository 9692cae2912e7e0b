/*
 * Customises the shared push service. It keeps the data Bundle of the notification being built and
 * turns buttons of the types NotificationButtonPROMO_CODE and NotificationButtonADD_TO_CALENDAR
 * into broadcasts that carry that Bundle and the button itself. All other buttons go to the base
 * class, which also gets this class's startup intent and icons.
 */
package com.norralix.android.push.fcm

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification
import com.cyrolor.framework.nnnotifications.notifications.database.model.NotificationButton
import com.norralix.android.R
import com.norralix.android.startup.SFStartupActivity
import androidx.core.app.NotificationCompat
import app.notifications3.PushNotificationService

/**
 *  FCM VERSION
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class SFFirebaseListenerService: PushNotificationService() {

    /**
     * Holds the Bundle last passed to buildNotification. Button intents copy their extras from
     * here rather than from their own data argument.
     */
    private var notificationData: Bundle? = null

    override fun buildNotification(notification: Notification, message: String, data: Bundle): NotificationCompat.Builder {
        // Stored before delegating, so any button intents created while the base class builds this
        // notification see this notification's data.
        notificationData = data
        return super.buildNotification(notification, message, data)
    }
    override fun createButtonPendingIntent(notificationId: Int, button: NotificationButton, data: Bundle): PendingIntent {

        // Only these two exact type strings get a custom broadcast. Any other type, including
        // null, falls through to the base implementation.
        if(button.type == "NotificationButtonPROMO_CODE" || button.type == "NotificationButtonADD_TO_CALENDAR") {

            Intent().apply {
                // The action is the button type itself, so a receiver can tell the two kinds apart
                // by action alone.
                action = button.type

                // If no notification has been built yet, the intent carries no copied extras, only
                // the button.
                notificationData?.let {
                    this.putExtras(it)
                }

                // Receivers read the tapped button back from this key.
                putExtra(EXTRA_BUTTON, button)
                // Limits delivery of the broadcast to receivers inside this app's own package.
                setPackage(packageName)

                // Buttons of one type share this action but each notification has its own request
                // code, so FLAG_UPDATE_CURRENT only replaces the extras of the same notification.
                return PendingIntent.getBroadcast(
                    this@SFFirebaseListenerService.applicationContext,
                    notificationId, this,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        }

        return super.createButtonPendingIntent(notificationId, button, data)
    }

    override fun createStartupIntent() = Intent(applicationContext, SFStartupActivity::class.java)
    override val smallIcon = R.drawable.ic_stat_notifications
    override val largeIcon = R.mipmap.ic_launcher

    companion object {
        const val EXTRA_BUTTON = "EXTRA_BUTTON"
        const val EXTRA_REQUEST_CODE = 12345
    }
}
