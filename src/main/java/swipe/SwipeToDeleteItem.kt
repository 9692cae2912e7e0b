package swipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.norralix.android.R
import app.dialog.DialogController
import kotlinx.coroutines.launch
import settings.compose.rememberSettingString

/**
 * Swipe-end-to-start wrapper that reveals a delete affordance for a list item.
 *
 * Composes [SwipeToDismiss] around [content], drawing a coloured background
 * behind it. Once the item is fully swiped away it either confirms via
 * [SwipeToDeleteConfirmationConfig] or calls [onDelete] immediately. Cancelling
 * the confirmation resets the dismiss state.
 *
 * @param content row composable; receives an `onDelete` callback the caller can
 * wire to gestures other than the swipe (e.g. a long-press or menu item).
 * @param onDelete callback fired once the swipe (or the alert confirm) commits
 * @param modifier modifier applied to the swipe container
 * @param config optional setting keys for the delete-confirmation alert;
 * pass `null` to skip the alert and delete immediately on swipe completion
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToDeleteItem(
    content: @Composable (onDelete: () -> Unit) -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    config: SwipeToDeleteConfirmationConfig? = null,
) {
    val dismissState = rememberDismissState()
    val coroutineScope = rememberCoroutineScope()
    val showAlert = remember { mutableStateOf(false) }
    val currentOnDelete = rememberUpdatedState(onDelete)
    val currentConfig = rememberUpdatedState(config)

    // Keyed on dismissState, so the collector starts once per remembered state. It acts only when
    // the target is DismissedToStart and progress has reached exactly 1f, so a partial swipe that
    // springs back does nothing.
    LaunchedEffect(dismissState) {
        // Once the item is fully swiped away, confirm first when a config is given,
        // otherwise delete straight away.
        snapshotFlow { dismissState.progress }.collect { progress ->
            if (dismissState.targetValue == DismissValue.DismissedToStart && progress.fraction == 1f) {
                // With a config the row stays swiped away until the alert answers; without one
                // deletion happens straight away.
                if (currentConfig.value != null) {
                    showAlert.value = true
                } else {
                    currentOnDelete.value()
                }
            }
        }
    }

    // Only EndToStart is allowed, so DismissedToStart is the only dismissed value the collector
    // needs to check.
    SwipeToDismiss(
        state = dismissState,
        modifier = modifier,
        directions = setOf(DismissDirection.EndToStart),
        background = { SwipeToDeleteItemBackground(dismissState) },
        dismissContent = {
            content {
                // If we have a config, show the alert before confirming that the
                // user wants to delete.
                if (config != null) {
                    // The row's own callback uses the same alert-or-delete rule as the swipe, but
                    // it leaves dismissState untouched.
                    showAlert.value = true
                } else {
                    onDelete()
                }
            }
        })

    // Both alert callbacks clear showAlert first so the dialog is not composed again. Cancel also
    // resets dismissState so the row slides back; reset suspends, hence the coroutine.
    if (showAlert.value) {
        SwipeToDeleteAlert(
            config = config,
            onConfirm = {
                showAlert.value = false
                onDelete()
            },
            onCancel = {
                showAlert.value = false
                coroutineScope.launch { dismissState.reset() }
            })
    }
}

@Composable
private fun SwipeToDeleteAlert(
    config: SwipeToDeleteConfirmationConfig?,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // With no config, no dialog is shown.
    if (config == null) return

    DialogController(LocalContext.current)
        .setTitle(rememberSettingString(config.titleSetting))
        .setCanCancel(false)
        .setMessage(rememberSettingString(config.messageSetting))
        .setPositiveButton(
            rememberSettingString(config.positiveButtonSetting),
            onConfirm
        )
        .setNegativeButton(
            rememberSettingString(config.negativeButtonSetting),
            onCancel
        )
        .showCompose()
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SwipeToDeleteItemBackground(dismissState: DismissState) {
    // Fills the row with the remove colour, uncovered as the content slides toward the start.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.basket_swipe_remove_background)),
        contentAlignment = Alignment.CenterStart
    ) {
    }
}
