/*
 * Shows a cookie consent dialog through DialogController's chained setters, with cancelling turned
 * off and the positive, neutral and negative buttons calling the accept, decline and manage
 * callbacks.
 */
@file:JvmName("CookieAlertKt")

package cookiemanagement.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.dialog.DialogController
import settings.NNSettingsString

@Composable
fun CookieAlert(
    onAcceptClick: () -> Unit,
    onDeclineClick: () -> Unit,
    onManageClick: () -> Unit,
) {
    val dialog = DialogController(LocalContext.current)
        .setTitle(NNSettingsString("CookieRecaptureTitle"))
        .setLargeTitle()
        .setMessage(NNSettingsString("CookieRecaptureDescription"))
        .setPositiveButton(NNSettingsString("CookieRecaptureAcceptButtonTitle")) { onAcceptClick() }
        .setNeutralButton(NNSettingsString("CookieRecaptureFunctionalButtonTitle")) { onDeclineClick() }
        .setNegativeButton(NNSettingsString("CookieRecaptureManageButtonTitle")) { onManageClick() }
        .setCanCancel(false)

    // The dialog is built and shown straight in the composable body, with no remember or effect,
    // so this runs on every composition of CookieAlert.
    dialog.showComposeSpecial()
}
