/*
 * Shows a selector's heading line: a display-styled label, then at most one secondary message,
 * then a stock count, all aligned on a shared text baseline. A non-blank error takes the place of
 * the hint and is drawn bold, underlined and in the error colour. Otherwise a non-blank hint is
 * shown in plain text style.
 */
package app.selectors

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import shop.productdetails.composable.StockCountText
import shop.productdetails.composable.StockMessaging
import shop.productdetails.composable.StockCountType
import app.compose.extensions.testTagModifier
import app.theme.mText16
import app.theme.mTextBold16
import app.theme.typography
import app.theme.xsDisplay16

@Composable
fun SelectorHeader(
    label: String,
    modifier: Modifier = Modifier,
    hint: String? = null,
    error: String? = null,
    stockCount: Int? = null,
    testTag: String = ""
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
    ) {
        // alignByBaseline on all three children lines up their text baselines even though their
        // styles differ, so the row's Top alignment is overridden for them.
        Text(
            text = label,
            modifier = Modifier.alignByBaseline(),
            style = typography.xsDisplay16
        )

        (if (!error.isNullOrBlank()) error else hint.takeIf { !hint.isNullOrBlank() })?.let {
            // Reached only when the chosen message is non-null. For example, error "" with hint
            // "Pick a size" shows the hint, and when both are blank this Text is skipped.
            Text(
                text = it,
                modifier = Modifier
                    .testTagModifier(testTag)
                    .alignByBaseline()
                    .padding(start = 8.dp)
                    .weight(1f, fill = false),
                style = if (!error.isNullOrBlank()) typography.mTextBold16.copy(color = colorResource(id = R.color.pdp_selectors_error_message)) else typography.mText16,
                textDecoration = if (!error.isNullOrBlank()) TextDecoration.Underline else null,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Always composed, so a null stockCount is still passed through to StockCountText.
        StockCountText(
            stock = stockCount,
            stockMessaging = StockMessaging(StockCountType.SELECTOR),
            modifier = Modifier
                .alignByBaseline()
                .padding(start = 8.dp)
        )
    }
}
