/*
 * Shows a tappable "more information" row: a setting-driven label followed by a small icon.
 * Tapping the row calls callback.
 */
@file:JvmName("ProductDetailsLinkKt")

package shop.productdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.theme.dinNextMedium16
import app.theme.typography
import com.norralix.android.R
import settings.compose.rememberSettingString

@Composable
public fun ProductDetailsLink(callback: () -> Unit) {
    // Padding comes before clickable, so the 16dp start and 8dp top space sit outside the tap
    // area.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp)
            .clickable(onClick = callback)
            .testTagModifier("PDP_PRODUCT_MORE_INFORMATION"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val text = rememberSettingString("PDPProductInformationMoreInformation")
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = typography.dinNextMedium16
        )
        // The icon has no content description, so accessibility services rely on the label text
        // alone.
        Image(
            painter = painterResource(R.drawable.icn_pdp_more_info),
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp)
        )
    }
}
