package settingsscreen

import com.norralix.android.settings.SettingsActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Settings (GOTO_SETTINGS) for a returning user who is not signed in: the rows of the stand-in's
 * layout meant for everyone show, the signed-in-only rows (address book) do not.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingsTest : StandInTest() {
    @Test
    fun theLayoutsRowsShowForASignedOutUser() {
        val activity = StartHarness.open("NN4MSF::GOTO_SETTINGS", SettingsActivity::class)
        val texts = { SettingsUi.texts(activity) }
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { NNSettingsString("SettingsRowRegionTitle") in texts() })
        assertFalse(texts().toString(), NNSettingsString("SettingsRowAddressBookTitle") in texts())
        assertTrue(StubServer.requests().any { it.startsWith("GET /api/SettingsJsonRemote") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
