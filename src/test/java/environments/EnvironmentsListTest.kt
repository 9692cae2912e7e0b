package environments

import app.env.EnvironmentSettings
import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity
import com.cyrolor.framework.nnsettings.qa.model.Environments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** GOTO_ENVIRONMENTS: the picker lists the stand-in's environments and takes the production one as current. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EnvironmentsListTest : StandInTest() {
    @Test
    fun environmentsActionListsTheEnvironments() {
        val activity = StartHarness.open("NN4MSF::GOTO_ENVIRONMENTS", EnvironmentsActivity::class)
        // waitFor's result is not asserted, so a timeout shows up as a failed comparison of the
        // names below.
        Ui.waitFor { activity.environmentSpinner.adapter?.count == 3 }
        val names = (0 until activity.environmentSpinner.adapter.count)
            .map { (activity.environmentSpinner.adapter.getItem(it) as Environments.Environment).environmentName }
        // The order matters: the prompt comes first, so the real environments sit at indexes 1 and
        // 2.
        assertEquals(listOf("Select an Environment", "Stand-in", "UAT"), names)
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("GET /settings/environments.php") })
        // The current id is stub, not uat, since no environment was picked.
        assertEquals("stub", EnvironmentSettings.getEnvironmentId())
        UncaughtExceptionsPlugin.assertNone()
    }
}
