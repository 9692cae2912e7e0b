/*
 * Renders a Compose login form from a LoginViewModelState and sends each user action (password
 * entry, forgot password, login) as a LoginEvent through one callback. LoginScreen stacks an
 * optional title, a read-only email field, a password field, a notification box, a forgot-password
 * link, and the login button with its footer text. The single LoginError in passwordState drives
 * three things at once: the password field's error entry, the notification's type and text, and
 * the forgot-password link's top padding. Visible text comes from settings keys through
 * rememberSettingString or NNSettingsString.
 */
package account.login.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import androidx.compose.ui.res.colorResource
import com.norralix.android.R
import com.norralix.android.account.login.LoginEvent
import com.norralix.android.account.login.LoginViewModelState
import com.norralix.android.account.login.LoginViewType
import account.login.LoginError
import settings.compose.rememberSettingString
import app.compose.extensions.testTagModifier
import app.compose.extensions.noRippleClickable
import app.theme.dinNextRegular12
import app.theme.dinNextRegular16
import app.theme.mText16
import app.theme.typography
import views.composable.CtaPrimaryButton
import views.composable.AnimatedVisibilityVerticalFade
import views.composable.DialogBoxType
import views.composable.StandardTextField
import views.composable.StandardDialogBox
import app.theme.avalonDemi16
import app.theme.sText14
import androidx.compose.ui.unit.sp
import settings.NNSettingsString
import kotlinx.collections.immutable.persistentMapOf

@Composable
internal fun LoginScreen(
    state: LoginViewModelState,
    keyboardController: SoftwareKeyboardController?,
    uiEventCallback: (LoginEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val formError = state.passwordState
    val viewType = state.viewType
    Column(
        modifier = modifier.let {
            // A bottom sheet keeps the modifier as given. Other view types get vertical scrolling,
            // with a scroll state remembered across recompositions.
            if (viewType is LoginViewType.BottomSheet) {
                it
            } else {
                it.verticalScroll(rememberScrollState())
            }
        }.padding(top = 16.dp, start = 16.dp, end = 16.dp, bottom = 0.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The tag doubles as the settings key for the title text. BottomSheet maps to null, so no
        // title is drawn in that mode.
        val headerTextTag = when (viewType) {
            LoginViewType.Onboarding -> "OnboardingSignInTitleText"
            LoginViewType.Standard -> "LoginTitleLabel"
            is LoginViewType.BottomSheet -> null
        }

        if (headerTextTag != null) {
            Text(
                text = rememberSettingString(headerTextTag),
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .testTagModifier("LOGIN_TITLE_LABEL"),
                style = typography.h2,
            )
        }
        FormFields(
            email = state.email,
            passwordState = formError,
            password = state.password,
            onUiEvent = uiEventCallback
        )

        LoginNotification(formError)
        ForgotPasswordField(formError, uiEventCallback)
        LoginCta(keyboardController, uiEventCallback)
    }
}

/**
 * Shows the email as a disabled, read-only single-line field. onValueChange ignores input, so the
 * text only changes through the text argument.
 */
@Composable
fun LoginUneditableTextField(
    text: String,
    placeholder: String = "", // Set to empty if not needed
) {
    // Despite the name, this colour is applied to the field's text style.
    val borderColor = colorResource(id = R.color.account_login_text_field_disabled_text)

    StandardTextField(
        value = text,
        enabled = false,
        readOnly = true,
        onValueChange = {},
        textStyle = typography.dinNextRegular16.copy(color = borderColor),
        placeholder = if (placeholder.isBlank()) null else {
            { Text(text = placeholder) }
        },
        singleLine = true,
        testTag = "LOGIN_EMAIL_ADDRESS_ENTRY"
    )
}

/**
 * ForgotPassword element shown in Login screen
 */
@Composable
private fun ForgotPasswordField(
    passwordErrorState: LoginError?,
    onUiEvent: (LoginEvent) -> Unit,
) {
    // Only the INCORRECT state pushes the link down by 8dp. Every other state, null included, uses
    // no top padding.
    val topPadding = when (passwordErrorState) {
        LoginError.INCORRECT -> 8.dp
        else -> 0.dp
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // Keyed on onUiEvent, so the click lambda is rebuilt only when the callback instance
        // changes.
        val onForgotPasswordPressed = remember(onUiEvent) {
            {
                onUiEvent(LoginEvent.ForgotPassword)
            }
        }
        Text(
            modifier = Modifier
                .noRippleClickable(onClick = onForgotPasswordPressed)
                .padding(vertical = 3.dp)
                .testTagModifier("LOGIN_FORGOTTEN_PASSWORD"),
            text = rememberSettingString("LoginForgotPasswordLabel"),
            textDecoration = TextDecoration.Underline,
            style = typography.mText16,
        )
    }
}

@Composable
private fun FormFields(
    email: String,
    passwordState: LoginError?,
    password: String,
    onUiEvent: (LoginEvent) -> Unit,
) {
    val passwordString = rememberSettingString("AccountSignInPasswordLabel")
    // Builds the accessibility description by replacing "{LABEL}" with the password label. It is
    // attached to the label Text through semantics.
    val formRequiredContentDescription = rememberSettingString(
        "A11yFormsRequiredContentDescription",
        replacements = persistentMapOf("{LABEL}" to passwordString),
    )

    LoginUneditableTextField(
        text = email,
        placeholder = rememberSettingString("AccountSignInEmailLabel")
    )

    Spacer(modifier = Modifier.height(16.dp))

    // Errors are keyed by the field's errorCode "password". EMPTY gives the settings error text.
    // INCORRECT gives an entry with empty text, and the title and body for that case appear in
    // LoginNotification. Any other state, null included, gives no entry.
    val errors: Map<String, String> = when (passwordState) {
        LoginError.EMPTY -> mapOf("password" to rememberSettingString("LoginPasswordError"))
        LoginError.INCORRECT -> mapOf("password" to "")
        else -> emptyMap()
    }

    PasswordTextField(
        password = password,
        errorCode = "password",
        errors = errors,
        label = {
            Text(
                text = passwordString,
                modifier = Modifier.semantics { contentDescription = formRequiredContentDescription },
            )
        },
        onValueChange = { onUiEvent(LoginEvent.PasswordEntered(it)) },
    )
}

@Composable
private fun LoginCta(
    keyboardController: SoftwareKeyboardController?,
    onUiEvent: (LoginEvent) -> Unit,
) {
    // The click hides the soft keyboard before sending Login. With a null controller the hide step
    // is skipped and the event is still sent.
    val loginString = rememberSettingString("LoginPrimaryCtaText")
    CtaPrimaryButton(
        text = loginString,
        testTag = "LOGIN_CTA",
        contentPadding = PaddingValues(
            start = 0.dp,
            top = 22.dp,
            end = 0.dp,
            bottom = 0.dp
        ),
        onClick = {
            keyboardController?.hide()
            onUiEvent(LoginEvent.Login)
        },
    )

    Text(
        text = rememberSettingString("LoginBodyText"),
        modifier = Modifier
            .padding(vertical = 16.dp)
            .testTagModifier("LOGIN_FOOTER_LABEL"),
        style = typography.dinNextRegular12,
    )
}

@Composable
private fun LoginNotification(passwordErrorState: LoginError?) {
    // Remembered per error value, so the Triple is rebuilt only when passwordErrorState changes.
    // INCORRECT and FORGOTTEN_PASSWORD_ERROR give ERROR boxes. FORGOTTEN_PASSWORD_SUCCESS gives a
    // CONFIRMATION box. Every other value yields null title and message.
    val (boxType, title, message) = remember(passwordErrorState) {
        when (passwordErrorState) {
            LoginError.INCORRECT -> {
                Triple(
                    DialogBoxType.ERROR,
                    NNSettingsString("AccountSignInPasswordErrorTitle"),
                    NNSettingsString("AccountSignInPasswordErrorBody")
                )
            }
            LoginError.FORGOTTEN_PASSWORD_SUCCESS -> {
                Triple(
                    DialogBoxType.CONFIRMATION,
                    NNSettingsString("AccountSignInForgottenPasswordTitle"),
                    NNSettingsString("AccountSignInForgottenPasswordBody")
                )
            }
            LoginError.FORGOTTEN_PASSWORD_ERROR -> {
                Triple(
                    DialogBoxType.ERROR,
                    NNSettingsString("AccountSignInForgottenPasswordErrorTitle"),
                    NNSettingsString("AccountSignInForgottenPasswordErrorBody")
                )
            }
            else -> {
                // TODO - What about null?
                Triple(
                    DialogBoxType.CONFIRMATION,
                    null,
                    null
                )
            }
        }
    }

    // The box is shown when either text is non-null and non-empty. For example, INCORRECT with
    // both strings filled gives true. The else branch, with both texts null, gives false and the
    // box stays hidden.
    @Suppress("SENSELESS_COMPARISON")
    val showNotification =
        (title != null && title.isNotEmpty()) || (message != null && message.isNotEmpty())

    // Appearance and disappearance are animated with a vertical fade. While hidden, boxType is the
    // CONFIRMATION fallback from the else branch.
    AnimatedVisibilityVerticalFade(
        visible = showNotification,
        content = {
            StandardDialogBox(modifier = Modifier.padding(vertical = 16.dp), type = boxType) {
                // Empty texts are not shown.
                Column {
                    // Each text is drawn only when it is present and non-empty, so a box can show
                    // just a title or just a body.
                    title?.takeIf { it.isNotEmpty() }?.let { Text(text = it, style = typography.avalonDemi16.copy(lineHeight = 20.sp)) }
                    message?.takeIf { it.isNotEmpty() }?.let { Text(text = it, style = typography.sText14) }
                }
            }
        },
    )
}
