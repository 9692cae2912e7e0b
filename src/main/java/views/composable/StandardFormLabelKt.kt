@file:JvmName("StandardFormLabelKt")

package views.composable

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import app.compose.extensions.testTagModifier
import com.norralix.android.R
import kotlinx.collections.immutable.persistentMapOf
import settings.compose.rememberSettingString
import app.theme.dinNextMedium16
import app.theme.typography

/**
 * Displays a standardized form label.
 * This component is intended to be used across multiple forms for a consistent look and feel.
 * It supports appending an asterisk for required fields.
 *
 * @param text The text for the form label. If null or empty, nothing is displayed.
 * @param modifier The [Modifier] to be applied to the label.
 * @param isError Whether the input associated with this label is in an error state.
 * @param isRequired Whether to append an asterisk to the label and use the required-field content description.
 * @param textStyle The text style to apply to the label, defaulting to the DIN Next Medium 16 style.
 * @param textAlign The text alignment for the label.
 * @param formsLabelAccessibilityTestTag The test tag applied to the label.
 * @param labelText Same as [text], for callers that name it so.
 * @param label Same as [text], for callers that name it so.
 * @param required Same as [isRequired] when given.
 * @param enabled Accepted for the form rows; the label looks the same either way.
 */
@Composable
fun StandardFormLabel(
    text: String? = null,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    isRequired: Boolean = true,
    textStyle: TextStyle = typography.dinNextMedium16,
    textAlign: TextAlign = TextAlign.Start,
    formsLabelAccessibilityTestTag: String = "FORMS_LABEL",
    labelText: String? = null,
    label: String? = null,
    required: Boolean? = null,
    enabled: Boolean = true,
) {
    // Callers name the text and the required flag differently; the first given one is used.
    // enabled is accepted for the form rows and does not change the label.
    val text = text ?: labelText ?: label
    val isRequired = required ?: isRequired
    // Null or empty text renders nothing, so no blank label or lone asterisk takes space.
    if (text.isNullOrEmpty()) return

    val textColor = colorResource(
        if (isError) R.color.dialog_box_error_highlight else R.color.textview_black
    )

    val redAsteriskString = rememberSettingString(
        key = "StandardFormLabelRequiredActive",
        default = "*"
    )

    // For required fields the spoken description comes from the setting with {LABEL} replaced by
    // text, instead of reading the visible asterisk.
    val a11yFormsRequiredContentDescription = when {
        isRequired -> rememberSettingString(
            key = "A11yFormsRequiredContentDescription",
            settingsNamespace = persistentMapOf("{LABEL}" to text)
        ).orEmpty()
        else -> text
    }

    // Rebuilt when text, textColor, isRequired, textStyle or the asterisk setting change.
    val stringBuilder = remember(text, textColor, isRequired, textStyle, redAsteriskString) {
        buildAnnotatedString {
            // The error or default colour overrides any colour in textStyle, and the asterisk gets
            // that same colour.
            withStyle(textStyle.copy(color = textColor).toSpanStyle()) {
                append(text)
                if (isRequired) {
                    append(redAsteriskString)
                }
            }
        }
    }

    // This description replaces the visible text for accessibility, so the asterisk is never read
    // aloud.
    val accessibleModifier = modifier.semantics { contentDescription = a11yFormsRequiredContentDescription }

    Text(
        text = stringBuilder,
        modifier = accessibleModifier.testTagModifier(formsLabelAccessibilityTestTag),
        textAlign = textAlign
    )
}
