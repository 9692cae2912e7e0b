/*
 * Keeps the player's UI state in a StateFlow and turns screen events into copies of that state.
 * Only a screen tap also queues a ToggleUiElements action, which the activity consumes to show or
 * hide the system bars.
 */
package com.norralix.android.video

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import video.player.VideoUiState

class VideoViewModel : ViewModel() {

    private val state = MutableStateFlow(VideoUiState())
    val videoUIState: StateFlow<VideoUiState> = state.asStateFlow()

    /**
     * With UNLIMITED capacity, trySend is never refused for lack of room. receiveAsFlow hands each
     * action to one collector, and actions sent while none is collecting wait in the buffer.
     */
    private val actionChannel = Channel<VideoAction>(Channel.UNLIMITED)
    val actions = actionChannel.receiveAsFlow()

    fun init(videoUrl: String, loop: Boolean) {
        state.update { state ->
            state.copy(
                videoUrl = videoUrl,
                loop = loop,
            )
        }
    }

    fun onUiEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.ScreenTapped -> {
                // The new flag is computed once so the state and the queued action agree. For
                // example, false becomes true in both the state and the action.
                val showUiElements = !state.value.showUiElements
                state.update { videoUiState ->
                    videoUiState.copy(
                        showUiElements = showUiElements,
                    )
                }

                actionChannel.trySend(VideoAction.ToggleUiElements(showUiElements = showUiElements))
            }

            is UiEvent.ToggleMute -> {
                state.update { videoUiState ->
                    videoUiState.copy(
                        isAudioMuted = !state.value.isAudioMuted,
                    )
                }
            }

            is UiEvent.ToggleFullScreen -> {
                state.update { videoUiState ->
                    videoUiState.copy(
                        isFullScreen = !state.value.isFullScreen,
                    )
                }
            }
        }
    }
}
