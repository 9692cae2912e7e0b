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
import org.junit.Assert.assertFalse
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
 * GOTO_VIDEO::<url>::true from the launcher: the video player loads the stand-in's media file and
 * plays it in a loop; a tap shows the controls, which pause, seek forward and mute the player.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VideoPlayerTest : StandInTest() {
    private fun playerView(v: View): PlayerView? =
        v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }

    private fun described(activity: android.app.Activity, key: String): SemanticsNode? =
        Ui.nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(key) == true }

    @Test
    fun playsThenPausesSeeksAndMutes() {
        val url = MediaHandler.url(StubServer.start(), "lookbook")

        val activity = StartHarness.open("NN4MSF::GOTO_VIDEO::$url::true", VideoPlayerActivity::class)
        val player = playerView(activity.window.decorView)?.player ?: error("no player on ${StartHarness.texts(activity)}")
        // Ui.waitFor polls the state for up to 10 seconds on the IdleClock, so a slow download on
        // a loaded machine does not use up the wait.
        assertTrue("state ${player.playbackState} ${player.playerError}", Ui.waitFor { player.playbackState == Player.STATE_READY })
        // startsWith lets the request line carry anything after the path, such as a query string
        // or the protocol.
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("GET /media/lookbook.wav") })
        assertTrue(player.playWhenReady)

        Ui.click(Ui.nodes(activity).first { SemanticsActions.OnClick in it.config })
        Ui.click(described(activity, "A11y Video Player Pause Button") ?: error("no pause among ${StartHarness.texts(activity)}"))
        // Reads playWhenReady right after the click, which has already settled for 300 ms; the
        // Play button may take longer to replace the Pause one, so it is waited for.
        assertFalse(player.playWhenReady)
        assertTrue(Ui.waitFor { described(activity, "A11y Video Player Play Button") != null })

        val before = player.currentPosition
        // Worked case: with before at 4000, an increment of 5000 and a duration of 6000, the
        // expected position is min(9000, 6000) = 6000, and a position of 5999 still passes within
        // the 1.0 tolerance.
        Ui.click(described(activity, "A11y Video Player Seek Forward Button")!!)
        // Near the end the player stops a millisecond short of the duration.
        assertEquals(minOf(before + player.seekForwardIncrement, player.duration).toDouble(), player.currentPosition.toDouble(), 1.0)

        Ui.click(described(activity, "A11y Video Player Volume Up Button")!!)
        // Muting counts as done only once the volume reads 0 and the button has switched to its
        // Volume Off description.
        assertTrue(Ui.waitFor { player.volume == 0f && described(activity, "A11y Video Player Volume Off Button") != null })
        UncaughtExceptionsPlugin.assertNone()
    }
}
