package push

import android.app.Notification
import com.norralix.android.stores.StoresActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * A push with an id and an action: the service fetches the message from the stand-in's inbox and
 * shows it; a tap opens the launcher, which follows the push's action.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PushWithActionTest : StandInTest() {
    @Test
    fun tapOnAPushWithAnActionOpensItsScreen() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StartHarness.launch()

        Pushes.deliver(mapOf("id" to "m2", "message" to "Late opening tonight", "data" to "NN4MSF::GOTO_STORES"))

        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("GET /push/messages/m2?device=") })
        val shown = Pushes.notifications().single()
        assertEquals("Visit us in store", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Late opening tonight", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val screen = StartHarness.launch(shadowOf(shown.contentIntent).savedIntent)
        assertEquals(StoresActivity::class.java.name, screen.name)
        UncaughtExceptionsPlugin.assertNone()
    }
}
