/*
 * Holds a text and an integer kind and acts as a composable () -> Unit. It can therefore fill a
 * composable slot without an inline lambda. When invoked, kind selects one of five renderings: a
 * flag, a grey one-line placeholder, a form label, a search hint or bold text.
 */
package app.address.form

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import app.compose.extensions.testTagModifier
import app.theme.mText16
import app.theme.mTextBold16
import app.theme.typography
import androidx.compose.material.Text
import views.composable.CountryFlag
import views.composable.StandardFormLabel

/**
 * text must be non-null for every kind except 3, because the other branches use !!.
 */
class FormContentLambda(
    private val text: String?,
    private val kind: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Kinds 0 to 3 have their own branches; any other value, such as -1 or 7, takes the
        // bold-text branch.
        when (kind) {
            0 -> {
                val countryCode = text!!
                CountryFlag(countryCode, PaddingValues(end = 8.dp))
            }
            1 -> {
                val txt = text!!
                // Long placeholders are cut to one line and end with an ellipsis.
                Text(
                    text = txt,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.mText16.copy(
                        color = colorResource(id = R.color.rewards_text_field_placeholder_grey)
                    )
                )
            }
            2 -> {
                val labelText = text!!
                StandardFormLabel(
                    text = labelText,
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .fillMaxWidth()
                        .testTagModifier("LOGIN_EMAIL_ADDRESS_LABEL"),
                    false,
                    false
                )
            }
            3 -> {
                // A null or empty text renders nothing, so the hint takes up no space.
                if (text.isNullOrEmpty()) return
                Text(
                    text = text,
                    color = colorResource(id = R.color.standard_search_hint),
                    style = typography.mText16
                )
            }
            else -> {
                val dateText = text!!
                // The empty semantics block adds a semantics node with no properties set.
                Text(
                    text = dateText,
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .semantics { },
                    style = typography.mTextBold16
                )
            }
        }
    }
}
