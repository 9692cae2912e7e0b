/*
 * Shows a personalisation summary box with its title, the personalisation text and an optional
 * cost label in a stretching column. Action buttons sit on the right. The buttons column always
 * offers an edit action that calls bottomSheetCallback. It adds a remove action calling callback
 * only when the item is not a gift. Button labels come from settings strings, and each button
 * carries a test tag.
 */
@file:JvmName("PersonalisationGiftingDialogKt")
@file:JvmMultifileClass

package views.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.theme.dinNextMedium16
import app.theme.typography
import com.norralix.android.R
import settings.compose.rememberSettingString

@Composable
fun PersonalisationGiftingDialog(
    title: String,
    personalisationText: String,
    costLabel: String?,
    modifier: Modifier,
    isGift: Boolean = false,
    callback: () -> Unit,
    bottomSheetCallback: () -> Unit
) {
    StandardDialogBox(modifier = modifier) {
        Row {
            // Weight 1 lets the text column fill the width left over after the buttons take their
            // natural size.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = typography.dinNextMedium16)
                Text(text = personalisationText)
                // The cost label is omitted entirely when null, not shown as an empty line.
                costLabel?.let { Text(text = it) }
            }
            PersonalisationConfirmationButtons(
                isGift = isGift,
                callback = callback,
                bottomSheetCallback = bottomSheetCallback
            )
        }
    }
}

@Composable
fun PersonalisationConfirmationButtons(
    isGift: Boolean,
    callback: () -> Unit,
    bottomSheetCallback: () -> Unit
) {
    // Start padding separates the buttons from the text, and End alignment right-aligns rows of
    // different widths.
    Column(
        modifier = Modifier
            .padding(start = 12.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.End
    ) {
        // The edit row is always present. It opens the bottom sheet through bottomSheetCallback,
        // without a ripple.
        Row(
            modifier = Modifier
                .noRippleClickable(onClick = bottomSheetCallback)
                .testTagModifier("PDP_PERSO_GIFTING_BOTTOMSHEET"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icn_pdp_personalisation_cta),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
            )

            // orEmpty shows a blank label instead of failing when the setting is missing.
            Text(
                text = rememberSettingString(key = "PDPGiftMessageAddedEditButton").orEmpty(),
                style = typography.dinNextMedium16
            )
        }

        // The Spacer has no size of its own, so vertical padding of 16dp on each side gives a 32dp
        // gap.
        Spacer(
            modifier = Modifier.padding(vertical = 16.dp)
        )

        // The remove option is hidden for gifts, leaving only the edit action.
        if (!isGift) {
            Row(
                modifier = Modifier
                    .noRippleClickable(onClick = callback)
                    .testTagModifier("PDP_PERSO_GIFTING_REMOVE"),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icn_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 4.dp)
                )

                Text(
                    text = rememberSettingString(key = "PDPGiftMessageAddedRemoveButton").orEmpty(),
                    style = typography.dinNextMedium16
                )
            }
        }
    }
}
