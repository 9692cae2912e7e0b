/*
 * Builds the onboarding welcome screen: a hero image filling the upper space, a footer with email
 * login entry and a guest link below it, and a cookie alert on top while consent is pending. Each
 * child reports user input by wrapping it in an OnboardingAction and passing it to the caller's
 * single callback. UI events, login events and actions use separate wrappers so the receiver can
 * route them apart. All screen state arrives as parameters, except the image's own loading flag,
 * which is kept locally.
 */
package app.onboarding

import account.login.composable.LoginEmailEntryUI
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.factories.OnboardingViewModelState
import app.theme.AppTypography
import app.compose.extensions.noRippleClickable
import com.norralix.android.R
import com.norralix.android.account.login.LoginViewModelState
import com.norralix.android.onboarding.OnboardingAction
import com.norralix.android.onboarding.OnboardingEvent
import cookiemanagement.composable.CookieAlert
import app.cookies.CookieManager2
import actions2.SFActionManager
import app.imageloader.ManagedImageRequest
import zentera.compose.NNImage
import views.composable.Progress
import settings.NNSettings
import androidx.compose.foundation.gestures.detectTapGestures

@Composable
internal fun OnboardingWelcomeScreen(
    state: OnboardingViewModelState,
    loginUiState: LoginViewModelState,
    callback: (OnboardingAction) -> Unit,
) {
    // Read here so the tap detector below can drop focus from the email field when the user taps
    // anywhere else in the column.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .pointerInput(Unit) {
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                })
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Weight 1f gives the image all the height the footer does not take, which pushes the
        // footer to the bottom of the column.
        OnboardingWelcomeImage(
            modifier = Modifier
                .weight(1f),
            callback = { callback(OnboardingAction.UIEvent(it)) }
        )

        OnboardingWelcomeFooter(loginUiState, callback)
    }

    // The cookie alert stays composed while cookies are unmanaged. Accept and decline record the
    // consent, then report CookiesManaged; manage opens cookie management, and the activity
    // reports CookiesManaged on resume once a choice is stored.
    if (!state.cookiesManaged){
        // The lambdas are positional: the first consents to all cookies, the second only to
        // functional ones, and the third builds a navigation action, not a UI event.
        CookieAlert(
            { CookieManager2.consentAll(); callback(OnboardingAction.UIEvent(OnboardingEvent.CookiesManaged)) },
            { CookieManager2.consentFunctional(); callback(OnboardingAction.UIEvent(OnboardingEvent.CookiesManaged)) },
            { callback(OnboardingAction.Action(SFActionManager.buildAction("GOTO_COOKIE_MANAGEMENT"))) }
        )
    }
}

@Composable
private fun OnboardingWelcomeFooter(
    loginUiState: LoginViewModelState,
    callback: (OnboardingAction) -> Unit,
) {
    // Passed to the email entry so that field can show or hide the soft keyboard itself.
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every login event is wrapped as LoginEvent, which keeps it apart from the UIEvent
            // traffic sent by the image and the guest link.
            LoginEmailEntryUI(loginUiState, keyboardController) {
                callback(OnboardingAction.LoginEvent(it))
            }

            // Its ContinueAsGuest event is wrapped as UIEvent, the same wrapper the image uses.
            OnboardingWelcomeGuestCta(
                { callback(OnboardingAction.UIEvent(it)) },
            )
        }
    }
}

@Composable
private fun OnboardingWelcomeGuestCta(callback: (OnboardingEvent) -> Unit) {
    // The clickable modifier comes after the padding, so only the text and arrow area reacts to
    // taps, not the 16dp and 26dp margins.
    Row(
        modifier = Modifier
            .padding(
                start = 0.dp,
                top = 16.dp,
                end = 0.dp,
                bottom = 26.dp
            )
            .noRippleClickable {
                callback(OnboardingEvent.ContinueAsGuest)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label text is read from settings by key, so it can change without changing this
        // code.
        Text(
            text = NNSettings.NNSettingsString("OnboardingWelcomeSecondaryCta"),
            textAlign = TextAlign.Center,
            style = AppTypography.getDinNextMedium16(AppTypography.typography)
        )
        // No content description: the arrow is decorative, and the text beside it already names
        // the action.
        Image(
            painter = painterResource(R.drawable.forward_arrow),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}

@Composable
private fun OnboardingWelcomeImage(
    modifier: Modifier,
    callback: (OnboardingEvent) -> Unit
) {
    val context = LocalContext.current
    // Remembered so the flag survives recomposition. It starts true, so the spinner shows until
    // the image reports success or failure.
    val loading = remember { mutableStateOf(true) }
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The spinner is drawn first in the Box, so the image stacks above it once it is drawn.
        if (loading.value) {
            Progress()
        }
        // Built from a remote URL and a last-updated value read from settings, plus a bundled raw
        // file path.
        NNImage(
            model = ManagedImageRequest(
                NNSettings.NNSettingsUrl("OnboardingWelcomeImageFileRemoteURL"),
                "raw/img_onboarding_start.webp",
                NNSettings.NNSettingsLong("OnboardingWelcomeImageFileLastUpdatedDate")
            ),
            modifier = Modifier
                .fillMaxWidth(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            // Hides the spinner once the image has loaded; a failed load also hides it, so it
            // never spins forever. The box is then left without an image.
            onSuccess = { loading.value = false },
            onError = { loading.value = false },
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

        }
    }
}
