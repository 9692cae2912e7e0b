package app.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard
import sheets.ActionScope
import views.bottomSheets.composable.BottomSheetContent

@Composable
public fun StockNotificationPermissionBottomSheet(
    bottomSheetProductCard: BottomSheetProductCard,
    dismissCallback: () -> Unit,
    onCTAClicked: () -> Unit,
    onAction: ((ActionScope) -> Unit)? = null,
    dismissible: Boolean = false
) {
    // Key -259309769 matches the trace key in index 0 of ComposeContentLambda, which receives the
    // product card. The click lambda receives onCTAClicked, and dismissible and dismissCallback
    // pass straight through.
    BottomSheetContent(
        null,
        "WishlistNotificationPermissionsTitle",
        null,
        null,
        null,
        null,
        false,
        null,
        rememberComposableLambda(-259309769, true, ComposeContentLambda(bottomSheetProductCard, 0)) as @Composable (Any?) -> Unit,
        false,
        rememberComposableLambda(-1783665577, true, ComposeClickLambda(onCTAClicked, 0)) as @Composable (Any?, Any?) -> Unit,
        null,
        null,
        dismissible,
        false,
        false,
        null,
        onAction,
        null,
        dismissCallback
    )
}
