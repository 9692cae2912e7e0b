/*
 * Lays out the basket screen as a full-size column. The column holds a weighted area with either
 * the item list or the empty screen and a snackbar over its bottom edge, then a checkout button
 * when the basket has items. Whether the basket is empty is worked out once from the state. That
 * value picks the content, decides whether the CTA appears and sets the snackbar's navigation-bar
 * padding. List actions and the snackbar's undo tap both go out through the same BasketAction
 * callback.
 */
package basket.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.lambdas.BasketUiState
import app.ui.lambdas.SnackbarStatus
import com.norralix.android.basket.BasketAction
import com.norralix.android.basket.BasketCallback
import settings.compose.rememberSettingString
import views.composable.SnackbarLinkContent
import views.composable.StandardSnackbar

/**
 * Note: This function is designed to fill the height available to it. The callee is responsible for imposing height constraints
 * as required!
 */
@Composable
fun BasketUI(
    basketUIState: BasketUiState,
    compact: Boolean,
    callback: (BasketAction) -> Unit,
    bottomSheetCallback: (BasketCallback) -> Unit,
    actionCallback: ((String) -> Unit)
) {
    val basket = basketUIState.basket
    // A null basket and a null or empty item list all count as empty, which shows the empty screen
    // and drops the CTA.
    val isEmpty = basket?.items.isNullOrEmpty()
    val isContentVisible = !isEmpty

    val scaffoldModifier = Modifier.fillMaxSize()
    Box(modifier = scaffoldModifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BasketContentWithSnackbar(
                snackbarStatus = basketUIState.snackbarStatus,
                showList = isContentVisible,
                callback = callback
            ) {
                if (isContentVisible) {
                    BasketList(basketUIState, compact, callback, bottomSheetCallback, actionCallback)
                } else {
                    BasketEmptyScreen(actionCallback)
                }
            }
            // Primary CTA
            if (!isEmpty) {
                val title = rememberSettingString("BasketCheckoutButtonTitleText")
                BasketPrimaryCta(title, basket?.total ?: "", callback)
            }
        }
    }
}

@Composable
fun ColumnScope.BasketContentWithSnackbar(
    snackbarStatus: SnackbarStatus,
    showList: Boolean,
    callback: (BasketAction) -> Unit,
    content: @Composable () -> Unit
) {
    // The weight makes this box take all column height left after the CTA, so the CTA stays below
    // it; weight needs ColumnScope, hence the receiver. BottomCenter places the snackbar at the
    // box bottom, drawn over the content because it comes second.
    Box(
        modifier = Modifier.fillMaxWidth().weight(1f),
        contentAlignment = Alignment.BottomCenter
    ) {
        content()

        // Navigation bar padding only when the list and its bottom CTA are hidden
        val modifier = if (!showList) Modifier.navigationBarsPadding() else Modifier
        // Only a present message shows the snackbar; showUndo by itself shows nothing.
        val visible = snackbarStatus.snackbarMessage != null
        StandardSnackbar(
            modifier = modifier,
            visible = visible,
            content = {
                // A missing message shows as empty text; without undo the action text is empty.
                val ctaText = rememberSettingString("BagDeleteToastCtaText")
                SnackbarLinkContent(
                    text = snackbarStatus.snackbarMessage.orEmpty(),
                    linkText = if (snackbarStatus.showUndo) ctaText else "",
                    callback = { callback(BasketAction.UndoDelete) },
                    twoLines = true,
                    showLink = false,
                )
            }
        )
    }
}
