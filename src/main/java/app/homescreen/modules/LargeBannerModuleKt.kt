@file:JvmName("LargeBannerModuleKt")

package app.homescreen.modules

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.R
import app.homescreen2.HomescreenModuleViewModel.UiState
import app.homescreen.modules.LargeBannerModuleViewModel.UiState as LargeBannerState
import views.composable.ButtonType
import app.session.AppUtils
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.homescreen.ComposableLifecycle
import app.theme.typography
import app.theme.mDisplay32
import app.theme.mText16
import app.theme.mTextBold16
import app.homescreen.productcarousel.HomescreenModuleContainer

/**
 * UI layout for the large banner module.
 *
 * Displays a banner image with an optional text section below,
 * then maps the shared [LargeBannerState] into the image + text content.
 */
@Composable
fun LargeBannerLayout(
    state: LargeBannerState,
    painter: AsyncImagePainter,
    onClick: (HomescreenClickData) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        BannerImage(state, painter, onClick)
        LargeBannerTextSection(state, onClick)
    }
}

/**
 * Entry point composable for the large banner module.
 *
 * Creates a [LargeBannerViewModel] scoped to the module, refreshes on resume,
 * collects the UI state, loads the banner image, and delegates rendering to
 * [LargeBannerLayout]. Hides the module if the banner image fails to load.
 *
 * @param module The homescreen module definition.
 * @param actionCallback Callback for actions triggered from the banner.
 * @param homescreenCallback Receives homescreen events such as view tracking.
 * @param modifier Outer [Modifier] for layout customisation.
 */
@Composable
fun LargeBannerModule(
    module: HomescreenModuleDefinition,
    actionCallback: (String) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The key combines id and type so each module gets its own ViewModel; without it, two large
    // banners on one screen would share the same instance and state.
    val viewModel: LargeBannerModuleViewModel = viewModel(key = "${module.id}:${module.type}")

    // Refreshes on every ON_RESUME, so returning to the screen reloads the module's content.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) viewModel.refresh(module)
    }

    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Returning here emits no layout at all, so a hidden module takes up no space.
    if (uiState is UiState.Hidden) return

    // Any state other than Hidden is assumed to be Visible; another state would make this cast
    // throw.
    val state = (uiState as UiState.Visible).state

    Box(modifier = modifier.defaultMinSize(minHeight = 1.dp)) {
        // Null whenever the state is not Visible; the tracking effect below is keyed on this
        // value.
        val viewsTracking =
            (viewModel.state.collectAsStateWithLifecycle().value as? UiState.Visible)?.state?.viewsTracking

        // Size.ORIGINAL requests the full-resolution image instead of one sized to the layout. The
        // painter is created here rather than in the image so its load state can be observed
        // below.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(state.imageUrl)
                .size(Size.ORIGINAL)
                .build(),
        )
        val painterState by painter.state.collectAsState()

        HomescreenModuleContainer(
            loading = state.isLoading,
            content = {
                LargeBannerLayout(state, painter) { clickData ->
                    viewModel.onClick(clickData, actionCallback, homescreenCallback)
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )

        // Re-runs on every painter state change; a failed load hides the whole module instead of
        // leaving an empty 0.8-ratio box.
        LaunchedEffect(painterState) {
            if (painterState is AsyncImagePainter.State.Error) viewModel.hideModule()
        }

        // Fires on first composition and again each time viewsTracking changes, including when it
        // is null.
        LaunchedEffect(viewsTracking) {
            homescreenCallback(HomescreenEvent.HomescreenTracking.ModuleViewTracking(module.id, viewsTracking))
        }
    }
}


@Composable
private fun BannerCTAs(
    primaryLink: FeatureLink?,
    buttonType: ButtonType?,
    secondaryLink: FeatureLink?,
    textMode: TextColour,
    textAlign: TextAlign,
    horizontalAlignment: Alignment.Horizontal,
    onClick: (HomescreenClickData) -> Unit,
) {
    // Ensure FlowRow only renders when there is at least one link
    if (primaryLink == null && secondaryLink == null) return

    FlowRow(
        modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp, horizontalAlignment),
        verticalArrangement = Arrangement.spacedBy(32.dp), // Spacing between wrapped rows
        itemVerticalAlignment = Alignment.CenterVertically,
    ) {
        // The primary button is always placed before the secondary link, so it comes first when
        // the row wraps.
        primaryLink?.let {
            PrimaryCTAButton(
                text = it.text,
                buttonType = buttonType,
                textAlign = textAlign,
            ) { onClick(HomescreenClickData.from(it)) }
        }
        secondaryLink?.let {
            SecondaryCTALink(
                text = it.text,
                textMode = textMode
            ) { onClick(HomescreenClickData.from(it)) }
        }
    }
}

/**
 * Renders the full-width banner image with a tap-to-click interaction.
 *
 * @param state The banner state (used for content description and click data).
 * @param painter The [AsyncImagePainter] for the banner image.
 * @param onClick Invoked with [HomescreenClickData] when the element is tapped.
 */
@Composable
private fun BannerImage(
    state: LargeBannerState,
    painter: AsyncImagePainter,
    onClick: (HomescreenClickData) -> Unit,
) {
    Image(
        painter = painter,
        contentDescription = state.altText,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.8f)
            .noRippleClickable { onClick(HomescreenClickData.from(state.cta)) }
            .testTagModifier("LARGE_BANNER_IMAGE"),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Renders the text section below the banner image, including the optional
 * title, paragraph, CTA button and link.
 *
 * Hides itself entirely when the title and paragraph are blank and neither
 * the CTA nor the link is valid.
 *
 * Alignment is driven by [LargeBannerState.isCentreAligned]:
 * - Default: Start horizontal alignment, start-aligned text.
 * - Centre-aligned: CenterHorizontally, centred text.
 *
 * Text colour comes from [LargeBannerState.textMode].
 *
 * @param state The banner state containing text field values.
 * @param onClick Invoked with [HomescreenClickData] when the section or a link is tapped.
 */
@Composable
private fun LargeBannerTextSection(
    state: LargeBannerState,
    onClick: (HomescreenClickData) -> Unit,
) {
    // Blank strings and invalid links count as absent, so whitespace-only fields never add empty
    // padded rows.
    val title = state.title?.takeIf { it.isNotBlank() }
    val paragraph = state.paragraph?.takeIf { it.isNotBlank() }
    val cta = state.cta?.takeIf { it.isValid }
    val link = state.link?.takeIf { it.isValid }

    // Hide the text section when there is nothing to show
    if (title == null && paragraph == null && cta == null && link == null) return

    val context = LocalContext.current
    // R.color.background_white is passed as the fallback colour resource.
    val backgroundColor = AppUtils.parseHexWithColorResDefault(
        state.backgroundColour,
        R.color.background_white,
        context,
    )

    val horizontalAlignment: Alignment.Horizontal
    val textAlign: TextAlign

    if (state.isCentreAligned) {
        horizontalAlignment = Alignment.CenterHorizontally
        textAlign = TextAlign.Center
    } else {
        horizontalAlignment = Alignment.Start
        textAlign = TextAlign.Start
    }

    val textColour = colorResource(id = state.textMode.textColour)

    // Clickable comes before padding, so taps on the padding also count. The background is applied
    // first, so the padding is coloured too.
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .let { base ->
                state.cta?.let { clickableCta ->
                    base.noRippleClickable { onClick(HomescreenClickData.from(clickableCta)) }
                } ?: base
            }
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth(),
        horizontalAlignment = horizontalAlignment,
    ) {
        // Title. Sets padding on the composable itself so the padding is
        // only applied when the title is visible.
        title?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .testTagModifier("LARGE_BANNER_TITLE"),
                style = typography.mDisplay32,
                color = textColour,
                textAlign = textAlign,
            )
        }

        // Paragraph
        paragraph?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .testTagModifier("LARGE_BANNER_TEXT"),
                style = typography.mText16,
                color = textColour,
                textAlign = textAlign,
            )
        }

        // Receives only the validated cta and link, so invalid ones render nothing.
        BannerCTAs(
            primaryLink = cta,
            buttonType = state.buttonType,
            secondaryLink = link,
            textMode = state.textMode,
            textAlign = textAlign,
            horizontalAlignment = horizontalAlignment,
            onClick = onClick
        )
    }
}

@Composable
private fun PrimaryCTAButton(
    text: String,
    buttonType: ButtonType?,
    textAlign: TextAlign,
    onClick: () -> Unit
) {
    // A null or unlisted button type falls back to black text on norralix_yellow.
    val (textColor, backgroundColor) = when (buttonType) {
        ButtonType.BLACK -> R.color.textview_white to R.color.button_background_black
        ButtonType.GREY -> R.color.textview_black to R.color.button_background_grey
        ButtonType.WHITE -> R.color.textview_black to R.color.background_white
        else -> R.color.textview_black to R.color.norralix_yellow
    }
    // Background and clickable come before padding, so the whole padded box is coloured and
    // tappable.
    Text(
        text = text,
        modifier = Modifier
            .background(colorResource(id = backgroundColor))
            .noRippleClickable { onClick() }
            .padding(horizontal = 32.dp, vertical = 12.dp)
            .semantics { role = Role.Button }
            .testTagModifier("LARGE_BANNER_CTA"),
        color = colorResource(id = textColor),
        textAlign = textAlign,
        style = typography.mTextBold16,
    )
}

@Composable
private fun SecondaryCTALink(
    text: String,
    textMode: TextColour,
    onClick: () -> Unit,
) {
    // Exhaustive over TextMode, so a new mode will not compile until it is given an arrow icon
    // here.
    val arrowIcon = when (textMode) {
        TextColour.LIGHT -> R.drawable.icn_arrow_right_small_white
        TextColour.DARK -> R.drawable.icn_arrow_right_small_black
    }
    // mergeDescendants makes the text and arrow read as a single button for accessibility.
    Row(
        modifier = Modifier
            .noRippleClickable { onClick() }
            .semantics(mergeDescendants = true) { role = Role.Button }
            .testTagModifier("LARGE_BANNER_LINK")
        ,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(weight = 1f, fill = false),
            style = typography.mTextBold16,
            color = colorResource(id = textMode.textColour),
        )
        Image(
            painter = painterResource(arrowIcon),
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp)
        )
    }
}
