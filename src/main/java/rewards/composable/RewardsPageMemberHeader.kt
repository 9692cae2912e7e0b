/*
 * Draws the rewards page member header in Compose. A coloured banner box can hold a background
 * image sized to the box's measured height, and the check-in and QR buttons plus the main content
 * column sit on top of it. User actions leave only through two callbacks: one opens a bottom sheet
 * and the other emits a side effect. The main content shows an optional title image, the key
 * status component and up to two centred titles, whose colour follows the page content's
 * light-text flag. The remote title image is replaced by a bundled light or dark image when it
 * fails to load.
 */
package rewards.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.imageloader.ManagedImageRequest
import app.rewards.NfcStatus
import app.rewards.RewardsUiState
import app.session.AppUtils
import settings.NNSettingsLong
import settings.NNSettingsUrl
import app.ui.modifiers.withTestTag
import app.theme.mText16
import app.theme.mTextBold16
import app.theme.typography
import app.compose.extensions.pxToDp
import app.util2.orFalse
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.norralix.android.R
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.RewardsSideEffect
import zentera.compose.NNImage

@Composable
fun RewardsPageMemberHeader(
    rewardsUIState: RewardsUiState,
    bottomSheetCallback: (bottomSheet: RewardsBottomSheet) -> Unit,
    callback: (effect: RewardsSideEffect) -> Unit,
) {
    val paddingValueStart: Dp = 20.dp
    // Holds the Box's measured height in pixels. onSizeChanged writes it and the banner image
    // reads it, so the image gets a height of 0 until the first measurement triggers a
    // recomposition.
    val bannerHeight = remember { mutableIntStateOf(0) }
    // Null when pageContent is null, so the background falls back to the default colour.
    val bannerColour = rewardsUIState.pageContent?.bannerColour
    val context = LocalContext.current
    // Uses R.color.norralix_yellow as the default when no banner colour is supplied.
    var bannerBackground = AppUtils.parseHexWithColorResDefault(bannerColour, R.color.norralix_yellow, context)
    // Box children are drawn in order, so the banner image comes first and the Column is painted
    // over it.
    Box(
        modifier = Modifier
            .withTestTag("RewardsPageMemberHeader")
            .onSizeChanged { size ->
                bannerHeight.intValue = size.height
            }
            .fillMaxWidth()
            .background(bannerBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // The banner image is drawn only for a non-null, non-empty URL. Its height is taken from
        // the Box's measured height rather than its own content, so it covers the banner area
        // without changing the Box size. Size.ORIGINAL loads the image without downsampling it to
        // the view, and Crop fills the bounds.
        rewardsUIState.pageContent?.bannerImageUrl?.takeIf { it.isNotEmpty() }?.let { bannerImageUrl ->
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(bannerImageUrl).size(Size.ORIGINAL).build(),
                null,
                modifier = Modifier
                    .withTestTag("RewardsPageMemberHeader")
                    .height(pxToDp(bannerHeight.intValue)),
                contentScale = ContentScale.Crop,
            )
        }
        Column(
            modifier = Modifier
                .padding(start = paddingValueStart, top = 16.dp, end = paddingValueStart, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //top row 1
            Row(
                modifier = Modifier
                    .withTestTag("RewardsPageMemberHeader")
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Check-in depends on NFC status. ENABLED opens the check-in sheet, while DISABLED
                // and UNAVAILABLE each emit their own alert effect. A null status does nothing, so
                // taps are ignored while the status is unknown.
                RewardsCheckInButton(){
                    when (rewardsUIState.nfcStatus) {
                        NfcStatus.ENABLED -> bottomSheetCallback(RewardsBottomSheet.CheckInBottomSheet)
                        NfcStatus.DISABLED -> callback(RewardsSideEffect.ShowNfcDisabledAlert)
                        NfcStatus.UNAVAILABLE -> callback(RewardsSideEffect.ShowNfcUnavailableAlert)
                        null -> Unit
                    }
                }
                // The QR sheet opens whatever the NFC status is.
                RewardsQRButton {
                    bottomSheetCallback(RewardsBottomSheet.QRBottomSheet)
                }
            }
            // Receives only the bottom-sheet callback, so nothing in the main content can emit
            // side effects.
            RewardsPageMemberHeaderMainContent(rewardsUIState, bottomSheetCallback)
        }
    }
}

@Composable
fun RewardsBundledImage(isLight: Boolean) {
    // Chooses the remote URL setting, bundled raw path and last-updated setting as a set for
    // either the light or the dark variant, so the three always match the same image.
    var (url, path, date) = if (isLight) Triple(NNSettingsUrl("RewardsPageHeaderLightFileRemoteURL"),
        "raw/img_rewards_page_header_light.png", NNSettingsLong("RewardsPageHeaderLightFileLastUpdatedDate")) else
            Triple(NNSettingsUrl("RewardsPageHeaderDarkFileRemoteURL"),
                "raw/img_rewards_page_header_dark.png", NNSettingsLong("RewardsPageHeaderDarkFileLastUpdatedDate"))
    // Uses the same top padding and 104 dp height as the remote title image, so the layout keeps
    // its shape when this fallback takes over.
    NNImage(
        modifier = Modifier
            .withTestTag("RewardsBundledImage")
            .padding(top = 20.dp)
            .height(104.dp),
        model = ManagedImageRequest(url, path, date))
}

@Composable
fun RewardsPageMemberHeaderBottomTitles(title4: String?, title5: String?, textColorRes: Int) {
    Column(
        modifier = Modifier
            .withTestTag("RewardsPageMemberHeaderBottomTitles")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The surrounding spacers appear only when at least one title exists, so a header with no
        // titles adds no gap. For example, title4 null and title5 "Gold" gives an 8 dp spacer, the
        // bold "Gold" and then a 24 dp spacer.
        if (title4 != null || title5 != null){
            Spacer(modifier = Modifier
                .withTestTag("RewardsPageMemberHeaderBottomTitles")
                .height(8.dp))
        }
        // title4 uses regular weight and title5 bold, and both take the colour resource passed in
        // by the caller.
        title4?.let {
            Text(
                modifier = Modifier.withTestTag("RewardsPageMemberHeaderBottomTitles", "REWARDS_TITLE_4"),
                text = title4,
                textAlign = TextAlign.Center,
                style = typography.mText16.copy(color = colorResource(id = textColorRes))
            )
        }
        title5?.let {
            Text(
                modifier = Modifier.withTestTag("RewardsPageMemberHeaderBottomTitles", "REWARDS_TITLE_5"),
                text = title5,
                textAlign = TextAlign.Center,
                style = typography.mTextBold16.copy(color = colorResource(id = textColorRes))
            )
        }
        if (title4 != null || title5 != null){
            Spacer(modifier = Modifier
                .withTestTag("RewardsPageMemberHeaderBottomTitles")
                .height(24.dp))
        }
    }
}

@Composable
fun RewardsPageMemberHeaderMainContent(
    rewardsUIState: RewardsUiState,
    bottomSheetCallback: (bottomSheetType: RewardsBottomSheet) -> Unit,
) {
    val rewardsPageContent = rewardsUIState.pageContent
    // orFalse makes a missing page content or flag count as false, which selects black text.
    val isLightText = rewardsPageContent?.bannerColourLightText.orFalse()
    val textColorRes = if (isLightText) R.color.textview_white else R.color.textview_black

    Column(
        modifier = Modifier
            .withTestTag("RewardsPageMemberHeaderMainContent")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //Image or bar
        val bannerTitleImage = rewardsUIState.pageContent?.bannerTitleImage.let { x ->
            if (x?.isBlank() == true) null else x
        }
        // A blank or null title image string is treated as absent, so the title image slot is
        // skipped entirely rather than falling back to the bundled image.
        bannerTitleImage?.let {
            RewardsPageMemberHeaderTitleImage(bannerTitleImage, isLightText)
        }

        // Always rendered, whether or not a title image exists.
        RewardsKeyStatusComponent(rewardsUIState, bottomSheetCallback)
        RewardsPageMemberHeaderBottomTitles(
            rewardsPageContent?.title4,
            rewardsPageContent?.title5,
            textColorRes
        )
    }
}

@Composable
fun RewardsPageMemberHeaderTitleImage(imageUrl: String, isLight: Boolean) {
    // The painter is remembered per request, and its state flow is collected so this composable
    // recomposes whenever loading moves between empty, loading, success and error.
    val painter = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(imageUrl).size(Size.ORIGINAL).build())
    val state = painter.state.collectAsState()
    // Falls back to the bundled header image when the remote title image fails to load
    when (state.value is AsyncImagePainter.State.Error) {
        // Covers every state except Error, so the remote painter is shown while it is still
        // loading as well as after success. It fills the 104 dp height and scales its width to
        // keep the aspect ratio.
        false -> {
            Box(
                modifier = Modifier
                    .withTestTag("RewardsPageMemberHeaderTitleImage")
                    .padding(top = 20.dp)
                    .height(104.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Image(
                    modifier = Modifier
                        .withTestTag("RewardsPageMemberHeaderTitleImage")
                        .fillMaxHeight(),
                    painter = painter,
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight,
                )
            }
        }

        // Only a load error switches to the bundled image. The isLight flag comes from the
        // banner's light-text setting, so the fallback matches the text colour.
        true -> {
            RewardsBundledImage(isLight)
        }
    }
}
