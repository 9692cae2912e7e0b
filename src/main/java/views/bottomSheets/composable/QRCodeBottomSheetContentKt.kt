/*
 * Renders a membership QR code bottom sheet with Jetpack Compose. QRCodeBottomSheetContent reads
 * per-tier background and text colours from remote config maps, falling back to the tier's
 * defaults and then to colour resources. It passes both colours into QrCodeBody, which stacks the
 * header, the main details with the QR code, and the footer logo inside one rounded coloured card.
 * The text colour is threaded into every composable that draws text. The add-to-wallet button is
 * added below the card only when the wallet state is AVAILABLE.
 */
@file:JvmName("QRCodeBottomSheetContentKt")

package views.bottomSheets.composable

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.norralix.android.R
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import settings.compose.rememberSettingPlural
import settings.compose.rememberSettingString
import app.theme.lText18
import app.theme.sText14
import app.theme.sTextBold14
import app.theme.typography
import app.theme.xsDisplay16
import app.session.AppUtils
import membership.MembershipManager
import app.telnora.WalletAvailability
import app.telnora.WalletUiState
import app.mapping.RemoteConfig
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.persistentMapOf

@Composable
fun BottomSheetQRCode(walletUIState: WalletUiState, textColor: Color) = with(walletUIState) {
    val context = LocalContext.current
    // The QR bitmap is rebuilt only when username changes, not on every recomposition; the
    // declared type allows createQrCode to yield null.
    val bitmap: Bitmap? = remember(username) { AppUtils.createQrCode(context, username) }

    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Modifier order matters: clip and then background give a white 146dp rounded square, and
        // the padding applied after background insets the code 6dp inside that white area.
        AsyncImage(
            model = bitmap,
            modifier = Modifier
                .testTagModifier("QR_CODE_IMAGE")
                .size(146.dp)
                .clip(
                    RoundedCornerShape(4.dp)
                )
                .background(
                    colorResource(R.color.background_white)
                )
                .padding(6.dp),
            contentScale = ContentScale.Fit,
            contentDescription = null,
        )

        // The username is centred and limited to one line, so a long value is cut with an ellipsis
        // instead of wrapping.
        Text(
            text = username, style = typography.sText14.copy(color = textColor),
            modifier = Modifier
                .testTagModifier("QR_EMAIL_ADDRESS")
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp), textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun QRCodeBottomSheetContent(
    membershipState: MembershipManager.MembershipState,
    walletUIState: WalletUiState,
    addToWalletCallback: () -> Unit
) {
    // Keyed on the tier id, so both remote config maps are read again only when the tier changes.
    // Each colour is looked up by tier id and falls back to the tier's own default. With no
    // tierMapping, both halves of the pair end up null.
    val colors = remember(membershipState.tierMapping?.id) {
        val backgroundColor = RemoteConfig.delegate.map(
            "MembershipBottomsheetBackgroundColourMap",
            emptyMap<String, String>(),
            emptyMap<String, String>(),
            String::class.java,
            String::class.java
        )[membershipState.tierMapping?.id]
            ?: membershipState.tierMapping?.defaultBackgroundColour

        val textColor = RemoteConfig.delegate.map(
            "MembershipBottomsheetTextColourMap",
            emptyMap<String, String>(),
            emptyMap<String, String>(),
            String::class.java,
            String::class.java
        )[membershipState.tierMapping?.id]
            ?: membershipState.tierMapping?.defaultTextColour

        return@remember Pair(backgroundColor, textColor)
    }

    // This runs on every recomposition, outside remember. A null colour string is handed to the
    // parser together with norralix_yellow, and textview_black for the text colour, as the
    // resource defaults.
    val backgroundColor = AppUtils.parseHexWithColorResDefault(colors.component1(), R.color.norralix_yellow, LocalContext.current)
    val textColor = AppUtils.parseHexWithColorResDefault(colors.component2(), R.color.textview_black, LocalContext.current)

    Column(
        modifier = Modifier
            .padding(bottom = 24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        QrCodeBody(membershipState, walletUIState, backgroundColor, textColor)

        // Any wallet state other than AVAILABLE shows no call to action, so the column ends at the
        // card.
        if (walletUIState.state == WalletAvailability.AVAILABLE) {
            QRBottomSheetCTA(addToWalletCallback)
        }
    }
}

@Composable
fun BottomBorder() {
    // With a bare Modifier, the divider spans whatever width its parent gives it.
    Divider(
        modifier = Modifier,
        color = colorResource(R.color.qr_code_bottomsheet_border),
        thickness = 1.dp
    )
}

@Composable
fun QRBottomSheetCTA(addToWalletCallback: () -> Unit) {
    // FillWidth scales the drawable to the full width minus 48dp on each side. A tap runs the
    // callback without a ripple.
    Image(
        modifier = Modifier
            .testTagModifier("QR_ADD_TO_WALLET_CTA")
            .fillMaxWidth()
            .padding(start = 48.dp, top = 24.dp, end = 48.dp)
            .noRippleClickable { addToWalletCallback() }, contentScale = ContentScale.FillWidth,
        painter = painterResource(R.drawable.add_to_google_wallet), contentDescription = null
    )
}

@Composable
fun ColumnScope.QRBottomSheetFooter(membershipState: MembershipManager.MembershipState) {
    // The list starts empty. In inspection mode (previews), remote config is never read, so the
    // list stays empty and the standard logo is always chosen.
    var membershipLevel = persistentListOf<String>()
    if (!LocalInspectionMode.current) {
        // The key is the empty starting list, which is equal on every recomposition, so the remote
        // list is read once and then kept.
        membershipLevel = remember(membershipLevel) {
            RemoteConfig.delegate.list("UnlockedQRCodeBottomsheetLogoLightMode", membershipLevel, String::class.java).toPersistentList()
        }
    }

// check for light mode
    val norralixIcon = remember(membershipState.tierMapping?.id) {

        // A tier id found in the remote list selects the light logo, and any other id, or a null
        // one, selects the default. Because this is keyed only on the tier id, it is not
        // re-evaluated for a changed list while the id stays the same.
        if (membershipLevel.contains(membershipState.tierMapping?.id)) {
            R.drawable.icn_norralix_logo_light

        } else {
            R.drawable.icn_norralix_logo

        }
    }

    // align(CenterHorizontally) needs the ColumnScope receiver, which is why this function is an
    // extension on ColumnScope.
    Image(
        painter = painterResource(norralixIcon), modifier = Modifier
            .testTagModifier("QR_NORRALIX_LOGO")
            .padding(top = 34.dp)
            .width(164.dp)
            .align(Alignment.CenterHorizontally), contentDescription = null,
        contentScale = ContentScale.Fit
    )

}

@Composable
fun QRBottomSheetHeader(totalKeys: Int, textColor: Color) {
    // The header text takes weight 1f, so it fills the space between the icon and the key count
    // and pushes the count to the trailing edge.
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            modifier = Modifier
                .padding(end = 16.dp)
                .testTagModifier("QR_NORRALIX_ICON"), painter = painterResource(R.drawable.icn_norralix_qr_bottomsheet),
            contentDescription = null
        )
        Text(
            text = rememberSettingString("MembershipQRCodeBottomSheetHeaderText"),
            style = typography.xsDisplay16.copy(color = textColor),
            modifier = Modifier
                .weight(1f)
                .testTagModifier("QR_NORRALIX_TEXT")
        )
        // The plural form is chosen from totalKeys. orEmpty turns a missing string into an empty
        // label.
        Text(
            modifier = Modifier.testTagModifier("QR_KEYS_TOTAL"),
            text = rememberSettingPlural(
                "MembershipQRCodeBottomSheetKeysLabel", totalKeys
            ).orEmpty(), style = typography.sTextBold14.copy(color = textColor)
        )
    }
    // The border is emitted after the Row, so it is placed in the caller's column, under the
    // header and across its full width.
    BottomBorder()
}

@Composable
fun QRBottomSheetMain(walletUIState: WalletUiState, levelLabel: String?, textColor: Color) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 22.dp, end = 16.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.testTagModifier("QR_NAME_TITLE_LABEL"),
            text = rememberSettingString("MembershipQRCodeBottomSheetCustomerLabel"), style = typography.sTextBold14.copy(color = textColor)
        )
        // The name template's {FIRSTNAME} and {LASTNAME} tokens are replaced with the wallet
        // state's names. The result is shown on one line with an ellipsis.
        Text(
            modifier = Modifier
                .padding(bottom = 10.dp)
                .testTagModifier("QR_NAME_LABEL"),
            text = rememberSettingString(
                "MembershipQRCodeBottomSheetCustomerName", replacements = persistentMapOf(
                    "{FIRSTNAME}" to walletUIState.firstName,
                    "{LASTNAME}" to walletUIState.lastName,
                )
            ),
            overflow = TextOverflow.Ellipsis, maxLines = 1, style = typography.lText18.copy(color = textColor)
        )

        // The level title and value appear only for a non-null, non-blank label. For example, "
        // " hides both texts.
        levelLabel?.takeIf { it.isNotBlank() }?.let {
            Text(
                modifier = Modifier.testTagModifier("QR_LEVEL_TITLE_LABEL"),
                text = rememberSettingString("MembershipQRCodeBottomSheetLevelLabel"), style = typography.sTextBold14.copy(color = textColor)
            )


            Text(
                modifier = Modifier.testTagModifier("QR_LEVEL_LABEL"),
                text = it,
                style = typography.lText18.copy(color = textColor)
            )


        }
    }
    // The border and the QR code come after the padded Column, so they are laid out in
    // QrCodeBody's column without the 16dp side padding.
    BottomBorder()
    BottomSheetQRCode(walletUIState, textColor)
}

@Composable
fun QrCodeBody(
    membershipState: MembershipManager.MembershipState,
    walletUIState: WalletUiState,
    backgroundColor: Color,
    textColor: Color
) {

    // The 44dp outer padding is applied before the clip and background, so the coloured rounded
    // card is inset from the sheet edges. The 18dp vertical padding comes after the background, so
    // it lies inside the colour.
    Column(
        modifier = Modifier
            .padding(horizontal = 44.dp)
            .fillMaxSize()
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .padding(vertical = 18.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A missing response shows a key count of 0.
        QRBottomSheetHeader(membershipState.response?.totalKeys ?: 0, textColor)
        QRBottomSheetMain(walletUIState, membershipState.tierMapping?.secondaryLabel, textColor)
        QRBottomSheetFooter(membershipState)

    }
}
