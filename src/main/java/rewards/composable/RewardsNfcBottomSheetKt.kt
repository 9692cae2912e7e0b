/*
 * Draws the rewards NFC bottom sheet: a centered column with a header, an icon, body text and a
 * dismiss button. The check-in failure flag selects one of two sets of setting keys plus a
 * drawable, and rememberSettingString turns each key into text. The button hands its click
 * directly to the caller's dismissCallback, so nothing is kept here except the remembered triple.
 */
@file:JvmName("RewardsNfcBottomSheetKt")

package rewards.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import views.composable.ButtonStyle
import views.composable.CtaSecondaryButton
import app.rewards.RewardsUiState
import settings.compose.rememberSettingString
import app.ui.TagModifier
import app.theme.sDisplay24
import app.theme.sText14
import app.theme.typography

@Composable
fun RewardsNFCBottomSheetContent(rewardsUIState: RewardsUiState, dismissCallback: () -> Unit) {
    // Header setting key, icon and body setting key for the current check-in state
    val (headerKey, icon, textKey) = remember(rewardsUIState.checkInFailed) {
        // Keying remember on checkInFailed rebuilds the triple only when the flag changes. A when
        // over both Boolean values is exhaustive, so no else branch is needed.
        when (rewardsUIState.checkInFailed) {
            true -> Triple(
                "RewardsNFCBottomSheetFailureHeader",
                R.drawable.icn_nfc_failure,
                "RewardsNFCBottomSheetFailureText"
            )

            false -> Triple(
                "RewardsNFCBottomSheetWaitingHeader",
                R.drawable.icn_nfc_scan,
                "RewardsNFCBottomSheetWaitingText"
            )
        }
    }

    // The same tag string is used on the column, the image and the body text. The 48 dp side
    // padding narrows the centered text block.
    Column(
        modifier = Modifier.then(TagModifier.of("RewardsNFCBottomSheetContent"))
            .fillMaxWidth()
            .padding(horizontal = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header text is looked up by its setting key and is not hard-coded.
        Text(
            text = rememberSettingString(headerKey),
            textAlign = TextAlign.Center,
            style = typography.sDisplay24
        )
        // A null content description keeps accessibility services from describing the icon.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.then(TagModifier.of("RewardsNFCBottomSheetContent")).padding(top = 32.dp)
        )
        Text(
            text = rememberSettingString(textKey),
            modifier = Modifier.then(TagModifier.of("RewardsNFCBottomSheetContent")).padding(top = 32.dp),
            textAlign = TextAlign.Center,
            style = typography.sText14
        )
        // The button label comes from one fixed setting key for both states, and 32 dp of vertical
        // padding separates it from the body text.
        CtaSecondaryButton(
            rememberSettingString("RewardsNFCBottomSheetCTAText"),
            ButtonStyle.GREY,
            paddingValues = PaddingValues(vertical = 32.dp),
            onClick = dismissCallback
        )
    }
}
