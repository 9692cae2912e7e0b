/*
 * Shows a fixed, read-only value in the shared form text field style, greyed out with the disabled
 * text colour, so users can see it but not change it.
 */
@file:JvmName("FormUneditableFieldKt")

package forms.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.theme.mText16
import app.theme.typography
import com.norralix.android.R

@Composable
fun FormUneditableField(
    text: String,
    label: String,
    modifier: Modifier = Modifier,
    testTag: String = "FORMS_GENERIC_TEXT_FIELD",
) {
    // The field is disabled and its change callback does nothing, so the value only changes when
    // the caller passes a new text.
    FormTextField(
        value = text,
        onValueChange = {},
        modifier = modifier,
        enabled = false,
        label = label,
        textStyle =
            typography.mText16.copy(
                color = colorResource(id = R.color.account_login_text_field_disabled_text),
            ),
        testTag = testTag,
    )
}
