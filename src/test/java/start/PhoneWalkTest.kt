package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.currency.CountryManager
import app.session.ObjectPreferences
import com.norralix.android.R
import com.norralix.android.currency.SelectRegionActivity
import com.norralix.android.currency.model.Country
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.settings.SettingsActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import java.io.File

/**
 * A walk from the program's start by touch, on a phone of 360 by 740 dp with native graphics: each
 * control on the way must have a size, lie on the screen and be in the top window, and is tapped at
 * its centre through that window as a finger is, so one that something covers is not reached.
 * Home (the cookie consent over it, accepted) -> the menu icon -> "Help and information" ->
 * "App settings" -> the region row -> another of the stand-in's countries -> apply: the region
 * screen closes with that country stored.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h740dp")
class PhoneWalkTest : StandInTest() {
    @Test
    fun fromTheStartByTouch() {
        StartHarness.open(null, HomescreenActivity::class)
        touch { Ui.withText(it, "Accept All Cookies Text Button") }
        touch { nodes -> nodes.firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Menu") == true } }
        touch { Ui.withText(it, "Help and information") }
        touch { Ui.withText(it, "App settings") }
        next(SettingsActivity::class.java)
        touch { Ui.withText(it, NNSettingsString("SettingsRowRegionTitle")) }
        val region = next(SelectRegionActivity::class.java)

        val other = JSONObject(File("stubs/backend/data/locale.json").readText()).getJSONArray("countries")
            .let { all -> (0 until all.length()).map(all::getJSONObject) }.first { it.getString("countryCode") != CountryManager.countryCode }
        touch(region) { it is TextView && it.text.toString() == other.getString("countryName") }
        touch(region) { it.id == R.id.apply_button }
        assertTrue(Ui.waitFor { region.isFinishing })
        assertEquals(other.getString("countryCode"), ObjectPreferences.getObject("PREF_SELECTED_COUNTRY", Country::class.java)?.countryCode)
        UncaughtExceptionsPlugin.assertNone()
    }

    /** The activity the app starts next, as [cls], started as the system starts it. */
    private fun <A : Activity> next(cls: Class<A>): A {
        val intent = Ui.started("nothing opened ${cls.simpleName}")
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { StartHarness.settle(500) }
    }

    /** Waits till [activity] shows the view that [match] finds, checks that a finger reaches it (Screens.fault) and taps its centre. */
    private fun touch(activity: Activity, match: (View) -> Boolean) {
        fun find(v: View): View? = if (v.visibility != View.VISIBLE) null else if (match(v)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view: View? = null
        Ui.waitFor { view = find(activity.window.decorView); view?.let(Screens::fault) == null && view != null }
        val found = view ?: error("nothing on the screen matches")
        assertNull(Screens.name(found), Screens.fault(found))
        Screens.tap(found)
    }

    /** Waits till a window shows the node that [find] picks from its nodes with a size and on the screen, checks that no window lies over it, and taps its centre. */
    private fun touch(find: (List<SemanticsNode>) -> SemanticsNode?) {
        var found: Pair<View, SemanticsNode>? = null
        fun onScreen(root: View, n: SemanticsNode) = n.boundsInWindow.let { b -> b.width > 0 && b.height > 0 && b.left >= 0 && b.top >= 0 && b.right <= root.width && b.bottom <= root.height }
        Ui.waitFor {
            found = Screens.windows().asReversed().firstNotNullOfOrNull { root -> find(Ui.nodes(root))?.let { root to it } }
            found?.let { (root, node) -> onScreen(root, node) } == true
        }
        val (root, node) = found ?: error("nothing on the screen matches")
        assertTrue("${node.config} at ${node.boundsInWindow}: 0 px or off the screen", onScreen(root, node))
        assertSame("${node.config}: a window lies over it", Screens.windows().last(), root)
        Screens.tap(root, node.boundsInWindow.center.x, node.boundsInWindow.center.y)
    }
}
