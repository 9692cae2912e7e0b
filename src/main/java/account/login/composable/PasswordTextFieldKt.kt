/*
 * Provides a password field that stays masked, briefly switches to a different mask while
 * characters are being added, and lets the user toggle full visibility. Two remembered states,
 * showPassword and textfieldValue, decide which visual transformation the field uses. Each edit is
 * passed to onValueChange and then picks a transformation. Adding characters also starts a
 * coroutine that restores full masking after 1250 ms. The visibility toggle cancels that coroutine
 * so it cannot undo the user's choice.
 */
@file:JvmName("PasswordTextFieldKt")

package account.login.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.util2.then
import com.norralix.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.compose.extensions.noRippleToggleable
import app.compose.extensions.testTagModifier
import settings.compose.rememberSettingString
import views.composable.StandardTextField

@Composable
fun PasswordTextField(
    password: String,
    errorCode: String = "",
    errors: Map<String, String> = mapOf(),
    leadingIcon: (@Composable () -> Unit)? = null,
    label: (@Composable () -> Unit)? = null,
    isDone: Boolean = false,
    onValueChange: (String) -> Unit) {

    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val showPassword = remember { mutableStateOf(false) }
    // Holds the transformation passed as visualTransformation, not the text itself.
    val textfieldValue = remember { mutableStateOf<VisualTransformation>(PasswordVisualTransformation()) }

    // An error is shown only when errors has an entry for errorCode, and the same lookup supplies
    // the error text.
    val errorProvided = errors[errorCode] != null
    val errorText = errors[errorCode] ?: ""

    // Only the Done action hides the keyboard; ImeAction is Done when isDone is set, otherwise
    // Next.
    StandardTextField(password,
        { value ->
            val charactersChanged = value.length > password.length
            // The field displays only the password argument, so the caller must store this value
            // for the text to change.
            onValueChange(value)
            if (!showPassword.value) {
                // Equal or shorter input restores full masking at once: with password "abc", the
                // value "ab" masks everything, while "abcd" takes the else branch.
                if (!charactersChanged) { textfieldValue.value = PasswordVisualTransformation() }
                else {
                    textfieldValue.value = PasswordMaskTransformation()
                    // Cancels any pending restore, so each keystroke restarts the window; keys at
                    // 0 ms and 1000 ms mask fully at 2250 ms.
                    coroutineScope.coroutineContext.cancelChildren()
                    // Mask the whole field again after a short delay
                    coroutineScope.launch(Dispatchers.IO) {
                        delay(1250L)
                        // The state write is moved back to the main thread.
                        withContext(Dispatchers.Main) {
                            textfieldValue.value = PasswordVisualTransformation()
                        }
                    }
                }
            }
        },
        leadingIcon = leadingIcon,
        label = label,
        trailingIcon = {
            if (errorProvided) {
                Image(
                    painter = painterResource(id = R.drawable.icn_textfield_error),
                    contentDescription = null,
                    modifier = Modifier.testTagModifier("LOGIN_PASSWORD_ERROR_ICON")
                )
            } else {
                val image = showPassword.value.then { R.drawable.icn_onboarding_password_hide } ?: R.drawable.icn_onboarding_password_show
                Image(painter = painterResource(id = image),
                    contentDescription = rememberSettingString("A11yPasswordTextFieldVisibilityIcon"),
                    modifier = Modifier
                        .noRippleToggleable(showPassword.value) { value ->
                            showPassword.value = value
                            // Stops a pending restore that would otherwise re-mask a password the
                            // user just chose to reveal.
                            coroutineScope.coroutineContext.cancelChildren()
                            textfieldValue.value = if (value) VisualTransformation.None else PasswordVisualTransformation()
                        }
                        .testTagModifier("LOGIN_PASSWORD_REVEAL_ICON")
                )
            }
        },
        errorProvided = errorProvided,
        errorText = errorText,
        errorTestTag = "LOGIN_PASSWORD_ERROR_LABEL",
        visualTransformation = textfieldValue.value,
        keyboardOptions = KeyboardOptions(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Password,
            imeAction = if (isDone) ImeAction.Done else ImeAction.Next),
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        testTag = "LOGIN_PASSWORD_ENTRY"
    )
}
