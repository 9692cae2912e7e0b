package drawer

import androidx.compose.ui.semantics.SemanticsProperties
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * The side drawer from the program's start: the home screen's menu icon opens it with the rows of
 * the stand-in's More menu file (MoreMenuFile, data/drawer.json); the row that holds sections shows
 * them as a sub-level, and a row's tap runs its own action, which opens that row's screen.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DrawerMenuTest : StandInTest() {
    @Test
    fun menuIconOpensTheServedRowsAndARowOpensItsScreen() {
        val home = StartHarness.open(null, HomescreenActivity::class)
        val drawer = DrawerUi.open(home)
        assertTrue(StubServer.requests().toString(), "GET /api/MoreMenuFile" in StubServer.requests())
        val texts = DrawerUi.texts(drawer)
        for (title in listOf("Bag", "Wishlist", "Our stores", "Help and information")) assertTrue("$title in $texts", title in texts)
        assertFalse(texts.toString(), "App settings" in texts)

        Ui.click(Ui.withText(Ui.nodes(drawer.drawerContainer), "Help and information")!!)
        assertTrue(DrawerUi.texts(drawer).toString(), Ui.waitFor { "App settings" in DrawerUi.texts(drawer) })
        // The sub-level (its scrolling column) covers the drawer's whole height, so the top level does not show through.
        val subLevel = generateSequence(Ui.withText(Ui.nodes(drawer.drawerContainer), "App settings")) { it.parent }.first { SemanticsProperties.VerticalScrollAxisRange in it.config }
        assertEquals(drawer.drawerContainer.height.toFloat(), subLevel.boundsInRoot.height, 1f)

        Ui.click(Ui.withText(Ui.nodes(drawer.drawerContainer), "App settings")!!)
        assertEquals(SettingsActivity::class.java.name, shadowOf(StartHarness.application).nextStartedActivity?.component?.className)
        assertTrue(Ui.waitFor { !DrawerUi.isOpen(drawer) })
        UncaughtExceptionsPlugin.assertNone()
    }
}
