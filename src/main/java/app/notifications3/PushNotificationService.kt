package app.notifications3

import android.Manifest
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.imageloader.loadBitmap
import logging.Logger
import app.push.PushNotifications
import app.push2.MessageRepository
import settings.NNSettingsBool
import settings.NNSettingsString
import app.util2.orZero
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification
import com.cyrolor.framework.nnnotifications.notifications.database.model.NotificationButton
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import storage.`object`
import storage.string

@Instrumented
abstract class PushNotificationService : FirebaseMessagingService() {

    /**
     * Channel ID which to post notifications on. This is required on APIs 26+.
     */
    open val channelId: String = "inbox"
    open val channelName: String = NNSettingsString("NotificationChannelName", "Inbox")

    /**
     * @return Resource ID to use as notification large icon
     */
    @get:DrawableRes
    abstract val largeIcon: Int

    /**
     * @return Resource ID to use a small icon
     */
    @get:DrawableRes
    abstract val smallIcon: Int

    abstract fun createStartupIntent(): Intent

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Logger.instance.d(null, "Received $remoteMessage")

        // Blocks the messaging thread until the notification is shown and the message refresh has
        // finished.
        runBlocking {
            // The fulldata payload is used first, then a fetch by id; if both give nothing, no
            // notification is shown.
            val notification = `object`(remoteMessage.data["fulldata"] ?: "", Notification::class.java)
                ?: //We didn't get the full data with the push message, so pull message data from the API
                MessageRepository.getInstance().loadNotification(
                    remoteMessage.data["id"] ?: "")
                ?: //Failed to get message, can't display the notification.
                return@runBlocking

            val data = Bundle()
            remoteMessage.data.asIterable().forEach { (key, value) ->
                data.putString(key, value)
            }
            // Replaces any incoming fulldata with the resolved notification, so tap intents carry
            // it even when it came from the API.
            data.putString("fulldata", string(notification))

            val notificationManager = NotificationManagerCompat.from(this@PushNotificationService)

            // A message field in the push takes priority over the notification's own text.
            val message = remoteMessage.data["message"] ?: notification.message

            // Creating a channel whose id already exists does not duplicate it; the system only
            // updates its name.
            createNotificationChannel(notificationManager)

            val notificationBuilder = buildNotification(notification, message, data)

            displayNotification(notification, notificationBuilder, notificationManager)

            // Waits for the refresh job when one is returned, so it ends before onMessageReceived
            // returns.
            MessageRepository.getInstance().retrieveRemoteMessages()?.join()
        }
    }

    /**
     * Creates a notification channel required for notifications on APIs 26+.
     */
    open fun createNotificationChannel(notificationManager: NotificationManagerCompat) {
        //Create a channel in the system which to place notification on.
        notificationManager.createNotificationChannel(NotificationChannel(channelId,
            channelName,
            NotificationManagerCompat.IMPORTANCE_DEFAULT))
    }

    open suspend fun displayNotification(
        notification: Notification,
        notificationBuilder: NotificationCompat.Builder,
        notificationManager: NotificationManagerCompat
    ) {
        // From API 33, posting needs the runtime POST_NOTIFICATIONS grant; without it the
        // notification is silently dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }

        //If we don't have an image to display then just show notification and we're done.
        if (notification.imageUrl.isBlank()) {
            // Notify and both PendingIntents use this same id, so a later push with the same id
            // replaces the earlier notification.
            notificationManager.notify(notification.id.toIntOrNull().orZero(), notificationBuilder.build())
            return
        }

        //We have an image to display so load it then add a big picture to the notification builder
        // before notifying the OS.
        val imageDownload = loadBitmap(notification.imageUrl)
        // If the image fails to load, the big text style from buildNotification stays and the
        // notification still shows.
        imageDownload?.let {
            notificationBuilder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(it)
            )
        }

        //Show the notification.
        notificationManager.notify(notification.id.toIntOrNull().orZero(), notificationBuilder.build())
    }

    open fun buildNotification(
        notification: Notification,
        message: String,
        data: Bundle
    ): NotificationCompat.Builder {
        var intent = createStartupIntent().putExtras(data)
        // NEW_TASK lets a service context start the activity; CLEAR_TOP removes activities above
        // an existing instance.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

        //Create an intent to be triggered when the notification is tapped
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            notification.id.toIntOrNull().orZero(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        //Configure the notification display options
        val lights = if (NNSettingsBool("NotificationLights")) NotificationCompat.DEFAULT_LIGHTS else 0
        val sound = if (NNSettingsBool("NotificationSound")) NotificationCompat.DEFAULT_SOUND else 0
        val vibration = if (NNSettingsBool("NotificationVibration")) NotificationCompat.DEFAULT_VIBRATE else 0
        // Each enabled setting adds its default flag; with all three off this is 0.
        val options = lights or sound or vibration

        //Setup builder to create the notification with a title, icons and display options
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentText(message)
            .setContentTitle(notification.title)
            .setTicker(notification.title)
            .setContentIntent(pendingIntent)
            .setSmallIcon(smallIcon)
            .setLargeIcon(BitmapFactoryInstrumentation.decodeResource(resources, largeIcon))
            .setWhen(System.currentTimeMillis())
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setTimeoutAfter(TimeUnit.SECONDS.toMillis(notification.expiry) - System.currentTimeMillis())
            .setDefaults(options)

        //Cycle through all of the actions for the message and add each as buttons to the notification.
        notification.buttons.forEach { button ->
            notificationBuilder.addAction(0, button.label, createButtonPendingIntent(notification.id.toIntOrNull().orZero(), button, data))
        }

        // The timeout is expiry, taken as epoch seconds, minus now in ms: an expiry 60 s ahead
        // gives 60000.
        return notificationBuilder
    }

    open fun createButtonPendingIntent(notificationId: Int, button: NotificationButton, data: Bundle): PendingIntent {
        val intent = createStartupIntent()
        // PendingIntents with the same request code are matched on action but not extras, so the
        // button type keeps buttons of different types apart.
        intent.action = button.type
        intent.putExtra("EXTRA_BUTTON", button)
        intent.putExtras(data)
        return PendingIntent.getActivity(
            applicationContext,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Posted only after refreshRegistration returns, so subscribers hear of the token after
        // that call.
        PushNotifications.instance.refreshRegistration(true)
        EventBus.getDefault().post(TokenRefreshedEvent())
    }
}
