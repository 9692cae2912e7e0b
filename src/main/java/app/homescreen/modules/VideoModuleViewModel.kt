/*
 * Holds the state of a homescreen video banner module and the ExoPlayer that plays it.
 * performRefresh loads the banner data and publishes either a Visible state with URLs, loop flag
 * and labels, or Hidden. preparePlayer then builds a muted player from that state, and
 * releasePlayer frees it while keeping the position so the next preparePlayer resumes there.
 * onVisibilityChanged pauses and resumes playback, and the listener copies buffering into the
 * state and hides the module on a playback error.
 */
package app.homescreen.modules

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.cache.ModularHomescreenRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import app.homescreen2.HomescreenModuleViewModel
import app.util2.orTrue
import app.util2.orZero
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.homescreen.models.VideoBannerResponse
import homescreen.VisiblePositionModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import video.player.VideoCacheProvider

class VideoModuleViewModel : VisiblePositionModule<VideoModuleViewModel.UiState>() {

  data class UiState(
    val isLoading: Boolean = true,
    val isBuffering: Boolean = false,
    val player: ExoPlayer? = null,
    val moduleVideoUrl: String? = null,
    val fullscreenVideoUrl: String? = null,
    val loop: Boolean = true,
    val playbackPosition: Long = 0,
    val isError: Boolean = false,
    val cta: FeatureLink? = null,
    val watchLabel: String? = null,
    val title: String? = null,
    val altText: String? = null
  )

  /**
   * Starts Visible with a loading UiState, so the module is shown before the first refresh
   * completes.
   */
  override val state =
    MutableStateFlow<HomescreenModuleViewModel.UiState<UiState>>(HomescreenModuleViewModel.UiState.Visible(UiState()))

  /**
   * Returns early when the state is Hidden or a player already exists, so repeated calls reuse the
   * current player.
   */
  fun initialiseVideoPlayer(context: Context, videoUrl: String, loop: Boolean, playbackPosition: Long) {
    (state.value as? HomescreenModuleViewModel.UiState.Visible)
      ?.let { it.state }
      ?.let { uiState ->
        if (uiState.player != null) return
        // Media is fetched through the data source factory from VideoCacheProvider rather than the
        // default one.
        val player = ExoPlayer.Builder(context)
          .setMediaSourceFactory(
            DefaultMediaSourceFactory(VideoCacheProvider.buildOkHttpDataSourceFactory(context))
          )
          .build()

        player.setMediaItem(MediaItem.fromUri(videoUrl))
        // REPEAT_MODE_ONE replays the single media item endlessly; with loop false playback stops
        // at the end.
        player.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        player.volume = 0f
        // Seeking before prepare makes playback start at the saved position, for example 0 for a
        // fresh module or the value stored by releasePlayer.
        player.seekTo(playbackPosition)
        player.prepare()
        // Playback begins as soon as the player is ready; onVisibilityChanged can later switch
        // this off and on.
        player.playWhenReady = true
        player.addListener(listener)

        // The new state is a copy of the UiState read at the start of this call, with only the
        // player added.
        viewModelScope.launch {
          state.emit(
            HomescreenModuleViewModel.UiState.Visible(
              state = uiState.copy(
                player = player
              )
            )
          )
        }
      }
  }

  /**
   * Builds the player for [videoUrl] with the module's loop setting, resuming at the position kept
   * by releasePlayer. A null URL or a hidden module does nothing.
   */
  fun preparePlayer(context: Context, videoUrl: String?) {
    val uiState = (state.value as? HomescreenModuleViewModel.UiState.Visible)?.let { it.state } ?: return
    initialiseVideoPlayer(context, videoUrl ?: return, uiState.loop, uiState.playbackPosition)
  }

  /** Plays while the module is on screen and pauses when it leaves. */
  fun onVisibilityChanged(isVisible: Boolean) {
    (state.value as? HomescreenModuleViewModel.UiState.Visible)?.let { it.state }?.player?.playWhenReady = isVisible
  }

  /**
   * One listener instance is attached to every player this view model builds.
   */
  private val listener = object : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
      (state.value as? HomescreenModuleViewModel.UiState.Visible)
        ?.let { it.state }
        ?.let { uiState ->
          viewModelScope.launch {
            // isBuffering is true only in STATE_BUFFERING; idle, ready and ended all clear it.
            state.emit(
              HomescreenModuleViewModel.UiState.Visible(
                state = uiState.copy(
                  isBuffering = playbackState == Player.STATE_BUFFERING
                )
              )
            )
          }
        }
    }

    // Releases the failing player and hides the module, which also drops the player from the
    // state.
    override fun onPlayerError(error: PlaybackException) {
      val player = (state.value as? HomescreenModuleViewModel.UiState.Visible)
        ?.let { it.state }
        ?.player
      player?.release()
      viewModelScope.launch {
        hide()
      }
    }
  }

  /**
   * Any existing player is released and the state reset to loading before the request, so a
   * refresh starts without a player.
   */
  override fun performRefresh(module: HomescreenModuleDefinition) {
    viewModelScope.launch {
      (state.value as? HomescreenModuleViewModel.UiState.Visible)?.let { it.state }?.player?.release()
      state.emit(HomescreenModuleViewModel.UiState.Visible(UiState(isLoading = true)))
      val response =
        ModularHomescreenRequest.init(VideoBannerResponse::class.java)
          .manualUrl(module.data)
          .manualCache(timeout = module.reloadTimeMillis.orZero())
          .homescreenModule(module)
          .sync()

      // Only a successful response with a non-empty videoUrl shows the module; a failed request or
      // a null or empty URL hides it.
      val newState: HomescreenModuleViewModel.UiState<UiState> = if (response is SyncResponse.Success && response.response.videoUrl.isNullOrEmpty().not()) {
        HomescreenModuleViewModel.UiState.Visible(
          UiState(
            isLoading = false,
            moduleVideoUrl = response.response.videoUrl,
            fullscreenVideoUrl = response.response.fullVideoUrl,
            loop = response.response.loop.orTrue(),
            cta = response.response.cta,
            watchLabel = response.response.watchLabel,
            title = response.response.title,
            altText = response.response.altText
          )
        )
      } else {
        HomescreenModuleViewModel.UiState.Hidden()
      }

      state.emit(newState)
    }
  }

  /**
   * Does nothing when the module is Hidden. Otherwise it stores the player's position, removes the
   * player and marks buffering until a new player reports its state through the listener.
   */
  fun releasePlayer() {
    val uiState = (state.value as? HomescreenModuleViewModel.UiState.Visible)?.let { it.state } ?: return
    (state.value as? HomescreenModuleViewModel.UiState.Visible)?.let { it.state }?.player?.release()
    viewModelScope.launch {
      val playerPosition =               (state.value as? HomescreenModuleViewModel.UiState.Visible)?.let { it.state }?.player?.currentPosition.orZero()

        state.emit(
          HomescreenModuleViewModel.UiState.Visible(
            state = uiState.copy(
              player = null,
              playbackPosition = playerPosition,
              isBuffering = true
            )
          )
        )

    }
  }

  /** Hides the whole module. */
  private suspend fun hide() {
    // Hidden carries no UiState, so the player and saved position are gone; preparePlayer and
    // onVisibilityChanged do nothing until performRefresh emits Visible again.
    state.emit(HomescreenModuleViewModel.UiState.Hidden())
  }
}
