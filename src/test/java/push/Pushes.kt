/*
 * deliver blocks until the FCM service's handler returns, running the main looper in the meantime
 * so that any main-thread work the handler waits for can finish. notifications then reads the
 * posted list from the shadow notification manager.
 */
package push

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.norralix.android.push.fcm.SFFirebaseListenerService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.StartHarness
import kotlin.concurrent.thread

/** Hands the FCM service a message as Firebase does (on a worker thread), and reads what it posted. */
object Pushes {

    fun deliver(data: Map<String, String>) {
        shadowOf(StartHarness.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(SFFirebaseListenerService::class.java).create().get()
        val message = RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build()
        var failure: Throwable? = null
        // The handler runs on a separate thread; anything it throws is captured here and rethrown
        // below as an AssertionError.
        val worker = thread { try { service.onMessageReceived(message) } catch (t: Throwable) { failure = t } }
        val end = System.currentTimeMillis() + 30000
        // Settles the looper in 100 ms steps while the worker runs, for at most 30 seconds.
        while (worker.isAlive && System.currentTimeMillis() < end) StartHarness.settle(100)
        failure?.let { throw AssertionError("onMessageReceived threw", it) }
        // A worker still alive after 30 seconds fails the call instead of letting the test hang.
        check(!worker.isAlive) { "onMessageReceived did not return" }
    }

    fun notifications(): List<Notification> {
        val manager = StartHarness.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications
    }
}
