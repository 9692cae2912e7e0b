package video.player

/**
 * Videos loop by default, with UI elements hidden.
 */
data class VideoUiState(
    val videoUrl: String? = null,
    val loop: Boolean = true,
    val isFullScreen: Boolean = false,
    val isAudioMuted: Boolean = false,
    val showUiElements: Boolean = false,
    /** Playback position in milliseconds the player resumes at when it is created again. */
    val videoProgress: Long = 0L,
)
