package profile

import org.junit.After
import start.SignedInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** Communication preferences (GOTO_COMMUNICATION_PREFERENCES): the push preferences from the stand-in, with no download error. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CommunicationPreferencesTest {
    @After fun stop() = StubServer.stop()

    @Test
    fun thePushPreferencesAreLoaded() {
        StubServer.start()
        StartHarness.seedReturningUser()
        SignedInUser.seed()

        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_COMMUNICATION_PREFERENCES"))

        assertEquals("com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity", screen.name)
        val activity = screen.activity!!
        val shown = Ui.waitFor { NNSettingsString("CommunicationPreferencesNotifyMeLabel") in StartHarness.texts(activity) }
        val texts = StartHarness.texts(activity)
        assertTrue(texts.toString(), shown)
        assertTrue(StubServer.requests().any { it.startsWith("GET /api/GetPushPreferences") })
        assertFalse(texts.toString(), NNSettingsString("PushPreferencesDownloadErrorMessage") in texts)
        assertTrue(UncaughtExceptionsPlugin.CRASHES.toString(), UncaughtExceptionsPlugin.CRASHES.isEmpty())
    }
}
