/*
 * Delivers a push that has an id and a message but no data entry. It then launches the intent
 * saved in the notification's content PendingIntent and expects the inbox activity.
 */
package push

import com.norralix.android.push.inbox.InboxActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** A push with a message and no action: a tap opens the inbox (NotificationIntents' fallback). */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PushWithoutActionTest : StandInTest() {
    @Test
    fun tapOnAPushWithoutAnActionOpensTheInbox() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StartHarness.launch()

        Pushes.deliver(mapOf("id" to "m1", "message" to "Something new for you"))

        // savedIntent is the intent the PendingIntent wraps, so launching it stands in for a tap
        // on the notification.
        val screen = StartHarness.launch(shadowOf(Pushes.notifications().single().contentIntent).savedIntent)
        assertEquals(InboxActivity::class.java.name, screen.name)
        UncaughtExceptionsPlugin.assertNone()
    }
}
