package region

import app.core.AppPreferences
import com.norralix.android.cookiemanagement.CookieManagementActivity
import cookies.CookieViewModel
import org.json.JSONObject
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

/**
 * Cookie consent (GOTO_COOKIE_MANAGEMENT): the screen's state holds the stand-in's categories, then
 * saving the choice records it and closes the screen. (Under the host the lazy list composes no
 * rows, so the categories are read from the screen's view model, not from its texts.)
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CookieManagementTest : StandInTest() {
    @Test
    fun theCategoriesAreLoadedAndSavingRecordsTheChoice() {
        val categories = JSONObject(File("stubs/backend/data/cookies.json").readText()).getJSONArray("categories")
        val names = (0 until categories.length()).map { categories.getJSONObject(it).getString("categoryName") }

        val activity = StartHarness.open("NN4MSF::GOTO_COOKIE_MANAGEMENT", CookieManagementActivity::class)
        val model = activity.javaClass.getDeclaredMethod("getViewModel").apply { isAccessible = true }.invoke(activity) as CookieViewModel
        val loaded = Ui.waitFor { model.uiState.value.allCategories.map { it.categoryName } == names }
        assertTrue(model.uiState.value.toString(), loaded)
        assertTrue(StubServer.requests().any { it.startsWith("GET /api/TealiumCookieManagementConfig") })

        Ui.click(Ui.text(activity, NNSettingsString("CookiesApplyButtonText")))
        assertTrue(Ui.waitFor { activity.isFinishing })
        assertTrue(AppPreferences.getBoolean("cookiePreferencesSet", false))
        UncaughtExceptionsPlugin.assertNone()
    }
}
