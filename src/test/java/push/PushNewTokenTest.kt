package push

import com.norralix.android.push.fcm.SFFirebaseListenerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * A new FCM token: the service registers the device again with the stand-in
 * (RegisterDevice), which keeps the registration. With push not chosen yet the
 * device registers for the inbox only.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PushNewTokenTest : StandInTest() {
    @Test
    fun aNewTokenRegistersTheDevice() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StartHarness.launch()
        val kept = StubServer.backend().misc.pushRegistrations
        val before = kept.size

        Robolectric.buildService(SFFirebaseListenerService::class.java).create().get().onNewToken("token-2")
        assertTrue(StubServer.requests().toString(), Ui.waitFor { kept.size > before })

        val registration = kept.last()
        assertEquals("INBOXONLY", registration["regID"])
        assertEquals(StartHarness.application.packageName, registration["package"])
        UncaughtExceptionsPlugin.assertNone()
    }
}
