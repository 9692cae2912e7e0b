/*
 * Wraps a label string and a variant number in an object whose invoke is composable, so an
 * instance can be called like a composable lambda. Variant 0 draws a full-width, test-tagged form
 * label, and any other value draws plain hint-coloured text.
 */
package settings.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.theme.mText16
import app.theme.typography
import com.norralix.android.R
import views.composable.StandardFormLabel

class LabelTextLambda(
  private val text: String,
  private val variant: Int,
) {
  @Composable
  operator fun invoke() {
    // Every non-zero variant, including negative values, falls to the else branch.
    when (variant) {
      // Label above the edit details input
      0 -> StandardFormLabel(
        text,
        Modifier
          .padding(bottom = 4.dp)
          .fillMaxWidth()
          .testTagModifier(
            "FORMS_LABEL",
          ),
        false,
        true,
      )
      // Hint text of the price filter field
      else -> Text(
        text,
        color = colorResource(R.color.plp_filter_price_hint),
        style = typography.mText16,
      )
    }
  }
}
