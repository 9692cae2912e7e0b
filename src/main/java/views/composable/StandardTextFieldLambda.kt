/*
 * Builds the decoration lambda that a text field calls with its inner editing composable. It
 * stacks an optional label, a bordered row and then the supporting text and error message in a
 * column. The row holds the leading slot, the text area and the trailing slot. In the text area an
 * optional placeholder shows while the value is empty, and the inner field sits in a LazyColumn
 * driven by the caller's listState, so the caller owns its scroll position. The border colour and
 * error visibility follow isError, errorMessage and the two focus flags.
 */
package views.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norralix.android.R

// Decoration drawn around the inner text field of StandardTextField
internal fun StandardTextFieldLambda(
    testTag: String,
    label: (@Composable () -> Unit)?,
    fieldHeight: Dp,
    shape: Shape,
    backgroundColor: Color,
    supportingText: (@Composable () -> Unit)?,
    isError: Boolean,
    errorMessage: String,
    showBorder: Boolean,
    focused: Boolean,
    hasFocus: State<Boolean>,
    leadingIcon: (@Composable () -> Unit)?,
    singleLine: Boolean,
    trailingIcon: (@Composable () -> Unit)?,
    value: String,
    listState: LazyListState,
    placeholder: (@Composable () -> Unit)?,
    errorTag: String,
    errorState: MutableState<*>
): @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->

    Column(
        modifier = Modifier.testTag(testTag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        label?.invoke()

        // Clip comes before background, so the fill takes the field's shape.
        var fieldModifier = Modifier
            .fillMaxWidth()
            .height(fieldHeight)
            .clip(shape)
            .background(backgroundColor)

        if (showBorder) {
            // An error wins over focus. For example, isError true while focused gives the error
            // colour. With no error, the unfocused colour is used only when both hasFocus and
            // focused are false; if either is true the focused colour is used.
            val newColor = if (isError) {
                R.color.textview_form_error
            } else if (!hasFocus.value && !focused) {
                R.color.textview_form_unfocused_border
            } else {
                R.color.textview_form_focused_border
            }
            // Added after the clip and background, so the 1dp border is drawn on top using the
            // same shape.
            fieldModifier = fieldModifier.border(1.dp, colorResource(newColor), shape)
        }

        Row(
            modifier = fieldModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextFieldSlot(leadingIcon)

            // weight(1f) gives the text area all the width left after the leading and trailing
            // slots.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentAlignment = if (singleLine) Alignment.CenterStart else Alignment.TopStart
            ) {
                // Placeholder is only shown while the field is empty
                if (value.isEmpty()) {
                    // The placeholder is declared before the LazyColumn, so the inner text field
                    // is drawn on top of it.
                    Column {
                        if (!singleLine) {
                            // Multi-line fields align to the top, so this 12dp spacer moves the
                            // placeholder down. Single-line fields are centred by the Box
                            // alignment instead.
                            Spacer(Modifier.height(12.dp))
                        }
                        placeholder?.invoke()
                    }
                }

                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { },
                    state = listState
                ) {
                    // The inner field is the only item, so scrolling listState moves the whole
                    // editing area.
                    item { innerTextField() }
                }
            }

            TextFieldSlot(trailingIcon)
        }

        supportingText?.invoke()

        // Shown only when isError is true and the message has non-whitespace text. For example,
        // isError with an errorMessage of "  " shows nothing.
        AnimatedVisibilityVerticalFade(
            visible = isError && !errorMessage.isBlank(),
            content = { ErrorMessage(errorTag, errorMessage, errorState) }
        )
    }
}
