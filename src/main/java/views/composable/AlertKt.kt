/*
 * Builds a full-width modal alert dialog in Compose: Alert wraps a Dialog whose column stacks an
 * optional close icon, a centred title, a scrollable body of message plus selectable items, and a
 * button area. The dialog type picks the button layout: SPECIAL gets stacked call-to-action
 * buttons, and every other type gets a single row of text buttons. Each button and the close icon
 * run their own optional callback first and then the dismiss callback, so callers see the action
 * before the dismiss request. Blank or empty button texts hide the matching button, and null
 * callbacks are skipped.
 */
@file:JvmName("AlertKt")

package views.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.norralix.android.R
import settings.compose.rememberSettingString
import app.dialog.DialogController
import app.compose.extensions.noRippleClickable
import settings.NNSettingsString
import app.theme.dinNextRegular16
import app.theme.typography

@Composable
fun Alert(
    type: DialogController.DialogConfig.DialogType,
    title: String,
    largeTitle: Boolean,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String,
    neutralButtonText: String,
    dismissible: Boolean,
    items: List<String>,
    selectedIndex: Int,
    onItemSelected: ((Int) -> Unit)?,
    onPositive: (() -> Unit)?,
    onNegative: (() -> Unit)?,
    onNeutral: (() -> Unit)?,
    onCancel: (() -> Unit)?,
    onDismissRequest: (() -> Unit)?,
) {
    // The dismissible flag drives both back-press and outside-click dismissal;
    // usePlatformDefaultWidth = false lets the column's fillMaxWidth span the window instead of
    // the platform's default dialog width.
    Dialog(
        onDismissRequest = { onDismissRequest?.invoke() },
        properties = DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = dismissible,
            usePlatformDefaultWidth = false,
        ),
    ) {
        Column(Modifier.fillMaxWidth()) {
            // A non-dismissible alert gets no close icon, matching its disabled back-press and
            // outside-click dismissal.
            if (dismissible) {
                // onCancel runs before onDismissRequest, so the caller can tell a cancel apart
                // from a button press before the dialog is asked to close.
                AlertCancelButton(clickCallback = {
                    onCancel?.invoke()
                    onDismissRequest?.invoke()
                })
            }
            AlertTitle(title, largeTitle)
            // AlertBodyContent is a ColumnScope extension so it can take a weight here; with fill
            // = false the list shrinks to its content but yields space, keeping the buttons below
            // on screen when many items overflow.
            AlertBodyContent(message, items, selectedIndex, onItemSelected)
            // Only SPECIAL gets the stacked layout; every other DialogType falls through to the
            // row layout.
            when (type) {
                DialogController.DialogConfig.DialogType.SPECIAL -> AlertSpecialButtons(
                    positiveButtonText,
                    onPositive,
                    negativeButtonText,
                    onNegative,
                    neutralButtonText,
                    onNeutral,
                    dismissCallback = { onDismissRequest?.invoke() },
                )
                else -> AlertDefaultButtons(
                    positiveButtonText,
                    onPositive,
                    negativeButtonText,
                    onNegative,
                    neutralButtonText,
                    onNeutral,
                    dismissCallback = { onDismissRequest?.invoke() },
                )
            }
        }
    }
}

@Composable
fun AlertCancelButton(clickCallback: () -> Unit) {
    // Modifier order matters: the 48dp size and click area are set before the 5dp padding, so the
    // drawn cross is inset while the whole 48dp square stays tappable.
    Image(
        painter = painterResource(R.drawable.icn_cross_white),
        contentDescription = rememberSettingString("A11yAlertCloseIcon"),
        modifier = Modifier
            .size(48.dp)
            .noRippleClickable(onClick = clickCallback)
            .padding(5.dp),
    )
}

@Composable
fun AlertDefaultButtons(
    positiveButtonText: String,
    onPositive: (() -> Unit)?,
    negativeButtonText: String,
    onNegative: (() -> Unit)?,
    neutralButtonText: String,
    onNeutral: (() -> Unit)?,
    dismissCallback: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        // Negative and positive each take weight 1f and split the leftover width equally, while
        // the neutral text keeps its natural width between them; with all three shown, negative
        // sits at the left and positive is pushed right by TextAlign.End.
        negativeButtonText.takeIf { it.isNotBlank() }?.let {
            Text(
                negativeButtonText,
                modifier = Modifier
                    .weight(1f)
                    .noRippleClickable {
                        onNegative?.invoke()
                        dismissCallback()
                    },
                style = typography.h3,
            )
        }
        neutralButtonText.takeIf { it.isNotBlank() }?.let {
            Text(
                it,
                modifier = Modifier.noRippleClickable {
                    onNeutral?.invoke()
                    dismissCallback()
                },
                style = typography.h3,
            )
        }
        // isNotBlank hides a button whose text is only whitespace, e.g. "  ".
        positiveButtonText.takeIf { it.isNotBlank() }?.let {
            Text(
                positiveButtonText,
                modifier = Modifier
                    .weight(1f)
                    .noRippleClickable {
                        onPositive?.invoke()
                        dismissCallback()
                    },
                textAlign = TextAlign.End,
                style = typography.h3,
            )
        }
    }
}

@Composable
fun AlertSpecialButtons(
    positiveButtonText: String,
    onPositive: (() -> Unit)?,
    negativeButtonText: String,
    onNegative: (() -> Unit)?,
    neutralButtonText: String,
    onNeutral: (() -> Unit)?,
    dismissCallback: () -> Unit,
) {
    // Visibility is remembered keyed on the button text, so a later change in negativeButtonText
    // or neutralButtonText shows or hides these buttons on the next recomposition.
    val showNegative by remember(negativeButtonText) { mutableStateOf(negativeButtonText.isNotBlank()) }
    // showNeutral also decides whether a spacer follows the negative button.
    val showNeutral by remember(neutralButtonText) { mutableStateOf(neutralButtonText.isNotBlank()) }
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        // Spacers go only between two visible buttons: with negative and neutral shown and
        // positive text empty, a single 16dp spacer separates negative from neutral.
        if (showNegative) {
            CtaSecondaryButton(
                negativeButtonText,
                ButtonStyle.GREY,
                onClick = {
                    onNegative?.invoke()
                    dismissCallback()
                },
            )
            if (showNeutral) {
                Spacer(Modifier.height(16.dp))
            }
        }
        if (showNeutral) {
            CtaSecondaryButton(
                neutralButtonText,
                ButtonStyle.GREY,
                onClick = {
                    onNeutral?.invoke()
                    dismissCallback()
                },
            )
            // The positive button is gated by isNotEmpty rather than isNotBlank, so a
            // whitespace-only positive text still shows it.
            if (positiveButtonText.isNotEmpty()) {
                Spacer(Modifier.height(16.dp))
            }
        }
        if (positiveButtonText.isNotEmpty()) {
            // The positive action always shows the configured accept-all text, not positiveButtonText
            CtaPrimaryButton(
                NNSettingsString("AcceptAllCookiesTextButton"),
                onClick = {
                    onPositive?.invoke()
                    dismissCallback()
                },
            )
        }
    }
}

@Composable
fun AlertTitle(title: String, largeTitle: Boolean) {
    // largeTitle picks h2 over h3; the start, end and bottom padding match AlertMessage so title
    // and message edges line up.
    Text(
        title,
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = if (largeTitle) typography.h2 else typography.h3,
    )
}

@Composable
fun ColumnScope.AlertBodyContent(
    message: String,
    items: List<String>,
    selectedIndex: Int,
    onItemSelected: ((Int) -> Unit)?,
) {
    // The message is the first lazy item, so it scrolls together with the list instead of staying
    // pinned.
    LazyColumn(Modifier.weight(1f, fill = false)) {
        item {
            AlertMessage(message)
        }
        // The row whose index equals selectedIndex is drawn in h3 and the rest in the regular
        // style; a selectedIndex outside the list, e.g. -1, highlights nothing. Tapping reports
        // the index but does not dismiss the dialog.
        itemsIndexed(items) { index, item ->
            Text(
                item,
                modifier = Modifier
                    .fillMaxWidth()
                    .noRippleClickable { onItemSelected?.invoke(index) }
                    .padding(16.dp),
                style = if (index == selectedIndex) typography.h3 else typography.dinNextRegular16,
            )
        }
    }
}

@Composable
fun AlertMessage(message: String) {
    // Padding here matches the title's padding.
    Text(
        message,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        style = typography.dinNextRegular16,
    )
}
