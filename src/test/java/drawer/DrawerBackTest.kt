package drawer

import com.norralix.android.homescreen.HomescreenActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin

/** Back in the drawer: with a sub-level open it steps up a level; at the top it closes the drawer and the screen stays. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DrawerBackTest : StandInTest() {
    @Test
    fun backStepsUpThenClosesTheDrawer() {
        val home = StartHarness.open(null, HomescreenActivity::class)
        val drawer = DrawerUi.open(home)
        Ui.click(Ui.withText(Ui.nodes(drawer.drawerContainer), "Help and information")!!)
        assertTrue(Ui.waitFor { "App settings" in DrawerUi.texts(drawer) })

        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(DrawerUi.texts(drawer).toString(), Ui.waitFor { "App settings" !in DrawerUi.texts(drawer) })
        assertTrue(DrawerUi.isOpen(drawer))

        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(Ui.waitFor { !DrawerUi.isOpen(drawer) })
        assertFalse(home.isFinishing)
        UncaughtExceptionsPlugin.assertNone()
    }
}
