package drawer

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.norralix.android.homescreen.HomescreenActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import java.io.File

/** The drawer's social icon (SocialIcons) runs its link's action: the first icon opens its page outside the app. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DrawerSocialIconTest : StandInTest() {
    @Test
    fun socialIconOpensItsLink() {
        val home = StartHarness.open(null, HomescreenActivity::class)
        val drawer = DrawerUi.open(home)
        // A browser on the device: the app starts a link only when an app takes it.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(home.packageManager).addActivityIfNotPresent(browser)
        // The filter declares CATEGORY_DEFAULT because intents sent through startActivity carry
        // that category and match only filters that list it; it covers https links only.
        shadowOf(home.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
        // The first node with the Button role is taken as the first social icon, so no other
        // drawer node may carry that role before it.
        Ui.click(Ui.nodes(drawer.drawerContainer).first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button })

        val link = JSONObject(File("stubs/backend/data/drawer.json").readText()).getJSONObject("socialIcons").getJSONArray("links").getJSONObject(0)
        val started = shadowOf(StartHarness.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started?.action)
        // substringAfter returns the whole action when the prefix is missing, so an unprefixed
        // action is compared as it stands.
        assertEquals(link.getString("action").substringAfter("GOTO_EXTERNAL_URL::"), started?.dataString)
        UncaughtExceptionsPlugin.assertNone()
    }
}
