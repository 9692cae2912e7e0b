/*
 * Shows the stock-notification permission prompt as a bottom sheet with a fixed title key, a
 * non-scrolling column holding the primary text and the product card, and a primary CTA footer.
 * All visible text comes from rememberSettingString keys, so callers supply only the product card
 * and callbacks.
 */
package app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard
import settings.compose.rememberSettingString
import views.bottomSheets.composable.BottomSheetContent
import views.bottomSheets.composable.BottomSheetProductCardContent
import views.composable.CtaPrimaryButton

/**
 * dismissible defaults to false, so showCloseButton is false unless a caller opts in, while
 * dismissCallback is passed as onDismiss either way.
 */
@Composable
public fun StockNotificationPermissionBottomSheet(
    bottomSheetProductCard: BottomSheetProductCard,
    dismissCallback: () -> Unit,
    onCTAClicked: () -> Unit,
    dismissible: Boolean = false
) {
    // The content shows the primary text above the product card; the footer CTA calls
    // onCTAClicked, and dismissible and dismissCallback pass straight through.
    BottomSheetContent(
        titleKey = "WishlistNotificationPermissionsTitle",
        content = {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 24 dp bottom padding separates this text from the card below, and the
                // column's 16 dp horizontal padding applies to both.
                Text(rememberSettingString("LantaTecBottomSheetPrimaryText"), Modifier.padding(bottom = 24.dp))
                // Arrangement.Top stacks children in call order, so the card renders under the
                // text.
                BottomSheetProductCardContent(bottomSheetProductCard)
            }
        },
        isScrollable = false,
        footer = { CtaPrimaryButton(text = rememberSettingString("LantaTecSettingsPagePositiveButton"), onClick = onCTAClicked) },
        showCloseButton = dismissible,
        onDismiss = dismissCallback
    )
}
