/*
 * Draws a bordered single- or multi-line text input whose border, cursor and message line react to
 * focus and error state. One composable merges several caller-facing names for the same setting
 * into single values. It keeps a remembered interaction source to follow focus and builds the box
 * in BasicTextField's decoration slot. The caller owns the text: the field shows inputValue or
 * value and reports edits through onValueChange.
 */
@file:JvmName("StandardTextFieldKt")

package views.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.sText14
import app.theme.typography
import com.norralix.android.R

/**
 * The app's single-value text field: an optional label above a bordered box (leading slot,
 * prefix, text with placeholder, trailing slot), then optional supporting text, then the error
 * message while in error, or the helper text otherwise.
 *
 * Several callers name the same thing differently, so the aliases are merged here:
 * [inputValue] overrides [value]; [leading]/[trailing] stand for [leadingIcon]/[trailingIcon];
 * [errorProvided] counts as [isError]; the error message is the first non-blank of [errorText],
 * [errorLabel] and [errorMessage]; its test tag is [errorTestTag] or else [errorLabelTestTag].
 * [inputModifier] applies to the text input itself, [modifier] to the whole field. A field that
 * is not [visible] draws nothing.
 */
@Composable
fun StandardTextField(
    value: String = "",
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    minHeight: Dp = 48.dp,
    inputValue: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    visible: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    prefix: (@Composable () -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
    singleLine: Boolean = true,
    isError: Boolean = false,
    errorProvided: Boolean = false,
    errorText: String = "",
    errorLabel: String? = null,
    errorMessage: String = "",
    helperText: String = "",
    errorTestTag: String? = null,
    errorLabelTestTag: String? = null,
    inputModifier: Modifier = Modifier,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    testTag: String = "",
) {
    // Returning before remember means the field composes nothing and its interaction source is
    // dropped, so focus state starts fresh when the field becomes visible again.
    if (!visible) return

    // A non-null inputValue wins even when it is empty: inputValue = "" with value = "abc" shows
    // an empty field.
    val text = inputValue ?: value
    val showError = isError || errorProvided
    // A null errorLabel becomes empty and is skipped. For errorText = " ", errorLabel = null and
    // errorMessage = "Required" the message is Required, and all blank gives an empty string.
    val error = listOf(errorText, errorLabel.orEmpty(), errorMessage).firstOrNull { it.isNotBlank() }.orEmpty()
    // When both names are given, leadingIcon and trailingIcon win and leading and trailing are
    // ignored.
    val leadingContent = leadingIcon ?: leading
    val trailingContent = trailingIcon ?: trailing
    // The same source is handed to BasicTextField below so that its focus changes reach focused.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // One shape is used for both background and border, so the white fill follows the rounded
    // outline.
    val shape = RoundedCornerShape(4.dp)
    // Error takes priority over focus for the border colour
    val borderColour = colorResource(
        when {
            showError -> R.color.textview_form_error
            focused -> R.color.textview_form_focused_border
            else -> R.color.textview_form_unfocused_border
        }
    )

    // testTag defaults to empty, so the field is tagged "" and its error text falls back to
    // "-error". With testTag = "email" the error tag is "email-error".
    Column(
        modifier = modifier.testTag(testTag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label sits above the box, outside the border.
        label?.invoke()

        // Edits go straight to onValueChange and the field redraws only from text, so if the
        // caller ignores the callback the text stays unchanged. singleLine forces maxLines to 1.
        // The cursor takes the error colour while in error, and the focused border colour
        // otherwise.
        BasicTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = inputModifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colorResource(if (showError) R.color.textview_form_error else R.color.textview_form_focused_border)),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = minHeight)
                        .background(Color.White, shape)
                        .border(1.dp, borderColour, shape),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top
                ) {
                    // Leading content comes first and the prefix after it, each with 12dp of start
                    // padding and each only when supplied.
                    leadingContent?.let { Box(Modifier.padding(start = 12.dp)) { it() } }
                    prefix?.let { Box(Modifier.padding(start = 12.dp)) { it() } }
                    // weight(1f) gives the text all the width left by the other slots, which
                    // pushes trailing content to the end. Single-line fields centre the text
                    // vertically, while multi-line ones start it at the top.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 12.dp, vertical = 12.dp),
                        contentAlignment = if (singleLine) Alignment.CenterStart else Alignment.TopStart
                    ) {
                        // The placeholder shows only while the field is empty
                        if (text.isEmpty()) placeholder?.invoke()
                        // Composed after the placeholder, so in an empty field the cursor draws
                        // over the placeholder.
                        innerTextField()
                    }
                    // Trailing content gets 12dp of end padding and follows the weighted text box.
                    trailingContent?.let { Box(Modifier.padding(end = 12.dp)) { it() } }
                }
            }
        )

        // Supporting text is shown whether or not the field is in error.
        supportingText?.invoke()

        // A blank message shows nothing; the border alone then marks the error.
        AnimatedVisibilityVerticalFade(
            visible = showError && error.isNotBlank(),
            content = {
                Text(
                    text = error,
                    style = typography.sText14,
                    color = colorResource(R.color.textview_form_error),
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .testTag(errorTestTag ?: errorLabelTestTag ?: "$testTag-error")
                )
            }
        )
        // Helper text is hidden whenever showError is true, even if the error message is blank, so
        // isError with no message shows neither line.
        if (!showError && helperText.isNotBlank()) {
            Text(
                text = helperText,
                style = typography.sText14,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
}
