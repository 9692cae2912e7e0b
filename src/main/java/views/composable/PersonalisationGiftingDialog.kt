/*
 * Returns a composable lambda rather than composing directly, so a caller can pass the body as
 * dialog content. A row puts a weighted text column next to the confirmation buttons. The column
 * shows the title, a setting string into which the message is substituted and an optional cost
 * label. isGift and both callbacks are handed unchanged to PersonalisationConfirmationButtons.
 */
@file:JvmName("PersonalisationGiftingDialogKt")
@file:JvmMultifileClass

package views.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.extensions.testTagModifier
import app.theme.AppTypography
import kotlinx.collections.immutable.persistentMapOf
import settings.compose.rememberSettingString

// Dialog body: title, personalisation message, optional cost label and the confirmation buttons
fun personalisationGiftingDialogContent(
    isGift: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    title: String,
    message: String,
    costLabel: String?,
): @Composable () -> Unit = {
    Row(modifier = Modifier) {
        // weight(1f) gives the text column whatever width is left after the buttons are measured.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                style = AppTypography.getAvalonDemi16(AppTypography.typography).copy(lineHeight = 20.sp)
            )
            // Looks up a setting by key and replaces the {PERSONALISATIONMESSAGE} placeholder with
            // message. A null result is shown as an empty string.
            Text(
                rememberSettingString(
                    "BasketPersonalisationSubstitutionString",
                    settingsNamespace = persistentMapOf("{PERSONALISATIONMESSAGE}" to message)
                ).orEmpty(),
                style = AppTypography.getDinNextRegular16(AppTypography.typography)
            )
            // When costLabel is null the label is left out entirely, so the layout has no gap for
            // it.
            if (costLabel != null) {
                Text(
                    costLabel,
                    modifier = Modifier
                        .testTagModifier("PDP_PERSO_GIFTING_COST_LABEL")
                        .padding(top = 4.dp),
                    style = AppTypography.getDinNextMedium16(AppTypography.typography)
                )
            }
        }
        PersonalisationConfirmationButtons(isGift, onConfirm, onCancel)
    }
}
