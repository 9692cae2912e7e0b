/*
 * Shows a full-screen video player for the state's URL, building a fresh ExoPlayer when the screen
 * starts or the URL or loop flag changes, and releasing it on stop or disposal. The player lives
 * in remembered state, so VideoPlayer and the mute effect only see it while it exists, and muting
 * is reapplied to each new player.
 */
package video.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import video.player.VideoCacheProvider
import androidx.lifecycle.compose.LifecycleStartEffect
import com.norralix.android.video.UiEvent
import video.player.VideoUiState

@Composable
fun VideoPlayerScreen(
    videoUIState: VideoUiState,
    uiEventCallback: (UiEvent) -> Unit,
    closeCallback: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Without a URL nothing is composed and no player is built.
    if (videoUIState.videoUrl == null) return
    val context = LocalContext.current

    // Stays null until the start effect runs, so the first composition draws no player.
    val playerState: MutableState<ExoPlayer?> = remember { mutableStateOf(null) }

    // Progress is not a key, so progress changes alone never rebuild the player; a rebuild reads
    // whatever position is saved at that moment.
    LifecycleStartEffect(videoUIState.videoUrl, videoUIState.loop) {
        playerState.value =
            createExoPlayer(
                context = context,
                videoUrl = videoUIState.videoUrl,
                resumeAt = videoUIState.videoProgress,
                loop = videoUIState.loop
            )

        playerState.value?.prepare()

        onStopOrDispose {
            // Clearing the state after release removes VideoPlayer from composition and keeps the
            // mute effect from reaching the released player.
            playerState.value?.release()
            playerState.value = null
        }
    }

    playerState.value?.let { player ->
        VideoPlayer(
            player = player,
            videoUIState = videoUIState,
            uiEventCallback = uiEventCallback,
            closeCallback = closeCallback,
            modifier = modifier.fillMaxSize()
        )
    }

    // Handle player mute
    LaunchedEffect(videoUIState.isAudioMuted, playerState.value) {
        // Reapplied when the mute flag changes or a new player is created.
        playerState.value?.setVolume(if (videoUIState.isAudioMuted) 0.0f else 1.0f)
    }
}

/**
 * A player for [videoUrl] that reads through the shared video cache, starts at [resumeAt] and
 * loops when [loop] is set. The caller prepares and releases it.
 */
private fun createExoPlayer(context: Context, videoUrl: String, resumeAt: Long, loop: Boolean): ExoPlayer =
    ExoPlayer.Builder(context)
        .setMediaSourceFactory(DefaultMediaSourceFactory(VideoCacheProvider.buildOkHttpDataSourceFactory(context)))
        .build()
        .apply {
            setMediaItem(MediaItem.fromUri(videoUrl))
            repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            // Position is in milliseconds and is set before prepare, so loading starts there.
            seekTo(resumeAt)
            playWhenReady = true
        }
