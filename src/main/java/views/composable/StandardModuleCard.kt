/*
 * Renders a home-screen module card as a Compose layout: a background box, an optional full-bleed
 * image behind the content, an optional 16:9 upper image, and then a body of tag, title, paragraph
 * and a row holding a primary button and a secondary link. StandardModuleCard builds one Coil
 * painter for the card's image URL and passes it, with its observed load state, to both image
 * composables, so one request serves whichever image placement is drawn. The size and card type
 * pick a click mode, which the background column, tag, title and paragraph check before calling
 * the primary callback. The CTA button and the link call their callbacks directly. A text colour
 * comes from the caller, or else from comparing the card's text mode with a setting, and it drives
 * the text colours, the default button colour and the link icon.
 */
package views.composable

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size

import com.norralix.android.R
import com.norralix.android.views.model.StandardModuleCardData

import app.mapping.RemoteConfig
import app.homescreen.modules.TextColour
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import settings.compose.rememberSettingString
import app.theme.mDisplay32
import app.theme.mText16
import app.theme.mText40
import app.theme.mTextBold16
import app.theme.typography
import app.theme.xsDisplay16
import app.session.AppUtils
import app.session.ProductImageUrls

/**
 * Entry point. minHeight is in pixels and is converted to dp with the current density.
 * backgroundColour is a hex string that falls back to the white background colour resource.
 * Examples of the mode choice: size FULL with Banner gives CTA_ONLY, FULL with TilesTwo gives ALL,
 * and a null size gives ALL because null is never equal to FULL. A null size also skips the
 * full-bleed image.
 */
@Composable
public fun StandardModuleCard(
    card: StandardModuleCardData,
    cardType: CardTags,
    primaryCtaOnClick: () -> Unit,
    secondaryCtaOnClick: () -> Unit,
    backgroundColour: String? = null,
    size: StandardModuleCardSize? = StandardModuleCardSize.UPPER,
    textMode: TextColour? = null,
    minHeight: IntSize = IntSize.Zero,
    tertiaryOnClick: (() -> Unit)? = null
) {
    val context: Context = LocalContext.current
    // A full image card only reacts through its CTA, except for two-tile cards
    val mode: StandardModuleCardMode = if (size == StandardModuleCardSize.FULL && cardType != CardTags.TilesTwo) {
        StandardModuleCardMode.CTA_ONLY
    } else {
        StandardModuleCardMode.ALL
    }
    // A null or blank URL becomes null request data. Otherwise ProductImageUrls appends the
    // parameters named by the card type's imageParameterSetting.
    val imageUrl: String? = card.imageUrl
        ?.takeIf { !it.isBlank() }
        ?.let { ProductImageUrls.addImageUrlParameters(it, cardType.imageParameterSetting) }
    // Size.ORIGINAL asks for the image at its own pixel size rather than the layout size. The
    // full-bleed and upper image composables share this one painter.
    val painter: AsyncImagePainter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .size(Size.ORIGINAL)
            .build()
    )
    // Collecting the state makes the card recompose when loading reaches Success or Error, and
    // both image composables branch on that state.
    val painterState: AsyncImagePainter.State by painter.state.collectAsState()
    // Example: a minHeight of 300 px at density 2.0 gives a minimum height of 150 dp.
    val modifier: Modifier = Modifier
        .heightIn(min = with(LocalDensity.current) { minHeight.height.toDp() })
        .background(AppUtils.parseHexWithColorResDefault(backgroundColour, R.color.background_white, context))
    // The full image is emitted first, so the Column is drawn on top of it inside the Box.
    Box(modifier = modifier) {
        if (size == StandardModuleCardSize.FULL) {
            StandardModuleCardFullImage(painter, painterState, cardType.imageTag)
        }
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .noRippleClickable(onClick = {
                    if (mode == StandardModuleCardMode.ALL) {
                        primaryCtaOnClick()
                    }
                })
        ) {
            StandardModuleCardUpperImage(cardType, size, painter, painterState)
            StandardModuleCardBody(
                card,
                cardType,
                mode,
                textMode,
                primaryCtaOnClick,
                secondaryCtaOnClick,
                tertiaryOnClick
            )
        }
    }
}

/**
 * Draws only after a successful load. matchParentSize sizes the image to the Box, whose size is
 * set by the Column, so the image never stretches the card. While loading or after an error only
 * the background colour shows.
 */
@Composable
private fun BoxScope.StandardModuleCardFullImage(
    painter: AsyncImagePainter,
    state: AsyncImagePainter.State,
    imageTag: String
) {
    if (state is AsyncImagePainter.State.Success) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .testTagModifier(imageTag),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
private fun StandardModuleCardImage(cardType: CardTags, painter: AsyncImagePainter) {
    // Banner-style cards run the image edge to edge, while two-tile cards inset it by 16 dp on
    // each side. This when is an expression without else, so any new CardTags value needs a branch
    // here.
    val horizontalPadding: Dp = when (cardType) {
        CardTags.Banner, CardTags.BannerCarousel, CardTags.RewardsCarousel -> 0.dp
        CardTags.TilesTwo -> 16.dp
    }
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .testTagModifier(cardType.imageTag),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun StandardModuleCardImageWrapper(content: @Composable () -> Unit) {
    // 1.7777778 is 16/9. A 360 dp wide card therefore gets a 202.5 dp tall slot, whether or not an
    // image is drawn into it.
    val modifier: Modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(1.7777778f)
    Box(modifier = modifier) {
        content()
    }
}

@Composable
private fun StandardModuleCardTag(
    text: String?,
    textMode: TextColour,
    tagTag: String,
    onClick: () -> Unit
) {
    // Emitting nothing for a null tag means Arrangement.spacedBy adds no gap for it in the body
    // column.
    if (text == null) return
    val modifier: Modifier = Modifier
        .noRippleClickable(onClick = onClick)
        .semantics { heading() }
        .testTagModifier(tagTag)
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(
            id = when (textMode) {
                // Light cards use the grey-white tone and dark cards use the grey tone.
                TextColour.LIGHT -> R.color.textview_grey_white
                TextColour.DARK -> R.color.textview_grey
            }
        ),
        style = typography.xsDisplay16
    )
}

@Composable
private fun StandardModuleCardBody(
    data: StandardModuleCardData,
    cardType: CardTags,
    mode: StandardModuleCardMode,
    textMode: TextColour?,
    primaryCtaOnClick: () -> Unit,
    secondaryCtaOnClick: () -> Unit,
    tertiaryOnClick: (() -> Unit)?
) {
    val lightModeIdentifier = rememberSettingString("HomescreenLightModeIdentifier")
    // remember has no keys, so this is worked out on first composition only. Example: with no
    // caller value, a data.textMode equal to the setting gives LIGHT, and any other value gives
    // DARK.
    val textModeValue: TextColour = remember {
        textMode ?: if (data.textMode == lightModeIdentifier) {
            TextColour.LIGHT
        } else {
            TextColour.DARK
        }
    }
    // These are keyed on data, so they refresh when the card data changes. An empty string counts
    // as missing, but a blank one such as " " is still shown.
    val tagText: String? = remember(data) { data.tag?.text?.takeIf { it.isNotEmpty() } }
    val titleText: String? = remember(data) { data.title?.takeIf { it.isNotEmpty() } }
    val paragraphText: String? = remember(data) { data.paragraph?.takeIf { it.isNotEmpty() } }
    // A card with no tag, title or paragraph returns here and skips the buttons as well, even when
    // CTA or link text exists.
    if (tagText == null && titleText == null && paragraphText == null) return
    // Bottom padding, top padding and spacing between the body's items
    val paddings: Triple<Dp, Dp, Dp> = remember {
        when (cardType) {
            CardTags.Banner -> Triple(40.dp, 40.dp, 16.dp)
            CardTags.BannerCarousel, CardTags.RewardsCarousel -> Triple(80.dp, 24.dp, 16.dp)
            CardTags.TilesTwo -> Triple(40.dp, 12.dp, 12.dp)
        }
    }
    // The Triple's first element is the bottom padding, not the top.
    val bottomPadding: Dp = paddings.component1()
    val topPadding: Dp = paddings.component2()
    val spacing: Dp = paddings.component3()
    Column(
        modifier = Modifier.padding(start = 16.dp, top = topPadding, end = 16.dp, bottom = bottomPadding),
        verticalArrangement = Arrangement.spacedBy(spacing)
    ) {
        StandardModuleCardTag(
            text = tagText,
            textMode = textModeValue,
            tagTag = cardType.tagTag,
            onClick = {
                if (tertiaryOnClick != null) {
                    tertiaryOnClick()
                } else if (mode == StandardModuleCardMode.ALL) {
                    primaryCtaOnClick()
                }
            }
        )
        titleText?.let {
            // The title only opens the card when the whole card is clickable
            val titleOnClick: (() -> Unit)? = if (mode == StandardModuleCardMode.ALL) primaryCtaOnClick else null
            // Rewards carousels use the larger mText40 style and every other type uses mDisplay32,
            // each recoloured with the resolved text colour.
            val titleStyle = if (cardType == CardTags.RewardsCarousel) {
                typography.mText40.copy(color = colorResource(textModeValue.textColour))
            } else {
                typography.mDisplay32.copy(color = colorResource(textModeValue.textColour))
            }
            Text(
                text = titleText,
                modifier = Modifier
                    .fillMaxWidth()
                    .noRippleClickable(onClick = { titleOnClick?.invoke() })
                    .semantics {
                        if (titleOnClick != null) {
                            role = Role.Button
                        }
                    }
                    .testTagModifier(cardType.titleTag),
                style = titleStyle
            )
        }
        paragraphText?.let {
            Text(
                text = paragraphText,
                modifier = Modifier
                    .testTagModifier(cardType.bodyTag)
                    .fillMaxWidth()
                    .noRippleClickable(onClick = {
                        if (mode == StandardModuleCardMode.ALL) {
                            primaryCtaOnClick()
                        }
                    }),
                style = typography.mText16.copy(color = colorResource(textModeValue.textColour))
            )
        }
        // The buttons come last and are spaced like the other body items.
        StandardModuleCardButtons(
            data,
            cardType,
            textModeValue,
            primaryCtaOnClick,
            secondaryCtaOnClick
        )
    }
}

@Composable
private fun StandardModuleCardButtons(
    data: StandardModuleCardData,
    cardType: CardTags,
    textMode: TextColour,
    primaryOnClick: () -> Unit,
    secondaryOnClick: () -> Unit
) {
    // The row is skipped only when both the CTA text and the link text are null or blank. With
    // just one of them, the row still takes its full 48 dp height.
    if (data.cta?.text.isNullOrBlank() && data.link?.text.isNullOrBlank()) return
    // The mapping is read from remote config on every composition, with empty defaults, so a
    // missing key leaves colour names unmapped.
    val color: Map<String, String> = RemoteConfig.delegate.map(
        "HomepageButtonBackgroundColourMapping",
        emptyMap<String, String>(),
        emptyMap<String, String>(),
        String::class.java,
        String::class.java
    )
    val ctaStyle: Triple<String?, ButtonType, Int> = remember {
        // The configured mapping translates the card's colour name, otherwise the raw value is used
        val colourFromHex: String? = data.ctaColour?.let { color[it] } ?: data.ctaColour
        // These defaults apply whenever toCtaType gives null for the resolved colour: a black
        // button on light text and a yellow one on dark text.
        val defaultColour: ButtonType = when (textMode) {
            TextColour.LIGHT -> ButtonType.BLACK
            TextColour.DARK -> ButtonType.YELLOW
        }
        val buttonColour: ButtonType = ButtonType.toCtaType(colourFromHex) ?: defaultColour
        // The arrow icon for the link follows the text colour: white on light cards, black on dark
        // cards.
        val ctaIconResId: Int = when (textMode) {
            TextColour.LIGHT -> R.drawable.icn_arrow_right_small_white
            TextColour.DARK -> R.drawable.icn_arrow_right_small_black
        }
        val ctaText: String? = data.cta?.text?.takeIf { !it.isBlank() }
        Triple(ctaText, buttonColour, ctaIconResId)
    }
    // CTA text is read from the current data on every composition, while the colour and icon stay
    // as first remembered.
    val ctaText: String? = data.cta?.text?.takeIf { !it.isBlank() }
    val buttonColour: ButtonType = ctaStyle.component2()
    val ctaIconResId: Int = ctaStyle.component3()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each box has weight 1. With CTA text, the button and the link share the row equally,
        // less the 16 dp gap.
        ctaText?.let {
            Box(modifier = Modifier.weight(1.0f)) {
                CtaPrimaryButton(
                    text = ctaText,
                    type = buttonColour,
                    testTag = cardType.primaryCtaTag,
                    onClick = primaryOnClick
                )
            }
        }
        // The link box is always added with weight 1, even when StandardModuleCardLink draws
        // nothing, so a lone CTA button takes only half the row.
        Box(modifier = Modifier.weight(1.0f)) {
            StandardModuleCardLink(data, cardType, textMode, ctaIconResId, secondaryOnClick)
        }
    }
}

@Composable
public fun StandardModuleCardLink(
    card: StandardModuleCardData,
    cardType: CardTags,
    textMode: TextColour,
    iconRes: Int,
    secondaryOnClick: () -> Unit
) {
    // A null or blank link text draws nothing, which leaves the weighted box from
    // StandardModuleCardButtons empty.
    val text: String? = card.link?.text?.takeIf { !it.isBlank() }
    if (text == null) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = secondaryOnClick)
            .semantics(mergeDescendants = true) { contentDescription = text }
            .testTagModifier(cardType.linkCtaTag),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1.0f, fill = false),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.mTextBold16.copy(color = colorResource(textMode.textColour))
        )
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp)
        )
    }
}

/**
 * Picks the upper image by card type. Two-tile cards keep a 16:9 slot while loading and on
 * success, and drop the slot on error so the card collapses. Banner types always keep the slot,
 * and fill it only when size is UPPER and the load succeeded.
 */
@Composable
private fun StandardModuleCardUpperImage(
    cardType: CardTags,
    size: StandardModuleCardSize?,
    painter: AsyncImagePainter,
    state: AsyncImagePainter.State
) {
    when (cardType) {
        CardTags.TilesTwo -> {
            // Unlike the banner branch, the image is drawn while still loading, so the slot keeps
            // its height before the load finishes.
            if (state !is AsyncImagePainter.State.Error) {
                StandardModuleCardImageWrapper {
                    StandardModuleCardImage(cardType, painter)
                }
            }
        }
        CardTags.Banner, CardTags.BannerCarousel, CardTags.RewardsCarousel -> {
            // With a full image the wrapper stays empty and keeps the image area free
            StandardModuleCardImageWrapper {
                if (size == StandardModuleCardSize.UPPER && state is AsyncImagePainter.State.Success) {
                    StandardModuleCardImage(cardType, painter)
                }
            }
        }
    }
}
