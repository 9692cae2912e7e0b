/*
 * Draws a single basket-total row. On the left is a one-line title built from two settings
 * strings: a bold prefix followed by a suffix in the secondary colour. On the right is the
 * caller's already formatted total.
 */
@file:JvmName("BasketTotalUIKt")

package basket.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import settings.compose.rememberSettingString
import app.theme.AppTypography
import app.theme.mText16
import app.theme.mTextBold16
import com.norralix.android.R

@Composable
fun BasketTotalUI(basketTotal: String, modifier: Modifier) {
    // The prefix and suffix are joined directly, with no separator added between them.
    val totalTitle = buildAnnotatedString {
        withStyle(style = AppTypography.mTextBold16.toSpanStyle()) {
            append(rememberSettingString("BasketTotalTitlePrefixText"))
        }
        withStyle(style = AppTypography.mText16.copy(color = colorResource(R.color.basket_total_secondary_text)).toSpanStyle()) {
            append(rememberSettingString("BasketTotalTitleSuffixText"))
        }
    }
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // In a Row, weighted children are measured after unweighted ones. The title therefore gets
        // only the width left after the total and is ellipsized instead of pushing the total out.
        Text(modifier = Modifier
            .weight(1f)
            .padding(end = 10.dp),
            text = totalTitle,
            style = AppTypography.mTextBold16,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis)
        // The total is unweighted, so it always takes its full width. It is shown exactly as
        // passed in.
        Text(
            text = basketTotal,
            style = AppTypography.mTextBold16,
        )
    }
}
