package takeover

import androidx.fragment.app.FragmentActivity
import com.norralix.android.takeover.SFOblaDexDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** GOTO_PAGE_TAKEOVER with the page's JSON: the screen it reaches shows the takeover dialog. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PageTakeoverTest : StandInTest() {
    @Test
    fun pageTakeoverActionShowsTheTakeover() {
        val base = StubServer.start()
        StartHarness.seedReturningUser()
        // The URL inside the JSON has a scheme, but launcherIntent's scheme test is anchored at
        // the start of the string, so the whole action still goes in as the "data" extra.
        val page = """{"id":"t1","name":"Winter sale","url":"$base/u/takeover","dismissable":true,"startDate":0,"endDate":4102444800}"""

        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_PAGE_TAKEOVER::$page"))

        val shown = (screen.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("OblaDex")
        assertTrue("$shown on ${screen.name}", shown is SFOblaDexDialogFragment)
        assertEquals("Winter sale", (shown as SFOblaDexDialogFragment).page.name)
        assertEquals("$base/u/takeover", shown.page.url)
        UncaughtExceptionsPlugin.assertNone()
    }
}
