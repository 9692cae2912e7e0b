/*
 * Shows the sub-brand name as a full-width h2 heading with 16dp side padding, tagged
 * "PDP_SUB_BRAND_HEADER"; unlike BrandHeader it reacts to no taps.
 */
package shop.productdetails.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import androidx.compose.material.Text

@Composable
fun SubBrandHeader(text: String?) {
    // Null or empty text composes nothing at all.
    if (text.isNullOrEmpty()) return
    Text(modifier = createModifier("SubBrandHeader", "PDP_SUB_BRAND_HEADER")
        .padding(horizontal = 16.dp)
        .fillMaxWidth(),
        text = text,
        textAlign = TextAlign.Start,
        style = AppTypography.typography.h2)
}
