/*
 * Renders the settings screen from a SettingsUiState as a scrolling list of sections and, when the
 * state carries an alert, a dialog built through DialogController. User actions leave only as
 * SettingsEvent values through eventCallback. Closing or dismissing any dialog sends AlertClose,
 * and the deletion dialog's confirm button sends DeleteAccountClicked.
 */
package settings.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.settings.SettingsEvent
import settings.ui.ShowAlert
import settings.ui.SettingsUiState
import settings.NNSettingsString
import app.dialog.DialogController
import app.compose.extensions.pxToDp

@Composable
fun SettingsUI(state: SettingsUiState, eventCallback: (SettingsEvent) -> Unit) {
    // Top padding is a fixed 24 dp. Bottom padding is the navigation bar inset, read in pixels
    // with the current density and passed through pxToDp, so the last item can scroll clear of the
    // bar.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("SettingsUI")
            .background(colorResource(id = R.color.settings_background)),
        contentPadding = PaddingValues(
            top = 24.dp,
            bottom = WindowInsets.navigationBars.getBottom(LocalDensity.current).pxToDp()
        )
    ) {
        // Rendering is chosen by the sectionType string. "Standard" gets the menu renderer with
        // the whole state. "Diagnostics" ignores the section and shows state.diagnosticItems. Any
        // other value renders nothing.
        items(state.sections) { section ->
            when (section.sectionType) {
                "Standard" -> SettingsMenuSection(section, state, eventCallback)
                "Diagnostics" -> DiagnosticsSection(state.diagnosticItems, eventCallback)
                else -> Unit
            }
        }
    }

    // A DELETE alert asks the user to confirm account deletion. Every other ShowAlert value shows
    // a one-button dialog whose text is alertMessage, or the invalid-password string when that is
    // null or empty.
    state.showAlert?.let { alertType ->
        when (alertType) {
            // Each lambda is wrapped in remember keyed on eventCallback, so DialogController gets
            // the same instances across recompositions until the callback changes.
            ShowAlert.DELETE -> DialogController(LocalContext.current)
                .setTitle(NNSettingsString("AccountDeletionAlertTitle"))
                .setMessage(NNSettingsString("AccountDeletionAlertMessage"))
                .setPositiveButton(NNSettingsString("AccountDeletionAlertPositiveButton"), remember<() -> Unit>(eventCallback) {
                    { eventCallback(SettingsEvent.DeleteAccountClicked) }
                })
                .setNegativeButton(NNSettingsString("AccountDeletionAlertNegativeButton"), remember<() -> Unit>(eventCallback) {
                    { eventCallback(SettingsEvent.AlertClose) }
                })
                .setOnDismissListener(remember(eventCallback) {
                    { eventCallback(SettingsEvent.AlertClose) }
                })
                .showCompose()

            else -> DialogController(LocalContext.current)
                .setMessage(state.alertMessage?.takeIf { it.isNotEmpty() } ?: NNSettingsString("AccountResetPasswordInvalidPasswordMessage"))
                .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"), remember<() -> Unit>(eventCallback) {
                    { eventCallback(SettingsEvent.AlertClose) }
                })
                .setOnDismissListener(remember(eventCallback) {
                    { eventCallback(SettingsEvent.AlertClose) }
                })
                .showCompose()
        }
    } ?: eventCallback(SettingsEvent.AlertClose)
}
