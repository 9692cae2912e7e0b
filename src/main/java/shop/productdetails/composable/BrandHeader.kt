package shop.productdetails.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.theme.AppTypography
import com.norralix.android.shop.brands.model.BrandData
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import androidx.compose.material.Text

@Composable
fun BrandHeader(text: String?, data: BrandData?, callback: (ProductDetailsEvent) -> Unit) {
    // Null or empty text renders nothing, so no blank clickable row is laid out.
    if (text.isNullOrEmpty()) return

    // Tapping sends the brand action only when data has one; with null data the header still shows but
    // taps do nothing.
    Text(modifier = createModifier("BrandHeader", "PDP_BRAND_HEADER")
        .padding(horizontal = 16.dp)
        .fillMaxWidth()
        .noRippleClickable(onClick = { data?.action?.let { callback(ProductDetailsEvent.CallbackEvent.ActionCallback(it)) } }),
        text = text,
        textAlign = TextAlign.Start,
        style = AppTypography.typography.h2)
}
