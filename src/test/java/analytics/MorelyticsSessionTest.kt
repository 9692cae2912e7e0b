package analytics

import com.norralix.android.stores.StoresActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * A start that opens a screen: Morelytics registers the device, starts a session and posts the
 * journey on that session to the stand-in's Morelytics routes.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MorelyticsSessionTest : StandInTest() {
    @Test
    fun startPostsDeviceSessionAndJourney() {
        StartHarness.open("NN4MSF::GOTO_STORES", StoresActivity::class)
        val requests = StubServer.requests()
        assertTrue(requests.toString(), "POST /device/register" in requests && "POST /session/start" in requests)
        val session = requests.first { it.startsWith("POST /session/update/") }.substringAfterLast('/')
        assertTrue(requests.toString(), "POST /journey/$session" in requests)
        UncaughtExceptionsPlugin.assertNone()
    }
}
