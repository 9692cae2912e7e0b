/*
 * Builds a styled text field: BasicTextField handles editing, and StandardTextValueFieldContent
 * draws everything around the text. That content is called with its settings and returns a
 * function that wraps innerTextField. The caller owns the TextFieldValue and gets each edit
 * through onValueChange. Locally, the field keeps only the focus state read from the interaction
 * source and an error flag. Both go to the content, with focus passed as a plain value and also as
 * the State itself.
 */
@file:JvmName("StandardTextValueFieldKt")

package views.composable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.norralix.android.R

/**
 * isError sets the cursor colour here and is passed on to the content. If both a placeholder and
 * trailingContent are given, the placeholder is used and trailingContent is dropped.
 */
@Composable
fun StandardTextValueField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    backgroundColor : Color = Color.Transparent,
    shape: Shape = MaterialTheme.shapes.large,
    isCentered : Boolean = false,
    label: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    singleLine: Boolean = true,
    isError: Boolean = false,
    placeholder: (@Composable () -> Unit)? = null,
    helperText: String = "",
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember {
        // The default source is remembered per call site, so focus tracking survives
        // recomposition. A caller can pass its own source to watch the same focus events.
        MutableInteractionSource()
    },
    testTag: String? = null,
) {
    // This State becomes true while the field has focus. Composables that read it recompose
    // whenever focus changes.
    val isFocused = interactionSource.collectIsFocusedAsState()
    // Set by the decoration box while the error message is shown
    val errorState = remember { mutableStateOf(false) }
    // The merging semantics modifier comes before the caller's modifier, so the label, helper and
    // error texts join the field in one accessibility node. A single-line field is capped at one
    // line; otherwise maxLines is Int.MAX_VALUE, so the field grows without limit. The error test
    // tag adds "-error" to the tag: "email" becomes "email-error", and a null tag gives "-error".
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .semantics(
                mergeDescendants = true,
                properties = {}
            )
            .then(modifier),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        minLines = 1,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colorResource(if (isError) R.color.textview_form_error else R.color.textview_form_focused_border)),
        decorationBox = { innerTextField ->
            // The label goes above the box; the placeholder (or trailing content) shows while the
            // field is empty.
            StandardTextValueFieldContent(
                testTag = testTag.orEmpty(),
                isError = isError,
                helperText = helperText,
                leadingContent = label,
                shape = shape,
                backgroundColor = backgroundColor,
                isFocused = isFocused.value,
                focusedState = isFocused,
                isCentered = isCentered,
                textFieldValue = value,
                trailingContent = placeholder ?: trailingContent,
                errorTestTag = "${testTag.orEmpty()}-error",
                errorState = errorState,
            )(innerTextField)
        }
    )
}
