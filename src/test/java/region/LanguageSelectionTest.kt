/*
 * Drives the language screen through its Android views rather than Compose nodes. The expected
 * language comes from the same locale.json the stub server serves. The test clicks the row showing
 * that language's name, confirms the dialog, then checks CountryManager and the next started
 * activity.
 */
package region

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.currency.CountryManager
import com.norralix.android.currency.language.LanguageSelectionActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import java.io.File

/** Language (GOTO_LANGUAGE): the stand-in's languages; choosing another one and confirming resets the app. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LanguageSelectionTest : StandInTest() {
    /**
     * Walks the tree depth first, each parent before its children: a root with two leaf children
     * yields the root, then the first child, then the second.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun choosingAnotherLanguageResetsTheApp() {
        val languages = JSONObject(File("stubs/backend/data/locale.json").readText()).getJSONArray("languages")
        // Picks the first language whose code is not "en"; first throws if every entry is "en".
        val other = (0 until languages.length()).map { languages.getJSONObject(it) }.first { it.getString("languageCode") != "en" }

        val activity = StartHarness.open("NN4MSF::GOTO_LANGUAGE", LanguageSelectionActivity::class)
        val name = other.getString("name")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { name in StartHarness.texts(activity) })
        val row = views(activity.window.decorView).first { it is TextView && it.text.toString() == name }
        // The matching TextView may have no click listener, so this climbs its parents until one
        // has. The walk ends at the root, whose parent is not a View, and first then throws.
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        StartHarness.settle(300)
        (StartHarness.showingDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartHarness.settle(500)

        assertEquals(other.getString("languageCode"), CountryManager.language?.languageCode)
        val next = shadowOf(StartHarness.application).nextStartedActivity
        assertEquals("com.norralix.android.startup.SFStartupActivity", next?.component?.className)
        UncaughtExceptionsPlugin.assertNone()
    }
}
