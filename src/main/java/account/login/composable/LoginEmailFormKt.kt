/*
 * Builds the login email-entry form from LoginViewModelState: a heading chosen by view type, an
 * email field and a primary call-to-action button. These composables keep no state of their own.
 * Each keystroke is sent up as LoginEvent.EmailEntered and only appears once the caller passes the
 * updated email back through uiState. The button sends LoginEvent.ValidateEmailRequest before
 * hiding the software keyboard. All visible text comes from setting keys through
 * rememberSettingString.
 */
@file:JvmName("LoginEmailFormKt")

package account.login.composable

import com.norralix.android.account.login.LoginEvent
import com.norralix.android.account.login.LoginViewModelState
import com.norralix.android.account.login.LoginViewType
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.persistentMapOf
import settings.compose.rememberSettingString
import app.compose.extensions.testTagModifier
import app.theme.mText16
import app.theme.typography
import views.composable.CtaPrimaryButton
import views.composable.StandardTextField
import views.composable.StandardFormLabel
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import com.norralix.android.R

/**
 * focusManager may be null; in that case the button still sends its event and only skips hiding
 * the keyboard.
 */
@Composable
internal fun LoginEmailEntryUI(
	uiState: LoginViewModelState,
	focusManager: SoftwareKeyboardController?,
	uiEventCallback: (LoginEvent) -> Unit
) {
	Column(modifier = Modifier.padding(horizontal = 16.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
			) {

			// Title.
			when (uiState.viewType) {
				// Standard and Onboarding are matched by equality, while BottomSheet is matched by
				// type, so any BottomSheet instance takes the third branch.
				LoginViewType.Standard -> {
					Text(
							modifier = Modifier.padding(top = 16.dp, bottom = 20.dp).testTagModifier(testTag = "LOGIN_TITLE_LABEL"),
							text = rememberSettingString(key = "AccountEmailFormTitle"),
							style = typography.h2,
					)
				}
				// The onboarding heading uses the larger h1 style and, unlike the other two
				// headings, has no test tag.
				LoginViewType.Onboarding -> {
					Text(
						modifier = Modifier.padding(top = 16.dp, bottom = 20.dp),
						text = rememberSettingString("OnboardingWelcomeTitle"),
						style = typography.h1
					)
				}
				is LoginViewType.BottomSheet ->{
					Text(
						modifier = Modifier.padding(top = 16.dp, bottom = 20.dp).testTagModifier(testTag = "LOGIN_BOTTOMSHEET_INSTRUCTION_TEXT"),
						text = rememberSettingString("LoginBottomSheetInstructionText"),
						style = typography.mText16
					)
				}
			}

		// Email entry.
		LoginTextField(
			text = uiState.email,
			isError = uiState.emailError,
			isEnabled = uiState.viewType != LoginViewType.Onboarding,
			onValueChange = {
				uiEventCallback.invoke(LoginEvent.EmailEntered(it))
			})

			// CTA button
		CtaPrimaryButton(
			text = rememberSettingString(key = if (uiState.viewType == LoginViewType.Onboarding) "OnboardingWelcomePrimaryCta"
					else "LoginRegistrationPrimaryCtaText")
				,
			onClick =  {
				uiEventCallback.invoke(LoginEvent.ValidateEmailRequest)
				focusManager?.hide()
			},
			testTag = "LOGIN_CTA")
	}
}

/**
 * In the Onboarding view isEnabled is false, and that flag reaches only the label's enabled
 * parameter. The field's value and change callback are passed through unchanged.
 */
@Composable
private fun LoginTextField(
	text: String,
	isError: Boolean,
	isEnabled: Boolean,
	onValueChange: (String) -> Unit,
) {
	val textEntryTitle = rememberSettingString("AccountSignInEmailLabel")
	// The {LABEL} placeholder in the description setting is replaced by the email label text, so a
	// label setting of Email puts Email wherever {LABEL} appears.
	val requiredFieldAccessibilityString = rememberSettingString("A11yFormsRequiredContentDescription", replacements = persistentMapOf("{LABEL}" to textEntryTitle))

	// The error icon is supplied only while isError is true; otherwise trailingIcon is null. The
	// error label text and its test tag are always passed, and StandardTextField decides when they
	// are shown.
	StandardTextField(
			modifier = Modifier.padding(bottom = 16.dp),
			value = text,
			onValueChange = onValueChange,
			isError = isError,
			keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
			label = {
				// The label reads the required-field description (requiredFieldAccessibilityString) itself.
				StandardFormLabel(text = textEntryTitle, isError = isError, enabled = isEnabled)
			},
			trailingIcon = if(isError) { { Image(painterResource(R.drawable.icn_textfield_error), contentDescription = rememberSettingString("A11yErrorIcon")) } } else null,
			errorLabel = rememberSettingString("AccountSignInEmailErrorLabel"),
			errorLabelTestTag = "LOGIN_EMAIL_ADDRESS_ERROR_LABEL",
			testTag = "LOGIN_EMAIL_ADDRESS_ENTRY"
	)
}
