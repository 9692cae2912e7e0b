package forms

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.theme.mTextBold16NoColour
import app.theme.typography
import androidx.compose.ui.unit.sp

/**
 * Dropdown row used by the address forms: [selectedValue] is the label on show, and the error
 * text only shows while [hasError]. [leadingIconViewType] (for example a country flag) is drawn
 * with the selection.
 */
@Composable
fun FormDropdownRow(
    options: List<String>,
    onOptionSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    isRequired: Boolean = false,
    selectedValue: String = "",
    hasError: Boolean = false,
    error: String = "",
    textStyle: TextStyle = typography.mTextBold16NoColour.copy(lineHeight = 20.sp),
    label: String = "",
    leadingIconViewType: (@Composable () -> Unit)? = null,
) = forms.composable.FormDropdownRow(
    items = options,
    itemSelectedIndex = onOptionSelected,
    modifier = modifier,
    enabled = true,
    hint = selectedValue,
    required = isRequired,
    textStyle = textStyle,
    label = label,
    errorMessage = error.takeIf { hasError },
    content = leadingIconViewType,
)
