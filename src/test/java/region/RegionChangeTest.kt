/*
 * Changes the region through the view tree. It finds a country in locale.json other than the
 * current one, clicks the nearest clickable parent of its row, then clicks the apply button. The
 * test counts CRTree requests before applying, so a larger count afterwards shows the tree was
 * fetched again. It then checks the stored country, the currency and the COUNTRY_SET flag.
 */
package region

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.core.AppPreferences
import app.currency.CountryManager
import app.session.ObjectPreferences
import com.norralix.android.currency.SelectRegionActivity
import com.norralix.android.currency.model.Country
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
 * A change of region (GOTO_CURRENCY): choosing another of the stand-in's sites and applying it
 * closes the screen, stores that country (with its currency) and downloads the category tree again
 * for it, as CountryManager's country setter and TreeManager's CountryArgs subscriber do.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RegionChangeTest : StandInTest() {
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun applyingAnotherCountryStoresItAndReloadsTheTree() {
        val countries = JSONObject(File("stubs/backend/data/locale.json").readText()).getJSONArray("countries")

        val activity = StartHarness.open("NN4MSF::GOTO_CURRENCY", SelectRegionActivity::class)
        // Picked after the screen opens, so CountryManager.countryCode holds the current country
        // and any other code is a real change.
        val other = (0 until countries.length()).map { countries.getJSONObject(it) }.first { it.getString("countryCode") != CountryManager.countryCode }
        val name = other.getString("countryName")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { name in StartHarness.texts(activity) })
        // This is the baseline before the click; the last check needs the count to grow past it,
        // not merely be non-zero.
        val trees = StubServer.requests().count { it.startsWith("GET /api/CRTree") }
        val row = views(activity.window.decorView).first { it is TextView && it.text.toString() == name }
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        StartHarness.settle(300)
        val apply = views(activity.window.decorView).first { it is Button && it.text.toString() == NNSettingsString("RegionSelectApplyButton") }
        // Confirms the row click registered a choice; clicking a disabled button would leave the
        // screen open and fail the wait below with no hint of why.
        assertTrue(apply.isEnabled)
        apply.performClick()

        assertTrue(Ui.waitFor { activity.isFinishing })
        val code = other.getString("countryCode")
        // The country is read back as a stored object; if none is stored this reads null and the
        // equality fails.
        assertEquals(code, ObjectPreferences.getObject("PREF_SELECTED_COUNTRY", Country::class.java)?.countryCode)
        assertEquals(other.getString("currency"), CountryManager.currency)
        assertTrue(AppPreferences.getBoolean("COUNTRY_SET", false))
        assertTrue(StubServer.requests().toString(), Ui.waitFor { StubServer.requests().count { it.startsWith("GET /api/CRTree") } > trees })
        UncaughtExceptionsPlugin.assertNone()
    }
}
