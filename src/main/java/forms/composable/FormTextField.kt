package forms.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.address.form.FormContentLambda
import app.theme.AppTypography
import views.composable.StandardFormLabel
import views.composable.StandardTextField

/**
 * Form Composable renders a [StandardTextField] with an optional label and
 * input styling and configuration parameters.
 *
 * @param enabled whether this field is enabled and accessible.
 * @param modifier a modifier instance
 * @param value field entry value
 * @param onValueChange lambda to process value entry changes
 * @param leading optional composable lambda for the 'leading' position on the field
 * @param trailing optional composable lambda for the 'trailing' position on the field
 * @param label optional string for use as the form label
 * @param visible whether the field is visible.
 * @param isError whether the field is shown in its error state.
 * @param prefix optional composable lambda for form entry prefixing
 * @param placeholder optional composable lambda form entry placeholder
 * @param placeholderText optional placeholder string, used when no [placeholder] is given
 * @param textStyle optional TextStyle used on entry text
 * @param minHeight the minimum height of the form field. See [TextFieldDefaults.MinHeight]
 * @param singleLine flag for single line value entry.
 * @param keyboardType keyboard key type
 * @param keyboardActions actions triggered by the keyboard
 * @param imeAction type of enter action for the keyboard
 * @param visualTransformation visual text transformations applied to the field entry
 * @param testTag string for identifying this field in test UI automation
 * @param errorText string for supporting error messages
 * @param helperText string for supporting text.
 */
@Composable fun FormTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    label: String = "",
    leading: (@Composable (() -> Unit))? = null,
    trailing: (@Composable (() -> Unit))? = null,
    visible: Boolean = true,
    isError: Boolean = false,
    minHeight: Dp = TextFieldDefaults.MinHeight,
    singleLine: Boolean = true,
    prefix: (@Composable (() -> Unit))? = null,
    textStyle: TextStyle = AppTypography.mText16,
    placeholder: (@Composable (() -> Unit))? = null,
    placeholderText: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardType.Text,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    imeAction: ImeAction = ImeAction.Next,
    testTag: String = "FORMS_GENERIC_TEXT_FIELD",
    helperText: String = "",
    errorText: String = "FORMS_GENERIC_TEXT_FIELD_ERROR_LABEL"
) {

    // Only keyboard type and IME action are set here. Every other KeyboardOptions setting stays at
    // its default.
    val keyboardOptions = KeyboardOptions(
        keyboardType = keyboardType,
        imeAction = imeAction
    )

    // A blank label (empty or whitespace only) produces no label slot, instead of an empty label
    // that still takes up padding. The label's error and enabled styling follow this field's
    // isError and enabled.
    val labelComposable: (@Composable () -> Unit)? = if (label.isBlank()) null else {
        {
            StandardFormLabel(
                label = label,
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .fillMaxWidth(),
                isError = isError,
                enabled = enabled
            )
        }
    }

    // An explicit placeholder always wins. placeholderText is used only when placeholder is null
    // and the text is neither null nor blank. For example, placeholder = null with placeholderText
    // = " " gives no placeholder at all.
    val placeholderContent: (@Composable () -> Unit)? = if (placeholder == null && !placeholderText.isNullOrBlank()) {
        {
            FormContentLambda(
                text = placeholderText,
                kind = 1
            ).invoke()
        }
    }
    else { placeholder }

    // When in error and the caller gave no trailing content, a standard error trailing item is
    // shown. A caller-supplied trailing item is kept even in the error state. Outside the error
    // state, trailing passes through unchanged and may be null.
    val trailingComposable = if (isError && trailing == null) {
        FormsUiRes.formsLambdaError
    }
    else {
        trailing
    }

    StandardTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        minHeight = minHeight,
        visible = visible,
        textStyle = textStyle,
        label = labelComposable,
        placeholder = placeholderContent,
        leading = leading,
        trailing = trailingComposable,
        singleLine = singleLine,
        prefix = prefix,
        isError = isError,
        helperText = helperText,
        errorText = errorText,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        testTag = testTag
    )
}
