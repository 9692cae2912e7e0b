/*
 * Renders a full-screen offline overlay and its bottom sheet with Compose. OfflineOverlay draws
 * anything only while state.showOverlay is true, and state.state picks the body: the no-network
 * screen alone, that screen plus a prompt that opens a sheet holding the keyholder QR card, or a
 * loading screen once back online. Every branch shares one ModalBottomSheetState and one coroutine
 * scope created in OfflineOverlay. Sheet show and hide are suspend calls, so click handlers launch
 * them in that scope. Texts come from setting strings, and most of them fall back to empty text
 * through orEmpty.
 */
@file:JvmName("OfflineOverlayKt")

package toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import animation.ManagedAnimations
import views.bottomSheets.composable.BottomSheetContent
import views.composable.CtaPrimaryButton
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norralix.android.R
import com.norralix.android.base.OfflineOverlayViewModel
import app.session.AppUtils
import app.session.CredentialsStore
import app.compose.extensions.noRippleClickable
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.launch
import settings.compose.rememberSettingString
import app.theme.avalonDemi
import app.theme.dinNextRegular14
import app.theme.mDisplay32
import app.theme.mText16
import app.theme.sDisplay24
import app.theme.sText14
import app.theme.typography

/**
 * Composable displaying the offline overlay with bottom sheet content and programmatic sheet control.
 *
 * @param state Current [OfflineOverlayViewModel.OverlayUIState] describing whether the overlay
 *              should be shown and which content should be rendered.
 * @param settingsCallback Callback invoked when the user chooses to open the device settings.
 * @param animationFinishedCallback Callback invoked when the loading animation has finished.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OfflineOverlay(
    state: OfflineOverlayViewModel.OverlayUIState,
    settingsCallback: () -> Unit,
    animationFinishedCallback: () -> Unit,
) {
    // The scope is tied to this composition, so sheet coroutines launched from callbacks are
    // cancelled when OfflineOverlay leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // The sheet starts hidden, and skipHalfExpanded makes show() open it fully with no half-open
    // stop. It is remembered outside AnimatedVisibility, so its value outlives the overlay hiding
    // and showing again.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // When showOverlay turns false, the whole sheet layout and its body animate out together with
    // AnimatedVisibility's default transitions.
    AnimatedVisibility(
        visible = state.showOverlay,
    ) {
        // The sheet content is always the keyholder card. Only the OFFLINE_WITH_CARDS prompt opens
        // it, while the card's dismiss and the ONLINE retry close it.
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetContent = {
                OfflineOverlayBottomSheet(
                    onClose = {
                        coroutineScope.launch {
                            // hide() suspends while the sheet animates closed, so it has to run in
                            // a launched coroutine rather than directly inside the callback.
                            sheetState.hide()
                        }
                    },
                )
            },
        ) {
            // Each OverlayState value picks the body drawn under the sheet. The sheet itself stays
            // in whatever state it was last moved to.
            when (state.state) {
                // With no cards, only the no-network screen is shown, 54dp below the top, and
                // nothing here can open the sheet.
                OfflineOverlayViewModel.OverlayState.OFFLINE_NO_CARDS -> {
                    OfflineOverlayNoNetworkScreen(
                        modifier = Modifier.padding(top = 54.dp),
                        onOpenSettings = settingsCallback,
                    )
                }
                // The Column stacks the key prompt directly under the no-network screen. This is
                // the only path that leads to show().
                OfflineOverlayViewModel.OverlayState.OFFLINE_WITH_CARDS -> {
                    Column {
                        OfflineOverlayNoNetworkScreen(
                            modifier = Modifier.padding(top = 54.dp),
                            onOpenSettings = settingsCallback,
                        )
                        OfflineOverlayViewKeyPrompt(
                            onClick = {
                                coroutineScope.launch {
                                    sheetState.show()
                                }
                            },
                        )
                    }
                }
                OfflineOverlayViewModel.OverlayState.ONLINE -> {
                    // Back online: close the sheet and report that the animation has finished
                    OfflineOverlayLoadingScreen(
                        onRetry = {
                            coroutineScope.launch {
                                // hide() is launched and not awaited, so animationFinishedCallback
                                // runs straight away, without waiting for the sheet to finish
                                // closing.
                                sheetState.hide()
                            }
                            animationFinishedCallback()
                        },
                    )
                }
            }
        }
    }
}

/**
 * Content of the offline overlay bottom sheet, showing the keyholder QR card.
 *
 * @param onClose Callback invoked when the bottom sheet is closed.
 */
@Composable
fun OfflineOverlayBottomSheet(
    onClose: () -> Unit,
) {
    // dismissCallback is the onClose passed in, which in OfflineOverlay hides the shared sheet
    // state.
    BottomSheetContent(
        content = {
            KeyholderQRCard()
        },
        dismissCallback = onClose,
    )
}

/**
 * Shows a title built with the stored first and last names, a subtitle, a square QR code made from
 * the stored username, and that username printed below it.
 */
@Composable
fun KeyholderQRCard() {
    val context = LocalContext.current

    // Both the username and the QR bitmap are remembered with no keys, so they are computed once
    // when the card enters composition. A later change to the stored username only shows once the
    // card leaves composition and comes back.
    val username = remember { CredentialsStore.loadUsername() }
    val qrCodeBitmap = remember { AppUtils.createQrCode(context, username) }

    Column(
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Pairs the {FIRSTNAME} and {LASTNAME} tokens with the stored names and hands them to the
        // title lookup only. The subtitle lookup gets no replacements. The map is rebuilt on every
        // recomposition.
        val replacements = persistentMapOf(
            "{FIRSTNAME}" to CredentialsStore.loadFirstName(),
            "{LASTNAME}" to CredentialsStore.loadLastName(),
        )

        Text(
             rememberSettingString("OfflineOverlayKeyholderTitle", settingsNamespace = replacements).orEmpty(),
             style = typography.avalonDemi.copy(fontSize = 20.sp)
        )

        Text(
            rememberSettingString("OfflineOverlayKeyholderSubtitle").orEmpty(),
            modifier = Modifier.padding(top = 4.dp),
            style = typography.dinNextRegular14
        )

        // aspectRatio(1f) comes before padding, so the box is a full-width square and the padding
        // shrinks the drawing area inside it. ContentScale.Fit keeps the QR code undistorted
        // within that area.
        Image(
            painter = rememberAsyncImagePainter(qrCodeBitmap),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).padding(top = 24.dp, bottom = 16.dp)
        )

        Text(
            username,
            style = typography.dinNextRegular14
        )
    }
}

@Composable
fun OfflineOverlayViewKeyPrompt(
    onClick: () -> Unit,
) {
    // The prompt's onClick comes from OfflineOverlay, where it opens the shared sheet fully
    // expanded.
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 44.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            rememberSettingString("OfflineOverlayViewKeyTitle").orEmpty(),
            modifier = Modifier.testTag("OFFLINE_OVERLAY_BOTTOMSHEET_CTA_TITLE"),
            textAlign = TextAlign.Center,
            style = typography.sDisplay24,
        )

        CtaPrimaryButton(
            text = rememberSettingString("OfflineOverlayViewKeyCtaLabel").orEmpty(),
            leadingIconRes = R.drawable.icn_rewards_qr,
            testTag = "OFFLINE_OVERLAY_BOTTOMSHEET_CTA",
            onClick = onClick,
        )
    }
}

/**
 * Loading screen displaying the "please wait" Lottie animation, followed by the
 * network success animation once it has stopped playing.
 *
 * @param onRetry Callback invoked when the success animation has finished.
 */
@Composable
fun OfflineOverlayLoadingScreen(
    onRetry: () -> Unit,
) {
    // The composition loads asynchronously and stays null until the raw resource has been parsed.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.please_wait))
    // speed -1f plays the please-wait animation backwards, and iterations = 2 runs it twice. The
    // isPlaying flag of this state decides which animation the Box shows.
    val progress = animateLottieCompositionAsState(
        composition = composition,
        speed = -1f,
        iterations = 2,
    )

    // The yellow box fills the screen above the overlay body. Its empty no-ripple click handler
    // takes taps, so the controls underneath cannot be reached while it is shown.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(color = colorResource(R.color.norralix_yellow))
            // Swallows clicks so they don't reach the content below
            .noRippleClickable(onClick = {}),
        contentAlignment = Alignment.Center,
    ) {
        // While the reversed please-wait animation is playing, it is drawn capped at 70dp tall.
        // Once isPlaying turns false, the success animation replaces it.
        if (progress.isPlaying) {
            LottieAnimation(
                composition = composition,
                progress = { progress.progress },
                modifier = Modifier.heightIn(max = 70.dp)
            )
        }
        else {
            // onRetry runs from this animation's onFinished. The ONLINE branch therefore hides the
            // sheet and reports completion only after the success animation, not after the
            // please-wait one.
            ManagedAnimations.ManagedLottie(
                name = "NetworkSuccessAnimation",
                modifier = Modifier.fillMaxSize(),
                iterations = 1,
                contentScale = ContentScale.Crop,
                onFinished = { onRetry() },
            )
        }
    }
}

/**
 * Content shown when there is no network connection.
 *
 * Prompts the user to open device settings so they can enable network access.
 *
 * @param modifier Modifier applied to the screen's root column.
 * @param onOpenSettings Callback invoked when the open settings button is clicked.
 */
@Composable
fun OfflineOverlayNoNetworkScreen(
    modifier: Modifier,
    onOpenSettings: () -> Unit,
) {
    // The caller's modifier comes first, so its 54dp top padding is applied outside fillMaxWidth.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Image(
            painter = painterResource(R.drawable.icn_cloud_large),
            contentDescription = null,
        )

        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                rememberSettingString("OfflineOverlayTitle").orEmpty(),
                modifier = Modifier.testTag("OFFLINE_OVERLAY_TITLE_LABEL"),
                style = typography.mDisplay32
            )

            Text(
                rememberSettingString("OfflineOverlayMainMessage").orEmpty(),
                modifier = Modifier.testTag("OFFLINE_OVERLAY_MAIN_LABEL").padding(top = 16.dp),
                style = typography.mText16,
            )

            // Unlike the other texts, buttonText is passed to the button as returned, without
            // orEmpty.
            val buttonText = rememberSettingString("OfflineOverlayButtonText")
            CtaPrimaryButton(
                text = buttonText,
                contentPadding = PaddingValues(
                    top = 16.dp
                ),
                testTag = "OFFLINE_OVERLAY_OPEN_SETTINGS_CTA",
                onClick = onOpenSettings
            )

            // The two information messages sit below the button, spaced 16dp and then 10dp apart.
            Text(
                rememberSettingString("OfflineOverlayInformationMessage1").orEmpty(),
                modifier = Modifier.testTag("OFFLINE_OVERLAY_INFORMATION_MESSAGE_1").padding(top = 16.dp),
                style = typography.sText14,
            )

            Text(
                rememberSettingString("OfflineOverlayInformationMessage2").orEmpty(),
                modifier = Modifier.testTag("OFFLINE_OVERLAY_INFORMATION_MESSAGE_2").padding(top = 10.dp),
                style = typography.sText14,
            )
        }
    }
}
