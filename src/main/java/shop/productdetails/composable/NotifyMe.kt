/*
 * Shows a stock-notification dialog box on the product details screen, choosing the box type,
 * title and message from the notification status. A zero-height spacer above the box reports its
 * root y coordinate to the caller whenever layout places it. One fade wrapper shows the box for
 * every status except HIDDEN, and a second, empty wrapper is visible only for HIDDEN.
 */
package shop.productdetails.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.unit.sp
import app.theme.avalonDemi16
import app.theme.dinNextRegular14
import app.theme.typography
import views.composable.StandardDialogBox
import app.productdetails.StockNotificationStatus
import settings.NNSettingsString
import views.composable.AnimatedVisibilityVerticalFade
import views.composable.DialogBoxType

@Composable
fun NotifyMe(stockNotificationStatus: StockNotificationStatus, notifyMeTopYCoordCallback: (Float) -> Unit) {

    // The triple is recomputed only when the status changes, so the settings strings are looked up
    // once per status. For example, ACTIVE yields a CONFIRMATION box with the active title and
    // text, and REMOVED yields an ERROR box with the removed pair.
    val (dialogBoxType: DialogBoxType?, titleString: String, messageString: String) = remember(stockNotificationStatus) {

        val (dialogBoxType, titleString, messageString) = when (stockNotificationStatus) {

                // HIDDEN yields no box type and empty strings, so the checks below would render no
                // text.
                StockNotificationStatus.HIDDEN ->
                    Triple(null, "", "")

                StockNotificationStatus.ACTIVE ->
                    Triple(
                        DialogBoxType.CONFIRMATION,
                        NNSettingsString("PDPLantaTecActiveStatusTitle"),
                        NNSettingsString("PDPLantaTecActiveStatusText")
                    )

                StockNotificationStatus.REMOVED ->
                    Triple(
                        DialogBoxType.ERROR,
                        NNSettingsString("PDPLantaTecRemovedStatusTitle"),
                        NNSettingsString("PDPLantaTecRemovedStatusText")
                    )
            }
        Triple(dialogBoxType, titleString, messageString)
    }
    // Zero-height marker that reports where the notify-me block starts vertically
    Spacer(modifier = Modifier.height(0.dp).onGloballyPositioned { notifyMeTopYCoordCallback(it.positionInRoot().y) })
    // Because the two visibility conditions are opposites, exactly one of the fade wrappers is
    // visible for any status.
    AnimatedVisibilityVerticalFade(visible = (stockNotificationStatus != StockNotificationStatus.HIDDEN), {
        StandardDialogBox(
            modifier = Modifier.padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 16.dp),
            type = dialogBoxType
        ) {
            // Empty texts are not shown.
            Column {
                if (titleString.isNotEmpty()) {
                    Text(titleString, style = typography.avalonDemi16.copy(lineHeight = 20.sp))
                }
                if (messageString.isNotEmpty()) {
                    Text(messageString, modifier = Modifier.padding(top = 4.dp), style = typography.dinNextRegular14)
                }
            }
        }
    })
    // This wrapper becomes visible exactly when the dialog wrapper above is hidden, and its
    // content is empty.
    AnimatedVisibilityVerticalFade(visible = (stockNotificationStatus == StockNotificationStatus.HIDDEN), {
    })
}
