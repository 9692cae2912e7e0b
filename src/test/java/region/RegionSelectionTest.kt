package region

import com.norralix.android.currency.SelectRegionActivity
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer
import java.io.File

/** Region (GOTO_CURRENCY) from the program's start: the stand-in's countries, each with its currency and symbol. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RegionSelectionTest : StandInTest() {
    @Test
    fun theRegionScreenListsTheStandInsSites() {
        val countries = JSONObject(File("stubs/backend/data/locale.json").readText()).getJSONArray("countries")
        val rows = (0 until countries.length()).map { countries.getJSONObject(it) }
        // Each row: the country's name, then its currency line ("GBP (£)" from the settings template).
        val names = rows.flatMap { listOf(it.getString("countryName"), "${it.getString("currency")} (${it.getString("currencySymbol")})") }

        val activity = StartHarness.open("NN4MSF::GOTO_CURRENCY", SelectRegionActivity::class)
        val shown = Ui.waitFor { names.all { it in StartHarness.texts(activity) } }
        assertTrue(StartHarness.texts(activity).toString(), shown)
        assertTrue(StubServer.requests().any { it.startsWith("GET /api/CountriesList") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
