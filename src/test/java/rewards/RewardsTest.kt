package rewards

import com.norralix.android.rewards.RewardsActivity
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import settingsscreen.SettingsUi
import start.SignedInUser
import start.StandInTest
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
class RewardsTest : StandInTest() {
    @Test
    fun aMemberSeesThePageOfTheirLevel() {
        StubServer.start()
        val user = SignedInUser.seed()
        // As WalletSaveTest: the first start's membership fetch races the stored sign-in (it is asked
        // for at the logged-in check, before the sign-in); the member's tier is held by the next start.
        StartHarness.launch(StartHarness.launcherIntent())
        val keys = user.membershipKeys!!
        val tiers = JSONObject(File("stubs/backend/data/account.json").readText()).getJSONArray("membershipTiers")
        val level = (0 until tiers.length()).map { tiers.getJSONObject(it) }
            .first { keys >= it.getInt("minKeys") && (it.isNull("maxKeys") || keys <= it.getInt("maxKeys")) }.getInt("sequenceId")
        val page = JSONObject(File("stubs/backend/data/rewards.json").readText()).getJSONObject("levels").getJSONObject("$level")
        val question = page.getJSONArray("faqs").getJSONObject(0).getString("question")

        val activity = StartHarness.open("NN4MSF::GOTO_UNLOCKED", RewardsActivity::class)
        val texts = { SettingsUi.texts(activity) }
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { question in texts() })
        assertTrue(texts().toString(), page.getString("helpAndQuestionsTitle") in texts())
        assertFalse(texts().toString(), NNSettingsString("UnlockedRewardsPageErrorMessage") in texts())
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("GET /api/APIGetRewardsPageContent?level=$level") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
