package video.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleStartEffect
import com.norralix.android.video.UiEvent
import f6.z_2
import video.player.VideoUiState

@Composable
fun VideoPlayerScreen(
    videoUIState: VideoUiState,
    uiEventCallback: (UiEvent) -> Unit,
    closeCallback: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Without a URL nothing is drawn and no player is created.
    if (videoUIState.videoUrl == null) return
    val context = LocalContext.current

    // Shared by the effects and composition; null while stopped.
    val playerState: MutableState<z_2?> = remember { mutableStateOf(null) }

    // Created and prepared on every start, resuming at the saved progress, and released on stop,
    // so none outlives the started lifecycle.
    LifecycleStartEffect(Unit) {
        playerState.value =
            createExoPlayer(
                context = context,
                videoUrl = videoUIState.videoUrl,
                resumeAt = videoUIState.videoProgress
            )

        playerState.value?.prepare()

        onStopOrDispose {
            playerState.value?.release()
            // Nulling it removes VideoPlayer and skips setVolume until the next start.
            playerState.value = null
        }
    }

    playerState.value?.let { player ->
        VideoPlayer(
            player = player,
            videoUiState = videoUIState,
            uiEventCallback = uiEventCallback,
            closeCallback = closeCallback,
            modifier = modifier.fillMaxSize()
        )
    }

    // Handle player mute
    LaunchedEffect(videoUIState.isAudioMuted) {
        // Reapplied only when the mute flag changes.
        playerState.value?.setVolume(if (videoUIState.isAudioMuted) 0.0f else 1.0f)
    }
}
