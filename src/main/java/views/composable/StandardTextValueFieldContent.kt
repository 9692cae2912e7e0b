/*
 * Builds the decoration around a text field: optional leading content, a bordered row of fixed
 * minimum height holding the field, and an animated error message below it. The border color is
 * chosen from isError first, then from focus, which counts as on when either isFocused or
 * focusedState is true. While the field is empty, trailingContent is drawn in the same Box beneath
 * the input, aligned with it. The error text reuses ComposableLambdaAdapter with kind 1, and
 * errorState, written by a LaunchedEffect, tells that adapter when to mark the message as a live
 * region.
 */
package views.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import app.compose.extensions.testTagModifier

class StandardTextValueFieldContent(
    private val testTag: String,
    private val isError: Boolean,
    private val helperText: String,
    private val leadingContent: (@Composable () -> Unit)?,
    private val shape: Shape,
    private val backgroundColor: Color,
    private val isFocused: Boolean,
    private val focusedState: State<Boolean>,
    private val isCentered: Boolean,
    private val textFieldValue: TextFieldValue,
    private val trailingContent: (@Composable () -> Unit)?,
    private val errorTestTag: String,
    private val errorState: MutableState<Boolean>,
) {
    /**
     * innerTextField is the field's own input; a text field's decoration box must call it exactly
     * once, which the single LazyColumn item does.
     */
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Column(modifier = Modifier.testTagModifier(testTag)) {
            if (leadingContent != null) {
                leadingContent()
            }
            // Error takes priority over focus: a focused field with isError true still gets
            // textview_form_error.
            val borderColor = if (isError) {
                R.color.textview_form_error
            } else {
                // Unfocused only when both focus signals are false; either one being true gives
                // the focused border.
                if (!focusedState.value && !isFocused) R.color.textview_form_unfocused_border else R.color.textview_form_focused_border
            }
            // Clipping before background and border makes both follow shape; the height stays
            // fixed at TextFieldDefaults.MinHeight whatever the content.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(TextFieldDefaults.MinHeight)
                    .clip(shape)
                    .background(backgroundColor)
                    .border(width = 1.dp, color = colorResource(borderColor), shape = shape)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the field all row width left after the horizontal padding.
                Box(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    contentAlignment = if (isCentered) Alignment.CenterStart else Alignment.TopStart,
                ) {
                    // Shown only while the field is empty
                    if (textFieldValue.text.length == 0) {
                        Column {
                            // This spacer matches the one before innerTextField, so the
                            // empty-field content starts at the same height as the typed text when
                            // not centered.
                            if (!isCentered) {
                                Spacer(modifier = Modifier.height(12.dp))
                            }
                            trailingContent?.invoke()
                        }
                    }
                    // The single-item LazyColumn lets taller input scroll inside the fixed-height
                    // row, and isTraversalGroup keeps accessibility focus moving through the field
                    // as one group.
                    LazyColumn(modifier = Modifier.fillMaxWidth().semantics { isTraversalGroup = true }) {
                        item {
                            if (!isCentered) {
                                Spacer(modifier = Modifier.height(12.dp))
                            }
                            innerTextField()
                        }
                    }
                }
            }
            // Visible only for an error with non-blank helperText; kind 1 selects the error
            // branch, with helperText as the shown text and errorTestTag as the test tag.
            AnimatedVisibilityVerticalFade(visible = isError && !helperText.isBlank(), content = {
                ComposableLambdaAdapter(errorTestTag, helperText, errorState, 1)(this)
            })
        }
        // Keyed on isError only, so a change to helperText alone does not rerun it; errorState is
        // written after composition rather than during it.
        LaunchedEffect(isError) {
            // True only when both conditions hold, e.g. isError true with a blank helperText
            // leaves errorState false and no live region.
            errorState.value = isError && helperText.isNotBlank()
        }
    }
}
