/*
 * Opens the communication preferences screen for a signed-in user against the stub backend. It
 * checks that the notify-me label appears, that a GetPushPreferences request was made, and that no
 * download error text is shown.
 */
package profile

import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity
import start.SignedInUser
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** Communication preferences (GOTO_COMMUNICATION_PREFERENCES): the push preferences from the stand-in, with no download error. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CommunicationPreferencesTest : StandInTest() {
    @Test
    fun thePushPreferencesAreLoaded() {
        StubServer.start()
        SignedInUser.seed()

        val activity = StartHarness.open("NN4MSF::GOTO_COMMUNICATION_PREFERENCES", CommunicationPreferencesActivity::class)
        // The wait result is kept and asserted after the texts are read, so a failure message
        // lists what was on screen.
        val shown = Ui.waitFor { NNSettingsString("CommunicationPreferencesNotifyMeLabel") in StartHarness.texts(activity) }
        val texts = StartHarness.texts(activity)
        assertTrue(texts.toString(), shown)
        assertTrue(StubServer.requests().any { it.startsWith("GET /api/GetPushPreferences") })
        // The error text is looked up through the settings strings, the same way as the label.
        assertFalse(texts.toString(), NNSettingsString("PushPreferencesDownloadErrorMessage") in texts)
        UncaughtExceptionsPlugin.assertNone()
    }
}
