/*
 * Renders a home screen video banner from a view model scoped to one module. The view model is
 * refreshed on every resume, and its state flow decides whether anything is drawn. When the state
 * is visible, a container reports viewport visibility back to the view model. A disposable effect
 * prepares the player for the current video URL and releases it when that URL changes or the
 * banner leaves composition. Over the video, a gradient overlay shows the title, a CTA button and
 * a watch label. Taps send either the fullscreen URL or the CTA action string to actionCallback.
 */
package app.homescreen.modules

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.ui.compose.ContentFrame
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.homescreen2.HomescreenModuleViewModel
import app.homescreen.productcarousel.HomescreenModuleContainer
import app.homescreen.ComposableLifecycle
import app.theme.mDisplay32
import app.theme.mTextBold16
import app.theme.typography
import views.composable.ButtonType
import views.composable.CtaPrimaryButton
import views.composable.Progress
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.R

@Composable
fun VideoBannerModule(
    module: HomescreenModuleDefinition,
    viewport: LayoutBoundsHolder,
    modifier: Modifier = Modifier,
    actionCallback: (action: String) -> Unit,
) {
    val context = LocalContext.current
    // For example, id "42" and type "video" give "42:video", so each module instance gets its own
    // view model, while two modules with the same id and type share one.
    val key = "${module.id}:${module.type}"
    val viewModel: VideoModuleViewModel = viewModel(key = key)

    /* Refresh the module whenever the screen is resumed */
    val lifecycleEventObserver = remember(viewModel, module) {
        { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // The observer is rebuilt when viewModel or module changes, so a resume always
                // refreshes with the current module definition.
                viewModel.refresh(module)
            }
        }
    }
    ComposableLifecycle(onEvent = lifecycleEventObserver)

    // This stops collecting while the lifecycle is below STARTED, so updates arriving in the
    // background are picked up on return.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Switching to Hidden removes the Visible branch, including its DisposableEffect, so the
    // player is released and nothing is drawn.
    when (val state = uiState) {
        is HomescreenModuleViewModel.UiState.Hidden -> Unit
        is HomescreenModuleViewModel.UiState.Visible -> {
            // The 1dp minimum keeps the box from collapsing to zero height while its content is
            // empty.
            Box(
                modifier = modifier.defaultMinSize(minHeight = 1.dp),
            ) {
                val videoState = state.state

                val onVisibilityChanged: (Boolean) -> Unit = remember(videoState) {
                    { isVisible -> viewModel.onVisibilityChanged(isVisible) }
                }
                // The callback fires based on whether at least a third of the container lies
                // inside the viewport. For example, a 450dp-tall banner needs about 149dp on
                // screen.
                HomescreenModuleContainer(
                    loading = videoState.isLoading,
                    content = {
                        VideoPlayer(
                            state = videoState,
                            onAction = actionCallback,
                        )
                    },
                    modifier = Modifier.onVisibilityChanged(
                        minFractionVisible = 0.33f,
                        viewportBounds = viewport,
                        callback = onVisibilityChanged,
                    ),
                )

                /* Prepare the player for the current video and release it when it changes or leaves */
                DisposableEffect(videoState.moduleVideoUrl) {
                    // This runs on first composition and again for each new URL, after Compose has
                    // disposed the previous effect's release.
                    viewModel.preparePlayer(context, videoState.moduleVideoUrl)
                    // DisposableEffect requires a result, and its dispose runs before the next
                    // prepare or when the banner leaves composition.
                    ReleasePlayerEffect(viewModel)
                }
            }
        }
    }
}

/**
 * Stacks the video frame, the overlay and a progress indicator in one box. At a 0.8
 * width-to-height ratio, a 360dp-wide banner is 450dp tall.
 */
@Composable
private fun VideoPlayer(
    state: VideoModuleViewModel.UiState,
    onAction: (action: String) -> Unit,
) {
    // A null title yields an empty content description rather than none.
    val semanticsProperties: SemanticsPropertyReceiver.() -> Unit = remember(state) {
        { contentDescription = state.title.orEmpty() }
    }
    // Tapping the video sends the fullscreen URL to onAction; a null URL makes the tap do nothing.
    val onClick: () -> Unit = remember(state, onAction) {
        { state.fullscreenVideoUrl?.let(onAction) }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.8f)
            .clipToBounds()
            .semantics(properties = semanticsProperties)
            .testTagModifier("VIDEO_BANNER_VIDEO")
            .noRippleClickable(onClick = onClick),
        contentAlignment = Alignment.BottomCenter,
    ) {
        state.player?.let {
            // The frame is drawn only once a player exists, and it fills the box and crops the
            // video to the 0.8 ratio.
            ContentFrame(
                player = it,
                modifier = Modifier
                    .matchParentSize(),
                contentScale = ContentScale.Crop,
            )
        }

        // The CTA button inside the overlay sends the CTA action string rather than the fullscreen
        // URL.
        val onContentClicked: () -> Unit = remember(state, onAction) {
            { state.cta?.action?.let(onAction) }
        }

        // Drawn after the frame, the overlay sits on top and is aligned to the bottom by the box.
        VideoPlayerOverlay(state = state, onClick = onContentClicked)

        // Loading indicator while there is no player yet or it is buffering
        if (null == state.player || state.isBuffering) {
            // This matches the parent's size so that the indicator sits at its top-left corner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.8f),
                contentAlignment = Alignment.TopStart,
            ) {
                Progress()
            }
        }
    }
}

@Composable
private fun VideoPlayerOverlay(
    modifier: Modifier = Modifier,
    state: VideoModuleViewModel.UiState,
    onClick: () -> Unit,
) {
    val gradientDark = colorResource(R.color.homescreen_video_banner_gradient_dark)
    val gradient = remember {
        // The gradient runs from transparent at the top to the dark colour at the bottom, keeping
        // the light text readable over the video.
        Brush.verticalGradient(
            listOf(Color.Transparent, gradientDark),
        )
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(gradient),
        contentAlignment = Alignment.TopStart,
    ) {
        OverlayContent(state = state, onClick = onClick)
    }
}

@Composable
private fun OverlayContent(
    state: VideoModuleViewModel.UiState,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp, horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title appears only when it is non-null, and it is cut to two lines with an ellipsis.
        state.title?.let { text ->
            Text(
                modifier = Modifier.testTagModifier("VIDEO_BANNER_TITLE"),
                text = text,
                style = typography.mDisplay32.copy(
                    color = colorResource(TextMode.LIGHT.textColour),
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        CTASection(state = state, onClick = onClick)
    }
}

@Composable
private fun CTASection(
    state: VideoModuleViewModel.UiState,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button appears only with non-blank text and a non-empty action. For example, text
        // "Shop" with an empty action shows no button.
        state.cta
            ?.text
            ?.takeIf { text -> text.isNotBlank() && !state.cta?.action.isNullOrEmpty() }
            ?.let { text ->
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    CtaPrimaryButton(
                        text = text,
                        type = ButtonType.YELLOW,
                        testTag = "VIDEO_BANNER_CTA",
                        onClick = onClick,
                    )
                }
            }
        // This row keeps its weight even when the button is absent, and it then takes the whole
        // width.
        Row(
            modifier = Modifier
                .weight(1f)
                .testTagModifier("VIDEO_BANNER_LINK")
                .semantics(mergeDescendants = true) { },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label is shown only when it is non-blank and a fullscreen URL exists for the
            // video tap to send.
            state.watchLabel
                ?.takeUnless { it.isBlank() || state.fullscreenVideoUrl.isNullOrBlank() }
                ?.let { text ->
                    Text(
                        modifier = Modifier.weight(1f, fill = false),
                        text = text,
                        style = typography.mTextBold16.copy(
                            color = colorResource(TextMode.LIGHT.textColour),
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The arrow is decorative, so it has no content description of its own.
                    Image(
                        modifier = Modifier.padding(start = 4.dp),
                        painter = painterResource(id = R.drawable.icn_arrow_right_small_white),
                        contentDescription = null,
                    )
                }
        }
    }
}
