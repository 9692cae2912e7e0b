/*
 * Shows a Media3 Player's video across the whole available area, with a bar of playback controls
 * that fades in over the bottom edge whenever the passed VideoUiState asks for it. Play/pause and
 * the two seek buttons read and drive the player directly through Media3's remembered button
 * states. Mute, full-screen and screen taps only send UiEvent values upward, so the caller must
 * answer with a new VideoUiState for those icons or the scaling to change. Close goes straight to
 * closeCallback.
 */
package video.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import androidx.media3.ui.compose.ContentFrame
import androidx.media3.ui.compose.state.rememberPlayPauseButtonState
import androidx.media3.ui.compose.state.rememberSeekBackButtonState
import androidx.media3.ui.compose.state.rememberSeekForwardButtonState
import com.norralix.android.R
import com.norralix.android.video.UiEvent
import app.compose.extensions.noRippleClickable
import settings.compose.rememberSettingString
import video.player.VideoUiState

/**
 * Stacks the video frame and the controls in one Box, so the controls are drawn over the picture
 * rather than beside it. Nothing here flips showUiElements itself; a tap only reports
 * ScreenTapped.
 */
@Composable
fun VideoPlayer(
    player: Player,
    videoUIState: VideoUiState,
    uiEventCallback: (UiEvent) -> Unit,
    closeCallback: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Full screen crops the video to fill the screen, otherwise the whole frame is fitted
    val contentScale by remember(videoUIState.isFullScreen) {
        // Keyed on isFullScreen, so the state is rebuilt only when that flag changes; for example,
        // switching to full screen yields Crop and the frame is scaled again.
        mutableStateOf(if (videoUIState.isFullScreen) ContentScale.Crop else ContentScale.Fit)
    }

    // Taps that no button consumes land on this Box, including taps on the scrim between buttons,
    // because the controls' Column is not clickable.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.black))
            .noRippleClickable { uiEventCallback(UiEvent.ScreenTapped) },
    ) {

        // matchParentSize sizes the frame to the Box after the Box is measured, so the video never
        // changes the player's own size.
        ContentFrame(
            player = player,
            modifier = Modifier.matchParentSize(),
            contentScale = contentScale,
        )

        // When hidden, the controls leave composition after the fade-out, so their remembered
        // button states exist only while the bar is showing.
        AnimatedVisibility(
            visible = videoUIState.showUiElements,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            VideoPlayerControls(
                player = player,
                videoUIState = videoUIState,
                uiEventCallback = uiEventCallback,
                closeCallback = closeCallback,
            )
        }
    }
}

/**
 * Only calls closeCallback and sends no UiEvent, so closing is handled entirely by the caller.
 */
@Composable
fun VideoPlayerCloseButton(
    modifier: Modifier,
    closeCallback: () -> Unit,
) {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = rememberSettingString("A11yVideoPlayerCloseButton"),
        modifier = modifier
            .clickable(onClick = closeCallback),
        tint = colorResource(id = R.color.textview_white),
    )
}

@Composable
fun VideoPlayerControls(
    player: Player,
    videoUIState: VideoUiState,
    uiEventCallback: (UiEvent) -> Unit,
    closeCallback: () -> Unit,
) {
    // One shared size keeps all six icons the same, which also lets the two equal spacers below
    // centre the middle group.
    val buttonModifier = Modifier.size(24.dp)

    // The scrim is applied before the navigation-bar padding, so it extends behind the system bar
    // while the buttons sit above it.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.video_player_controls_scrim))
            .navigationBarsPadding(),
    ) {
        // controls row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            VideoPlayerCloseButton(
                modifier = buttonModifier,
                closeCallback = closeCallback,
            )
            // This and the matching spacer below split the leftover width evenly, keeping the four
            // playback buttons centred between close and scale.
            Spacer(
                modifier = Modifier
                    .weight(1F),
            )
            VideoPlayerSeekBackButton(player = player, modifier = buttonModifier)
            VideoPlayerPlayButton(player = player, modifier = buttonModifier)
            // Unlike its neighbours, this button gets its state from VideoUiState and not from the
            // player.
            VideoPlayerMuteButton(
                muted = videoUIState.isAudioMuted,
                modifier = buttonModifier,
                uiEventCallback = uiEventCallback,
            )
            VideoPlayerSeekForwardButton(player = player, modifier = buttonModifier)

            Spacer(
                modifier = Modifier
                    .weight(1F),
            )

            VideoPlayerScaleButton(
                isFullScreen = videoUIState.isFullScreen,
                modifier = buttonModifier,
                uiEventCallback = uiEventCallback,
            )
        }
    }
}

@Composable
fun VideoPlayerMuteButton(
    muted: Boolean,
    modifier: Modifier,
    uiEventCallback: (UiEvent) -> Unit,
) {
    // The icon and its spoken-label key are chosen as a pair, so the label always matches the icon
    // shown.
    val (icon, descriptionKey) = if (muted) {
        Icons.AutoMirrored.Filled.VolumeOff to "A11yVideoPlayerVolumeOffButton"
    } else {
        Icons.AutoMirrored.Filled.VolumeUp to "A11yVideoPlayerVolumeUpButton"
    }
    // The icon changes only after the caller handles ToggleMute and passes a new isAudioMuted back
    // in.
    Icon(
        imageVector = icon,
        contentDescription = rememberSettingString(descriptionKey),
        modifier = modifier
            .clickable { uiEventCallback(UiEvent.ToggleMute) },
        tint = colorResource(id = R.color.textview_white),
    )
}

@Composable
fun VideoPlayerPlayButton(player: Player, modifier: Modifier) {
    // This state follows the player, so showPlay, isEnabled and the click action keep up with
    // playback without any UiEvent.
    val playPauseState = rememberPlayPauseButtonState(player)

    // showPlay true means a Play icon is offered; otherwise Pause is shown.
    val (icon, descriptionKey) = if (playPauseState.showPlay) {
        Icons.Default.PlayArrow to "A11yVideoPlayerPlayButton"
    } else {
        Icons.Default.Pause to "A11yVideoPlayerPauseButton"
    }
    val description = rememberSettingString(descriptionKey)

    // While isEnabled is false, the click is ignored and the icon stays visible.
    Icon(
        imageVector = icon,
        contentDescription = description,
        modifier = modifier
            .clickable(enabled = playPauseState.isEnabled, onClick = playPauseState::onClick),
        tint = colorResource(id = R.color.textview_white),
    )
}

/**
 * Only reports ToggleFullScreen; the icon and the crop-or-fit choice in VideoPlayer both follow
 * isFullScreen once the caller updates it.
 */
@Composable
fun VideoPlayerScaleButton(
    isFullScreen: Boolean,
    modifier: Modifier,
    uiEventCallback: (UiEvent) -> Unit,
) {
    // The icon shows the action a tap would take, so the exit icon appears while already in full
    // screen.
    val icon = if (isFullScreen) {
        Icons.Default.FullscreenExit
    } else {
        Icons.Default.Fullscreen
    }
    Icon(
        imageVector = icon,
        contentDescription = rememberSettingString("A11yVideoPlayerScaleButton"),
        modifier = modifier
            .clickable { uiEventCallback(UiEvent.ToggleFullScreen) },
        tint = colorResource(id = R.color.textview_white),
    )
}

@Composable
fun VideoPlayerSeekBackButton(player: Player, modifier: Modifier) {
    // Whether the button is enabled and how far it seeks both come from the remembered Media3
    // state, not from this code.
    val seekBackButtonState = rememberSeekBackButtonState(player = player)

    Icon(
        painter = painterResource(id = R.drawable.media3_icon_skip_back_5),
        contentDescription = rememberSettingString("A11yVideoPlayerSeekBackButton"),
        modifier = modifier
            .clickable(
                enabled = seekBackButtonState.isEnabled,
                onClick = seekBackButtonState::onClick,
            ),
        tint = colorResource(id = R.color.textview_white),
    )
}

@Composable
fun VideoPlayerSeekForwardButton(player: Player, modifier: Modifier) {
    // Mirrors the seek-back button, with the player's seek-forward state deciding whether it is
    // enabled and what a tap does.
    val seekForwardButtonState = rememberSeekForwardButtonState(player = player)

    Icon(
        painter = painterResource(id = R.drawable.media3_icon_skip_forward_5),
        contentDescription = rememberSettingString("A11yVideoPlayerSeekForwardButton"),
        modifier = modifier
            .clickable(
                enabled = seekForwardButtonState.isEnabled,
                onClick = seekForwardButtonState::onClick,
            ),
        tint = colorResource(id = R.color.textview_white),
    )
}
