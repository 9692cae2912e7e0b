/*
 * Builds the expected row titles from the stub's own account.json profile sections, so the test
 * follows the layout data. It then opens the profile screen and checks that every title, looked up
 * as a settings string, is shown along with the greeting. The data file path is relative, so it is
 * resolved against the working directory.
 */
package profile

import com.norralix.android.profile.ProfileActivity
import org.json.JSONObject
import start.SignedInUser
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
import java.io.File

/** Profile (GOTO_PROFILE): every row of the stand-in's profile layout, by its settings title, and the greeting of the signed-in user. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileTest : StandInTest() {
    @Test
    fun theProfileShowsTheLayoutsRows() {
        StubServer.start()
        val user = SignedInUser.seed()
        val sections = JSONObject(File("stubs/backend/data/account.json").readText()).getJSONObject("profile").getJSONArray("sections")
        // flatMap joins the rows of all sections into one ordered list; two sections of 3 and 2
        // rows give 5 keys.
        val titleKeys = (0 until sections.length()).flatMap { i ->
            val rows = sections.getJSONObject(i).getJSONArray("rows")
            (0 until rows.length()).map { rows.getJSONObject(it).getString("titleKey") }
        }

        val activity = StartHarness.open("NN4MSF::GOTO_PROFILE", ProfileActivity::class)
        // The wait is for the last title only; once it shows, all titles are checked together on
        // one read of the texts.
        val shown = Ui.waitFor { NNSettingsString(titleKeys.last()) in StartHarness.texts(activity) }
        val texts = StartHarness.texts(activity)
        assertTrue(texts.toString(), shown)
        assertTrue(texts.toString(), titleKeys.all { NNSettingsString(it) in texts })
        // The greeting replaces the {NAME} placeholder with the seeded user's first name.
        val greeting = NNSettingsString("ProfileHeaderNameText", mapOf("{NAME}" to user.firstName))
        assertTrue(texts.toString(), Ui.waitFor { greeting in StartHarness.texts(activity) })
        assertTrue(StubServer.requests().any { it.startsWith("GET /api/AccountProfileFile") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
