/*
 * Stand-in for androidx.media3:media3-ui-compose's button states, which the Maven registry does not
 * serve for the media3 version used here (1.5.1). Only what the app calls: each state follows the
 * player through a Player.Listener while it is in the composition and acts on the player when
 * clicked.
 */
package androidx.media3.ui.compose.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.media3.common.Player

/** Play/pause: [showPlay] while a tap would start playback. */
class PlayPauseButtonState(private val player: Player) {
    var isEnabled by mutableStateOf(false)
        private set
    var showPlay by mutableStateOf(true)
        private set

    fun onClick() {
        if (showPlay) {
            // Ended or idle playback is restarted / prepared before playing again.
            when (player.playbackState) {
                Player.STATE_IDLE -> if (player.isCommandAvailable(Player.COMMAND_PREPARE)) player.prepare()
                Player.STATE_ENDED -> if (player.isCommandAvailable(Player.COMMAND_SEEK_TO_DEFAULT_POSITION)) player.seekToDefaultPosition()
            }
            player.play()
        } else {
            player.pause()
        }
    }

    internal fun refresh() {
        isEnabled = player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE)
        showPlay = !player.playWhenReady ||
            player.playbackState == Player.STATE_IDLE ||
            player.playbackState == Player.STATE_ENDED
    }
}

/** Seek back by the player's seek-back increment. */
class SeekBackButtonState(private val player: Player) {
    var isEnabled by mutableStateOf(false)
        private set
    var seekBackAmountMs by mutableLongStateOf(0L)
        private set

    fun onClick() = player.seekBack()

    internal fun refresh() {
        isEnabled = player.isCommandAvailable(Player.COMMAND_SEEK_BACK)
        seekBackAmountMs = player.seekBackIncrement
    }
}

/** Seek forward by the player's seek-forward increment. */
class SeekForwardButtonState(private val player: Player) {
    var isEnabled by mutableStateOf(false)
        private set
    var seekForwardAmountMs by mutableLongStateOf(0L)
        private set

    fun onClick() = player.seekForward()

    internal fun refresh() {
        isEnabled = player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD)
        seekForwardAmountMs = player.seekForwardIncrement
    }
}

@Composable
fun rememberPlayPauseButtonState(player: Player): PlayPauseButtonState {
    val state = remember(player) { PlayPauseButtonState(player).also { it.refresh() } }
    FollowPlayer(player, state::refresh)
    return state
}

@Composable
fun rememberSeekBackButtonState(player: Player): SeekBackButtonState {
    val state = remember(player) { SeekBackButtonState(player).also { it.refresh() } }
    FollowPlayer(player, state::refresh)
    return state
}

@Composable
fun rememberSeekForwardButtonState(player: Player): SeekForwardButtonState {
    val state = remember(player) { SeekForwardButtonState(player).also { it.refresh() } }
    FollowPlayer(player, state::refresh)
    return state
}

/** Reads the player now and again on every player event until the caller leaves the composition. */
@Composable
private fun FollowPlayer(player: Player, refresh: () -> Unit) {
    DisposableEffect(player) {
        refresh()
        val listener = object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) = refresh()
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
}
