/*
 * Builds the account registration screen from caller-supplied form content, an optional title, an
 * email opt-in footer and a submit button. Every user action leaves through one callback as a
 * RegistrationFormEvent: a start event on lifecycle start, the opt-in choice on first show and on
 * every change, and a submit event on button tap. The LoginViewType sets the layout. A bottom
 * sheet drops the title, its own scrolling and the navigation-bar padding, and onboarding drops
 * the footer. Tapping empty space in the outer column clears keyboard focus.
 */
package app.focus

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.norralix.android.R
import com.norralix.android.account.login.LoginViewType
import registration.form.RegistrationFormEvent
import settings.compose.rememberSettingString
import app.theme.AppTypography as Typography
import app.theme.mText16
import app.theme.sDisplay24
import app.homescreen.ComposableLifecycle
import app.compose.extensions.pxToDp
import app.compose.extensions.noRippleSelectable
import app.compose.extensions.testTagModifier
import views.composable.CtaPrimaryButton
import views.composable.StandardRadioButton

/**
 * topInset is in pixels and is turned into dp before it is used as top padding, so the default of
 * 0 adds no space. All form input UI comes from formLayout. This function only arranges it between
 * the title and the footer.
 */
@Composable
internal fun RegisterScreen(
    formLayout: @Composable () -> Unit,
    viewType: LoginViewType,
    registerFormCallback: (RegistrationFormEvent) -> Unit,
    topInset: Int = 0,
) {
    val localFocusManager = LocalFocusManager.current

    // StartRegistrationForm is sent on every ON_START event, not only on the first composition.
    // Coming back to the screen after it was stopped sends it again.
    ComposableLifecycle { source, event ->
        if (event == Lifecycle.Event.ON_START) {
            registerFormCallback(RegistrationFormEvent.StartRegistrationForm)
        }
    }

    val isBottomSheet = viewType is LoginViewType.BottomSheet

    // Only non-bottom-sheet views scroll the whole column and keep it clear of the navigation bar.
    // The bottom-sheet branch adds neither.
    val contentModifier = if (isBottomSheet) {
        Modifier
    } else {
        Modifier
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
    }

    // pointerInput is keyed on Unit, so the tap detector is not restarted on recomposition. A tap
    // that no child consumes clears focus and so hides the keyboard.
    Column(
        modifier = contentModifier
            .padding(top = pxToDp(topInset))
            .pointerInput(Unit) {
                detectTapGestures(onTap = { localFocusManager.clearFocus() })
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .padding(top = 16.dp),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (!isBottomSheet) {
                Text(
                    modifier = Modifier
                        .testTagModifier("FORMS_TITLE")
                        .padding(
                            start = 16.dp, end = 16.dp, bottom = 16.dp,
                        ),
                    text = rememberSettingString("AccountRegisterTitle"),
                    style = Typography.h2,
                )
            }

            formLayout()

            // Only onboarding hides the footer. In that view no UnlockedSelected event is ever
            // sent.
            if (viewType != LoginViewType.Onboarding) {
                RegisterFooter(registerFormCallback)
            }

            // The button only reports the click. Any validation or sending must happen in whatever
            // handles FormSubmitClicked.
            CtaPrimaryButton(
                text = rememberSettingString("LoginRegistrationPrimaryCtaText"),
                contentPadding = PaddingValues(
                    start = 16.dp, top = 22.dp, end = 16.dp, bottom = 16.dp
                ),
                testTag = "REGISTER_CTA",
                onClick = { registerFormCallback(RegistrationFormEvent.FormSubmitClicked) }
            )

        }
    }

}

/**
 * The whole row, label included, is one selectable radio target with no ripple. The caller's
 * modifier goes after the row's own vertical padding and selection behaviour.
 */
@Composable
internal fun EmailSignUpRadioButton(
    selected: Boolean,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    Row(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .noRippleSelectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .then(modifier),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StandardRadioButton(selected)
        Text(
            text = text,
            style = Typography.mText16
        )
    }
}

@Composable
private fun RegisterFooter(callback: (RegistrationFormEvent) -> Unit) {
    Column {
        // The opt-in starts as selected. The state is remembered without a key, so it resets to
        // true only if the footer leaves composition.
        var unlockSelected by remember { mutableStateOf(true) }

        // Because the effect is keyed on the value, it runs once on first composition and sends
        // UnlockedSelected(true). It then runs again on each change. Tapping the button that is
        // already selected writes the same value, so no duplicate event is sent.
        LaunchedEffect(unlockSelected) {
            callback(RegistrationFormEvent.UnlockedSelected(unlockSelected))
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.account_register_email_prefs_background))
                .padding(horizontal = 16.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = rememberSettingString("RegistrationFormMarketingTitleText"),
                style = Typography.sDisplay24
            )

            Text(
                text = rememberSettingString("RegistrationFormMarketingLoginExtraInformationText"),
                style = Typography.mText16
            )

            // selectableGroup marks the two buttons as one radio set for accessibility services.
            Row(
                modifier = Modifier
                    .selectableGroup(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each button sets the state to a fixed value rather than toggling it. Its lambda
                // is remembered so the same instance is passed on every recomposition.
                EmailSignUpRadioButton(
                    selected = unlockSelected,
                    text = rememberSettingString("RegisterPermissionsYesMessage"),
                    onClick = remember { { unlockSelected = true } },
                    modifier = Modifier
                        .padding(end = 32.dp)
                        .testTagModifier("REGISTER_EMAIL_SIGN_UP_POSITIVE_RADIO")
                )
                // selected is the inverse of the same flag, so exactly one of the two buttons is
                // shown as selected at a time.
                EmailSignUpRadioButton(
                    selected = !unlockSelected,
                    text = rememberSettingString("RegisterPermissionsNoMessage"),
                    onClick = remember { { unlockSelected = false } },
                    modifier = Modifier
                        .testTagModifier("REGISTER_EMAIL_SIGN_UP_NEGATIVE_RADIO")
                )
            }

        }
    }
}
