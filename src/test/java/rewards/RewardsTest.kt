package rewards

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import settingsscreen.SettingsUi
import start.SignedInUser
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer
import java.io.File

/**
 * Rewards (GOTO_UNLOCKED) for a signed-in member: the page content of the level that the
 * member's keys reach (the tiers of data/account.json) is asked for and shown.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class RewardsTest {
    @After fun stop() = StubServer.stop()

    @Test
    fun aMemberSeesThePageOfTheirLevel() {
        StubServer.start()
        val user = SignedInUser.seed()
        val keys = user.membershipKeys!!
        val tiers = JSONObject(File("stubs/backend/data/account.json").readText()).getJSONArray("membershipTiers")
        val level = (0 until tiers.length()).map { tiers.getJSONObject(it) }
            .first { keys >= it.getInt("minKeys") && (it.isNull("maxKeys") || keys <= it.getInt("maxKeys")) }.getInt("sequenceId")
        val page = JSONObject(File("stubs/backend/data/rewards.json").readText()).getJSONObject("levels").getJSONObject("$level")
        val question = page.getJSONArray("faqs").getJSONObject(0).getString("question")

        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_UNLOCKED"))

        assertEquals("com.norralix.android.rewards.RewardsActivity", screen.name)
        val activity = screen.activity!!
        val texts = { SettingsUi.texts(activity) }
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { question in texts() })
        assertTrue(texts().toString(), page.getString("helpAndQuestionsTitle") in texts())
        assertFalse(texts().toString(), NNSettingsString("UnlockedRewardsPageErrorMessage") in texts())
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("GET /api/APIGetRewardsPageContent?level=$level") })
        assertTrue(UncaughtExceptionsPlugin.CRASHES.toString(), UncaughtExceptionsPlugin.CRASHES.isEmpty())
    }
}
