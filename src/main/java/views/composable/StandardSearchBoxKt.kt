/*
 * Draws a single-line, pill-shaped text field for search input. The caller owns the value, which
 * changes only through onValueChanged. Focus is tracked in remembered state and passed, with the
 * same interaction source, to SearchBoxTextField, which places the editable text and the hint
 * inside the box.
 */
@file:JvmName("StandardSearchBoxKt")

package views.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import com.norralix.android.R

@Composable
fun StandardSearchBox(
    value: String,
    hint: String? = null,
    elevation: Dp = 48.dp,
    leadingPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    trailingPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    onValueChanged: (String) -> Unit,
) {

    // Remembered so the same source survives recomposition and is shared by the field and its
    // decoration.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    val isFocused = remember { mutableStateOf(false) }
    BasicTextField(
        value = value,
        onValueChange = onValueChanged,
        modifier = Modifier
            .fillMaxWidth()
            .padding(leadingPadding)
            .height(elevation)
            .clip(RoundedCornerShape(elevation / 2))
            .onFocusChanged {
                // Written here and read by the decoration so it can reflect focus.
                isFocused.value = it.isFocused
            }
            .background(colorResource(id = R.color.standard_search_fill)),
        textStyle = AppTypography.mText16,
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colorResource(id = R.color.textview_black)),
        decorationBox = { innerTextField ->
        // The inner field is the editable text and cursor; the decoration must place it.
        SearchBoxTextField(
            value = value,
            innerTextField = innerTextField,
            interactionSource = interactionSource,
            padding = trailingPadding,
            hint = hint,
            isFocused = isFocused,
            elevation = elevation
        )
    })
}
