/*
 * Renders a rewards-page banner as one 3:1 box that stacks a remote image, an optional video view,
 * a text-and-arrow overlay and a loading spinner. The main composable reads the banner and player
 * from the UI state. It sends side effects through the callback: it asks for a video player when
 * the banner has a non-blank video URL, and it asks to release that player when the banner changes
 * or leaves composition. Loading is tracked in two nullable flags. The image flag is cleared by
 * the image's success or error callback, and the video flag is copied from the state's
 * player-loading value.
 */
@file:JvmName("RewardsPageSpotlightBannerKt")

package rewards.composable

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.compose.extensions.noRippleClickable
import app.rewards.RewardsUiState
import app.session.AppUtils
import app.theme.mText16
import app.theme.sText32
import app.theme.typography
import com.norralix.android.R
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.rewards.model.RewardsPageSpotlightBanner
import zentera.compose.NNImage
import views.composable.Progress

/**
 * Displays the spotlight banner on the Rewards page: an image, an optional video and a title/subtitle overlay.
 * A progress indicator is shown while the video or image is still loading.
 */
@Composable
internal fun RewardsPageSpotlightBanner(state: RewardsUiState, viewport: LayoutBoundsHolder, callback: (RewardsSideEffect) -> Unit) {
  // Nothing is drawn and no effects start when the page content or its banner is null.
  val banner = state.pageContent?.spotlightBanner ?: return
  val context = LocalContext.current
  val player = state.spotlightBannerPlayer

  // Null means no report has arrived yet for that media.
  val isVideoLoading = remember { mutableStateOf<Boolean?>(null) }
  val isImageLoading = remember { mutableStateOf<Boolean?>(null) }
  // The video flag wins when it is non-null, then the image flag, else true. For example, video
  // null and image false gives false, so the spinner hides. Video true and image false gives true.
  // Keying on both values rebuilds the state whenever either changes.
  val isLoading = remember(isVideoLoading.value, isImageLoading.value) { mutableStateOf(isVideoLoading.value ?: isImageLoading.value ?: true) }

  // background_white is passed as the default colour resource for the banner's hex value.
  val backgroundColour = AppUtils.parseHexWithColorResDefault(banner.backgroundColourHex, R.color.background_white, context)

  // The player plays while the banner is reported visible within the viewport bounds and pauses
  // otherwise. With no player, the visibility callback does nothing.
  val bannerModifier = Modifier
    .fillMaxWidth()
    .padding(top = 32.dp)
    .aspectRatio(3f)
    .background(backgroundColour)
    .clipToBounds()
    .onVisibilityChanged(
      minFractionVisible = 0f,
      viewportBounds = viewport,
    ) { isVisible ->
      if (isVisible) player?.play() else player?.pause()
    }
    .clearAndSetSemantics {
      // Children's semantics are cleared, so accessibility sees one node labelled with the title.
      // A banner without a title gets no description.
      banner.title?.let { contentDescription = it }
    }
    .testTag("REWARDS_SPOTLIGHT_BANNER_CONTAINER")

  // Remembering keeps the lambda identity stable until the banner or callback changes. A null
  // action makes taps do nothing.
  val onClick = remember(banner, callback) {
    {
      val action = banner.action
      if (action != null) callback(RewardsSideEffect.ActionCallback(action))
    }
  }

  // Children draw in order, so the video covers the image, the overlay sits above both, and the
  // spinner is topmost.
  Box(modifier = bannerModifier) {
    RewardsPageSpotlightImage(banner.imageUrl, onLoaded = { isImageLoading.value = false })
    RewardsPageSpotlightVideo(state.spotlightBannerPlayer)
    RewardsPageSpotlightOverlay(banner, context, onClick = onClick)
    if (isLoading.value) Progress()
  }

  // Keying on the banner means a new banner first runs the old onDispose. That resets both flags
  // and releases the player before a new one is requested.
  DisposableEffect(banner) {
    // A banner with a video asks for the player; the view model ignores repeats while one exists.
    banner.videoUrl?.takeIf { it.isNotBlank() }?.let { callback(RewardsSideEffect.UiEffect.InitialiseSpotlightVideoPlayer(context, it)) }
    onDispose {
      isImageLoading.value = null
      isVideoLoading.value = null
      callback(RewardsSideEffect.UiEffect.ReleaseSpotlightVideoPlayer)
    }
  }

  // Null loading values are skipped, so the flag keeps the last reported value.
  LaunchedEffect(state.spotlightBannerPlayerLoading) {
    state.spotlightBannerPlayerLoading?.let { isVideoLoading.value = it }
  }
}

/**
 * The row fills the parent box and is clickable without a ripple. The weighted column takes all
 * width left after the 32dp arrow badge.
 */
@Composable
private fun BoxScope.RewardsPageSpotlightOverlay(banner: RewardsPageSpotlightBanner, context: Context, onClick: () -> Unit) {
  val titleColour = AppUtils.parseHexWithColorResDefault(banner.titleColourHex, R.color.textview_black, context)
  val subtitleColour = AppUtils.parseHexWithColorResDefault(banner.subtitleColourHex, R.color.textview_black, context)

  Row(
    modifier = Modifier
      .matchParentSize()
      .padding(horizontal = 16.dp)
      .noRippleClickable(onClick = onClick),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(8.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      banner.title?.let { title ->
        Text(
          text = title,
          modifier = Modifier.testTag("REWARDS_SPOTLIGHT_BANNER_TITLE"),
          style = typography.sText32.copy(color = titleColour),
        )
      }
      banner.subtitle?.let { subtitle ->
        Text(
          text = subtitle,
          modifier = Modifier.testTag("REWARDS_SPOTLIGHT_BANNER_SUBTITLE"),
          style = typography.mText16.copy(color = subtitleColour),
        )
      }
    }
    // A 16dp corner on a 32dp square makes a circle, filled with background_white at half opacity.
    Box(
      modifier = Modifier
        .size(32.dp)
        .clip(RoundedCornerShape(16.dp))
        .background(SolidColor(colorResource(R.color.background_white)), alpha = 0.50f),
      contentAlignment = Alignment.Center,
    ) {
      Image(
        painter = painterResource(R.drawable.icn_arrow_right_small_black),
        contentDescription = null,
        modifier = Modifier.testTag("REWARDS_SPOTLIGHT_BANNER_ARROW"),
      )
    }
  }
}

/**
 * No view is created while the player is null. The update block reattaches the current player on
 * each recomposition.
 */
@Composable
private fun BoxScope.RewardsPageSpotlightVideo(player: ExoPlayer?) {
  if (player != null) {
    AndroidView(
      factory = { context ->
        PlayerView(context).apply {
          useController = false
          // Zoom mode fills the box while keeping the video's aspect ratio, cropping any overflow.
          resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
      },
      update = { view -> view.player = player },
      modifier = Modifier.matchParentSize(),
    )
  }
}

@Composable
private fun RewardsPageSpotlightImage(url: String?, onLoaded: () -> Unit) {
  // The error path also calls onLoaded, so a failed image still stops counting as loading.
  NNImage(
    model = url,
    modifier = Modifier.fillMaxWidth(),
    contentScale = ContentScale.Crop,
    onSuccess = { onLoaded() },
    onError = { onLoaded() },
  )
}
