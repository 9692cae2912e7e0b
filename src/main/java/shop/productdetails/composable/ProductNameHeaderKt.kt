/*
 * Shows the product name as full-width, padded text with a test tag, and shows nothing when the
 * name is null or empty.
 */
@file:JvmName("ProductNameHeaderKt")

package shop.productdetails.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.theme.dinNextRegular16
import app.theme.typography

@Composable
fun ProductNameHeader(productName: String?) {
    // Returning early emits no Text, so no padding space is left behind when there is no name.
    if (productName.isNullOrEmpty()) return

    Text(
        modifier = Modifier.defaultTestTag("PDP_PRODUCT_NAME")
            .padding(start = 16.dp, top = 8.dp, end = 16.dp).fillMaxWidth(),
        text = productName,
        style = typography.dinNextRegular16,
    )
}
