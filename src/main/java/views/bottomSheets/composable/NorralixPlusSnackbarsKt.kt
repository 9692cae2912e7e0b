/*
 * Shows a black snackbar-style panel for one outcome of adding a tier to the bag, chosen by the
 * status half of the pair. The tier half only switches the text between a UK_EU setting key and an
 * international one. NorralixPlusSnackbars picks the panel, NorralixPlusAddedToBagSnackbar draws
 * the added case with a tappable call-to-action row, and snackbarClickHandler turns a tap into
 * callbacks. The parent screen sets both the CTA wording and whether a tap asks the caller to open
 * the bag before dismissing. Any status other than the three checked renders nothing.
 */
@file:JvmName("NorralixPlusSnackbarsKt")

package views.bottomSheets.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import app.compose.extensions.noRippleClickable
import app.settings.NorralixPlusTier
import app.productdetails.NorralixPlusAddToBagStatus
import app.theme.avalonDemi16
import app.theme.dinNextMedium16
import app.theme.typography
import settings.compose.rememberSettingString
import com.norralix.android.R
import actions2.SFActionManager

@Composable
fun NorralixPlusSnackbars(
    norralixPlusAddedToBagStatus: Pair<NorralixPlusAddToBagStatus, NorralixPlusTier?>,
    parent: SnackbarParent,
    actionCallback: (String) -> Unit,
    dismissCallback: () -> Unit,
) {
    // The three checks are separate ifs rather than else-if, but each compares the same status to
    // a different value, so at most one panel is emitted per composition.
    if(norralixPlusAddedToBagStatus.first == NorralixPlusAddToBagStatus.ADDED) NorralixPlusAddedToBagSnackbar(
        norralixPlusAddedToBagStatus,
        parent,
        actionCallback = actionCallback,
        dismissCallback = dismissCallback,
    )
    // Padding before the background acts as an outer margin (16dp at the sides, 8dp below), and
    // padding after it insets the text inside the black area. The text therefore starts 32dp in
    // from each side of the available width.
    if(norralixPlusAddedToBagStatus.first == NorralixPlusAddToBagStatus.ALREADY_SUBSCRIBED_ERROR) Column(Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
        .background(colorResource(R.color.background_black))
        .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // A null tier is not UK_EU, so it falls through to the international key.
        Text(
            text = rememberSettingString(
                if (norralixPlusAddedToBagStatus.second == NorralixPlusTier.UK_EU) "OtherInfoNorralixPlusUkEuAlreadySubscribedToast"
                else "OtherInfoNorralixPlusInternationalAlreadySubscribedToast"
            ),
            style = typography.avalonDemi16.copy(
                color = colorResource(R.color.textview_white),
                lineHeight = 20.sp
            ),
        )
    }


    // This uses the same panel layout as the already-subscribed case; only the setting keys
    // differ.
    if(norralixPlusAddedToBagStatus.first == NorralixPlusAddToBagStatus.ALREADY_IN_BASKET_ERROR) Column(Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
        .background(colorResource(R.color.background_black))
        .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Text(
            text = rememberSettingString(
                when(norralixPlusAddedToBagStatus.second) {
                    // This gives the same split as the if form above: only UK_EU gets its own
                    // text, and any other tier, or null, uses the international one.
                    NorralixPlusTier.UK_EU -> "OtherInfoNorralixPlusUkEuAlreadyAddedToast"
                    else -> "OtherInfoNorralixPlusInternationalAlreadyAddedToast"
                }
            ),
            style = typography.avalonDemi16.copy(
                color = colorResource(R.color.textview_white),
                lineHeight = 20.sp
            ),
        )
    }
}

@Composable
private fun NorralixPlusAddedToBagSnackbar(
    status: Pair<NorralixPlusAddToBagStatus, NorralixPlusTier?>,
    initiator: SnackbarParent,
    actionCallback: (String) -> Unit,
    dismissCallback: () -> Unit,
) {
    // This has the same margin and inset as the error panels, so all three outcomes line up
    // identically when shown.
    Column(Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
        .background(colorResource(R.color.background_black))
        .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // The label is limited to one line, ending in an ellipsis when the localized text is
        // longer, so the CTA row below keeps its position.
        Text(
            text = rememberSettingString(
                if (status.second == NorralixPlusTier.UK_EU) "OtherInfoNorralixPlusUkEuSnackbarLabel"
                else "OtherInfoNorralixPlusInternationalSnackbarLabel"
            ),
            style = typography.avalonDemi16.copy(
                color = colorResource(R.color.textview_white),
                lineHeight = 20.sp
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        // The whole row, both text and arrow, is the tap target, and the test tag lets UI tests
        // locate it. The no-ripple click gives no visual press feedback.
        Row(Modifier
            .testTag("NORRALIX_PLUS_SNACKBAR_CTA")
            .padding(top = 8.dp)
            .noRippleClickable {
                snackbarClickHandler(
                    initiator,
                    actionCallback,
                    dismissCallback
                )
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = rememberSettingString(
                    when(initiator) {
                        // From product details the CTA shows the close key, which matches the
                        // handler only dismissing for that parent.
                        SnackbarParent.PRODUCT_DETAILS -> "OtherInfoNorralixPlusSnackbarCloseCta"
                        else -> "OtherInfoNorralixPlusSnackbarCta"
                    }
                ),
                style = typography.dinNextMedium16.copy(
                    color = colorResource(R.color.norralix_yellow)
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The arrow sits 4dp after the CTA text and is centred vertically by the row.
            Image(
                painterResource(R.drawable.icn_added_to_bag_arrow_yellow),
                contentDescription = "Bag",
                modifier = Modifier.padding(start = 4.dp)
            )
        }
    }
}

/**
 * The snackbar CTA. From product details it reads as "close" and only closes the sheet; from any
 * other screen it opens the bag, then closes the sheet.
 */
private fun snackbarClickHandler(
    initiator: SnackbarParent,
    actionCallback: (String) -> Unit,
    dismissCallback: () -> Unit,
) {
    // For any parent other than PRODUCT_DETAILS, the action string is built and handed to the
    // caller before dismissal, so the caller receives it while the snackbar is still up.
    if (initiator != SnackbarParent.PRODUCT_DETAILS) {
        actionCallback(SFActionManager.buildAction("GOTO_BAG"))
    }
    // This is reached for every parent, with no early return, so the snackbar closes whether or
    // not an action was sent.
    dismissCallback()
}
