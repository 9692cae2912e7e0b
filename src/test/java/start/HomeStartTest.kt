package start

import com.norralix.android.homescreen.HomescreenActivity
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import java.io.File

/**
 * The program's start from the manifest's launcher activity, against the backend stand-in.
 * A returning user: the launcher comes to the home screen with the stand-in's modules.
 * Each start is its own class, so it runs in its own JVM (a new process).
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeStartTest : StandInTest() {
    @Test
    fun launcherReachesHomeWithTheStandInsModules() {
        val texts = StartHarness.texts(StartHarness.open(null, HomescreenActivity::class))
        // The first module of the stand-in's layout (the banner, which fills the first screen): its
        // first card's title and call to action, as the stand-in serves them.
        val modules = JSONObject(File("stubs/backend/data/homescreen.json").readText()).getJSONObject("modules")
        val card = modules.getJSONObject("banner").getJSONArray("cards").getJSONObject(0)
        assertTrue("$texts", card.getString("title") in texts)
        assertTrue("$texts", card.getJSONObject("cta").getString("text") in texts)
        UncaughtExceptionsPlugin.assertNone()
    }
}
