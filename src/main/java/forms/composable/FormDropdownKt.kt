@file:JvmName("FormDropdownKt")

package forms.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.mTextBold16NoColour
import app.theme.typography
import views.composable.StandardDropdownMenu

/**
 * Passes straight through to StandardDropdownMenu. enabled and required reach only the label
 * content; an error message, even an empty one, puts the menu in its error state.
 */
@Composable
fun FormDropdownRow(
    items: List<String>,
    itemSelectedIndex: (Int) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    hint: String = "",
    required: Boolean = false,
    supportingText: String = "",
    textStyle: TextStyle = typography.mTextBold16NoColour.copy(lineHeight = 20.sp),
    label: String = "",
    helperText: String? = null,
    errorMessage: String? = null,
    content: (@Composable () -> Unit)? = null,
) = StandardDropdownMenu(
    items = items,
    itemSelectedIndex = itemSelectedIndex,
    modifier = modifier,
    selectedText = hint,
    textStyle = textStyle,
    isError = errorMessage != null,
    // The label slot is only shown when there is label text
    label = (@Composable { FormDropdownRowContent(label, helperText, required, enabled).invoke() }).takeIf { label.isNotBlank() },
    errorMessage = errorMessage.orEmpty(),
    leadingIcon = content,
)
