/*
 * Hosts full-screen video playback by reading the video URL and loop flag from the launch intent,
 * handing them to VideoViewModel, and rendering VideoPlayerScreen from the view model's state.
 * Screen events go back through onUiEvent. The view model's one-off actions return through
 * observeFlow to executeAction, which shows or hides the system bars. Callers build the intent
 * with createIntent so the extra keys match what onCreate reads.
 */
package com.norralix.android.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.norralix.android.base.SFBridgeActivity
import app.util2.observeFlow
import video.composable.VideoPlayerScreen

class VideoPlayerActivity : SFBridgeActivity() {

    private val viewModel: VideoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        //Make fullscreen
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

        // Without a URL there is nothing to play, so the activity finishes and returns before the
        // view model or content is set up.
        val videoUrl: String = intent.getStringExtra(KEY_VIDEO_URL) ?: run {
            finish()
            return
        }

        // toBoolean gives true only for "true" in any letter case, so a missing extra or any other
        // text gives false.
        val loop: Boolean = intent.getStringExtra(KEY_LOOP).toBoolean()
        // Runs before setContent so the first state collected by the screen already carries the
        // URL and loop flag.
        viewModel.init(videoUrl = videoUrl, loop = loop)

        setContent {
            VideoPlayerScreen(
                videoUIState = viewModel.videoUIState.collectAsState().value,
                uiEventCallback = viewModel::onUiEvent,
                closeCallback = ::finish,
            )
        }

        observeFlow(viewModel.actions, ::executeAction)
    }

    private fun executeAction(action: VideoAction) {
        when (action) {
            is VideoAction.ToggleUiElements -> {
                if (action.showUiElements) {
                    WindowCompat.getInsetsController(window, window.decorView)
                        .show(WindowInsetsCompat.Type.systemBars())
                } else {
                    WindowCompat.getInsetsController(window, window.decorView)
                        .hide(WindowInsetsCompat.Type.systemBars())
                }
            }
        }
    }

    companion object {
        private const val KEY_VIDEO_URL = "VIDEO_URL"
        private const val KEY_LOOP = "LOOP"

        /**
         * The loop flag travels as a string, and onCreate turns it back into a Boolean.
         */
        fun createIntent(activity: Activity, videoUrl: String, loop: String?) : Intent {
            return Intent(activity, VideoPlayerActivity::class.java)
                .putExtra(KEY_VIDEO_URL, videoUrl)
                .putExtra(KEY_LOOP, loop)
        }
    }
}
