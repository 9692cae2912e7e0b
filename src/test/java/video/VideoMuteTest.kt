package video

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.norralix.android.video.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.MediaHandler
import stub.backend.StubServer

/**
 * GOTO_VIDEO::<url>::true from the launcher: the user mutes the video, leaves the app and comes
 * back; the player made again at the return plays muted.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VideoMuteTest : StandInTest() {
    /**
     * Searches the view tree depth first and returns the first PlayerView in child order, or null
     * when there is none.
     */
    private fun playerView(v: View): PlayerView? =
        v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }

    /**
     * Returns the first Compose node whose content descriptions include key as a whole entry; a
     * description that only contains it inside a longer string does not match.
     */
    private fun described(activity: android.app.Activity, key: String): SemanticsNode? =
        Ui.nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(key) == true }

    @Test
    fun aMutedVideoStaysMutedAfterTheAppReturns() {
        val url = MediaHandler.url(StubServer.start(), "lookbook")

        val screen = StartHarness.openScreen("NN4MSF::GOTO_VIDEO::$url::true", VideoPlayerActivity::class)
        val activity = screen.activity!!
        val first = playerView(activity.window.decorView)?.player ?: error("no player on ${StartHarness.texts(activity)}")
        assertTrue("state ${first.playbackState} ${first.playerError}", Ui.waitFor { first.playbackState == Player.STATE_READY })
        // Taps the first clickable node in tree order (Ui.nodes lists a parent before its
        // children), which brings up the controls so that the volume button can be found.
        Ui.click(Ui.nodes(activity).first { SemanticsActions.OnClick in it.config })
        Ui.click(described(activity, "A11y Video Player Volume Up Button") ?: error("no volume among ${StartHarness.texts(activity)}"))
        assertTrue(Ui.waitFor { first.volume == 0f })

        // The user leaves the app (home) and comes back to it: the screen stops and starts again.
        val controller = screen.controllers.last()
        // The last controller is the one launch built for the screen it settled on; settling after
        // each pair lets the app's lifecycle work run before the next step.
        controller.pause().stop()
        StartHarness.settle()
        controller.restart().resume()
        StartHarness.settle()

        // Reads the player from the view tree again, since the one held as first may have been
        // replaced at the return.
        val player = playerView(activity.window.decorView)?.player ?: error("no player after the return on ${StartHarness.texts(activity)}")
        assertTrue("state ${player.playbackState} ${player.playerError}", Ui.waitFor { player.playbackState == Player.STATE_READY })
        assertEquals(0f, player.volume)
        UncaughtExceptionsPlugin.assertNone()
    }
}
