/*
 * Plays one looping, muted HLS video whose URL comes in as an intent extra that createIntent
 * builds. onCreate only checks for the extra and drops a breadcrumb. onResume does the real work:
 * it builds a user-agent string and an HLS source, sets up the shared player and attaches it to
 * the view. The player is created lazily and listens to itself, is paused in onPause and released
 * in onDestroy; a playback error shows a toast and closes the screen.
 */
package com.norralix.android.shop.productdetails.video

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater

import com.app.android.databinding.ActivityVideoBinding
import lib.app.core.logging.ErrorLogger
import com.app.android.player.VideoRenderersFactory
import com.app.android.utils.NNUtils
import app.util2.toast
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.lib.android.base.ContextProvider
import com.lib.android.base.logging.log
import app.util2.gone
import app.util2.show

import com.norralix.android.base.SFBridgeActivity
import settings.NNSettings

class VideoActivity : SFBridgeActivity(), Player.Listener {

    private val binding by NNUtils.lazy { ActivityVideoBinding.inflate(LayoutInflater.from(this)) }
    /**
     * Built on first access with this activity as its listener, so onPlayerError and
     * onIsPlayingChanged receive its events.
     */
    private val player by NNUtils.lazy {
        SimpleExoPlayer.Builder(this, VideoRenderersFactory(this)).build().also { it.addListener(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if (!intent.hasExtra(EXTRA_VIDEO_URL)) {
            log("url not available")
            // finish() does not leave onCreate, so the breadcrumb below is still dropped when the
            // extra is missing.
            finish()
        }

        ErrorLogger.dropBreadCrumb("ProductVideo", "Viewed product video", "")
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        toast(NNSettings.NNSettingsString("VideoErrorMessage"))
        finish()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The progress view is only ever hidden here; a later pause or rebuffer does not show it
        // again.
        if (isPlaying) binding.progress.gone()
    }

    override fun onPause() {
        super.onPause()
        // Only stops playback; the player keeps its media and is set up again on the next
        // onResume.
        player.setPlayWhenReady(false)
    }

    override fun onResume() {
        super.onResume()

        if (intent.hasExtra(EXTRA_VIDEO_URL)) {
            // A missing or blank URL returns here, leaving the screen without a player and with no
            // message.
            val videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL)?.takeUnless { it.isBlank() } ?: return

            // User agent: "<app label>/<version> <system http agent>"
            val userAgent = StringBuilder().apply {
                // Any exception stops the appending, so the agent keeps only what was added so
                // far, for example just the label and slash.
                try {
                    val labelRes = ContextProvider.context.applicationInfo.labelRes
                    append(ContextProvider.context.getString(labelRes))
                    append("/")
                    var version = ""
                    try {
                        // Only the part of versionName before the first space is used, so "5.2
                        // beta" gives "5.2"; an unknown package leaves the version empty.
                        version = ContextProvider.context.packageManager
                            .getPackageInfo(ContextProvider.context.packageName, 0).versionName
                            .split(" ")[0]
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    append(version)
                    append(" ")
                    append(System.getProperty("http.agent"))
                } catch (e: Exception) {
                }
            }.toString()
            val mediaItem = MediaItem.Builder().setUri(Uri.parse(videoUrl)).build()

            val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)
            val hlsMediaSourceFactory = HlsMediaSource.Factory(dataSourceFactory)

            // Passing false keeps the current position instead of resetting it to the start.
            player.setMediaSource(hlsMediaSourceFactory.createMediaSource(mediaItem), false)
            player.repeatMode = Player.REPEAT_MODE_ONE
            player.playWhenReady = true
            player.volume = 0f

            player.prepare()

            binding.playerView.player = player
            binding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
            binding.playerView.requestFocus()

            binding.playerView.show()
        }
    }

    companion object {
        private const val EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL"

        @JvmStatic
        fun createIntent(activity: Activity?, vararg actionParts: String): Intent? =
            if (actionParts.size > 2) Intent(activity, VideoActivity::class.java).putExtra(EXTRA_VIDEO_URL, actionParts[2]) else null
    }
}
