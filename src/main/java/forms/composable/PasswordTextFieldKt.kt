/*
 * A password input built on FormTextField that adds two pieces of local state and a trailing icon.
 * Typing a new character switches the field to MaskVisualTransformation for 1250 ms, using a timer
 * coroutine. Tapping the icon flips between plain text and masked text. The text-change handler
 * and the icon's click handler both write the same two flags, and both cancel the running timer.
 * That shared cancel keeps the flags consistent.
 */
@file:JvmName("PasswordTextFieldKt")

package forms.composable

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.compose.extensions.noRippleToggleable
import app.compose.extensions.testTagModifier
import com.norralix.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import settings.compose.rememberSettingString

@Composable
fun FormPasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    label: String = "",
    singleLine: Boolean = false,
    imeAction: ImeAction = ImeAction.Next,
    testTag: String = "LOGIN_PASSWORD_ENTRY",
    placeholder: String = "",
    supporting: String = "LOGIN_PASSWORD_ERROR_LABEL",
    isError: Boolean = false,
) {
    val rememberedScope = rememberCoroutineScope()
    val isPasswordVisible = remember { mutableStateOf(false) }
    val shouldHidePassword = remember { mutableStateOf(false) }
    // Full visibility takes priority over the temporary mask. When neither flag is set, the
    // standard password transformation is used.
    val visualTransformation = if (isPasswordVisible.value) VisualTransformation.None else if (shouldHidePassword.value) remember { MaskVisualTransformation() } else PasswordVisualTransformation()

    // When a character is added, switch the transformation for 1250 ms
    val handleValueChange: (String) -> Unit = { inputText ->
        val isCharAdded = inputText.length > value.length
        onValueChange(inputText)
        if (!isPasswordVisible.value && isCharAdded) {
            // Each new character cancels the previous timer, so the window restarts. For example,
            // characters typed at 0 ms and 1000 ms keep the mask until about 2250 ms, not 1250 ms.
            // Deleting text never starts a timer.
            rememberedScope.coroutineContext.cancelChildren()
            rememberedScope.launch(Dispatchers.IO) {
                shouldHidePassword.value = true
                delay(1250L)
                shouldHidePassword.value = false
            }
        }
    }

    val passwordContent: @Composable () -> Unit = {
        PasswordTrailingIcon(isError, isPasswordVisible.value) {
            // Cancelling first stops a pending timer from resetting shouldHidePassword after the
            // toggle. The flag is then cleared directly, so no temporary mask is left over when
            // visibility is turned off again.
            rememberedScope.coroutineContext.cancelChildren()
            shouldHidePassword.value = false
            isPasswordVisible.value = !isPasswordVisible.value
        }
    }
    FormTextField(
        value = value,
        onValueChange = handleValueChange,
        modifier = modifier,
        enabled = enabled,
        label = label,
        singleLine = singleLine,
        trailing = passwordContent,
        imeAction = imeAction,
        testTag = testTag,
        placeholderText = placeholder,
        isError = isError,
        errorText = supporting,
        visualTransformation = visualTransformation,
        keyboardType = KeyboardType.Password,
    )
}

@Composable
internal fun PasswordTrailingIcon(
    isError: Boolean,
    isPasswordVisible: Boolean,
    onClick: () -> Unit
) {
    // The error icon replaces the reveal and hide icons whenever isError is true. It is re-chosen
    // only when one of the two keys changes.
    val iconResId = remember(isError, isPasswordVisible) { if (isError) R.drawable.icn_textfield_error else if (isPasswordVisible) R.drawable.icn_onboarding_password_hide else R.drawable.icn_onboarding_password_show }
    val contentDescription = rememberSettingString(key = if (isPasswordVisible) "A11yHidePassword" else "A11yShowPassword")
    // The test tag depends only on the error state, not on whether the password is currently
    // visible.
    val iconTag = remember(isError) { if (isError) "LOGIN_PASSWORD_ERROR_ICON" else "LOGIN_PASSWORD_REVEAL_ICON" }
    Image(
        painter = painterResource(iconResId),
        contentDescription = contentDescription,
        modifier = Modifier.noRippleToggleable(isPasswordVisible) { onClick() }.testTagModifier(iconTag),
    )
}
