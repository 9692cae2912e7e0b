/*
 * Shows the saved payment cards in a bottom sheet, or a bold message when there are none.
 * PaymentCardBottomSheetContent chooses between the two, and PaymentCardRows wraps each card in a
 * SwipeToDeleteItem keyed by the card id. Each row receives a remove trigger from
 * SwipeToDeleteItem. The row's remove icon and its merged accessibility click both call that
 * trigger. SwipeToDeleteItem's onDelete passes the card to the caller's callback. Each
 * PaymentCardRow maps the card type to an icon and spoken label, then lays out the number line,
 * the billing address and an optional divider.
 */
package settings.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import settings.NNSettings
import settings.compose.rememberSettingString
import app.theme.AppTypography
import app.theme.lTextBold18
import app.theme.mText16
import app.theme.mTextBold16
import com.norralix.android.R
import com.norralix.android.settings.model.PaymentCard
import kotlinx.collections.immutable.persistentMapOf
import swipe.SwipeToDeleteItem

/**
 * Fills the sheet width and stacks content from the top-left. The callback receives the card whose
 * deletion SwipeToDeleteItem reports.
 */
@Composable
internal fun PaymentCardBottomSheetContent(
    workingCardSet: Set<PaymentCard>,
    callback: (PaymentCard) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty set shows only the message, with no rows and no dividers.
        if (workingCardSet.isEmpty()) {
            EmptyPaymentCardsMessage()
        } else {
            PaymentCardRows(workingCardSet, callback)
        }
    }
}

@Composable
private fun EmptyPaymentCardsMessage() {
    // The message text is looked up by settings key rather than from Android string resources.
    val noCards = rememberSettingString(key = "SettingsPaymentCardNoPaymentCardsSaved")
    Text(
        text = noCards,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .testTagModifier(testTag = "SETTINGS_PAYMENT_CARD_EMPTY_MESSAGE"),
        style = AppTypography.typography.mTextBold16
    )
}

@Composable
private fun PaymentCardRows(
    workingCardSet: Set<PaymentCard>,
    callback: (PaymentCard) -> Unit,
) {
    // The index marks the last row so its divider can be hidden. For three cards, index 2 equals
    // size - 1, so only that row hides its divider. Keying by cardId keeps each row's composition
    // state, such as swipe position, attached to its own card when another card is removed.
    workingCardSet.forEachIndexed { index, card ->
        key(card.cardId) {
            // Each onDelete captures its own card, so the callback always receives the card of the
            // row that was deleted.
            SwipeToDeleteItem(
                onDelete = { callback(card) },
                content = { triggerDelete ->
                    PaymentCardRow(
                        card = card,
                        hideDivider = index == workingCardSet.size - 1,
                        onRemove = triggerDelete
                    )
                }
            )
        }
    }
}

@Composable
internal fun PaymentCardRow(
    card: PaymentCard,
    hideDivider: Boolean,
    onRemove: () -> Unit
) {
    val address = card.paymentCardAddress
    // The remember call has no keys, so the pair is computed once for this row's lifetime in the
    // composition. The card type is compared against the settings string for each of four schemes.
    // An unmatched type yields a null icon and a null description.
    val (icon, contentDescription) = remember {
        when (card.cardType) {
            NNSettings.NNSettingsString("OrderPaymentCardSchemeVisa") -> R.drawable.icn_payment_visa to NNSettings.NNSettingsString(
                "A11ySettingsPaymentCardVisa"
            )

            NNSettings.NNSettingsString("OrderPaymentCardSchemeMastercard") -> R.drawable.icn_payment_mastercard to NNSettings.NNSettingsString(
                "A11ySettingsPaymentCardMasterCard"
            )

            NNSettings.NNSettingsString("OrderPaymentCardSchemeAmex") -> R.drawable.icn_payment_amex to NNSettings.NNSettingsString(
                "A11ySettingsPaymentCardMAmex"
            )

            NNSettings.NNSettingsString("OrderPaymentCardSchemeMaestro") -> R.drawable.icn_payment_maestro to NNSettings.NNSettingsString(
                "A11ySettingsPaymentCardMaestro"
            )

            else -> null to null
        }
    }

    // Null values become empty strings here, so an unknown scheme or a missing number leaves that
    // placeholder blank instead of failing.
    val removeA11yDescription = rememberSettingString(
        key = "A11ySettingsPaymentCardRemoveMessage",
        replacements = persistentMapOf("{CARD_TYPE}" to (contentDescription ?: ""), "{CARD_NUMBER}" to (card.cardNumber ?: ""))
    )

    Column(
        modifier = Modifier
            .background(colorResource(R.color.background_white))
            // The merged row announces the removal message and exposes removal as its click action
            .semantics(mergeDescendants = true) {
                this.contentDescription = removeA11yDescription
                // Returning true reports the accessibility click as handled after the row's remove
                // trigger is called.
                onClick {
                    onRemove()
                    true
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The weight gives the text column all the width left after the fixed 48dp remove
            // button.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 28.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RowTopLine(icon, contentDescription, card.cardNumber)
                // Only the first entry of addressLine appears in the address text, together with
                // name, city, postcode and country.
                Text(
                    text = rememberSettingString(
                        key = "SettingsBottomSheetPaymentCardAddress",
                        replacements = persistentMapOf(
                            "{NAME}" to address.cardName,
                            "{FIRST_LINE_ADDRESS}" to address.addressLine[0],
                            "{CITY}" to address.city,
                            "{POSTCODE}" to address.postCode,
                            "{COUNTRY}" to address.country
                        )
                    ),
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .testTagModifier(testTag = "SETTINGS_PAYMENT_CARD_ADDRESS"),
                    style = AppTypography.typography.mText16.copy(color = colorResource(R.color.textview_grey))
                )
            }

            // The size is applied before the padding, so the touch target is 48dp while the
            // painted icon is 24dp (48 minus 12 on each side). Tapping calls the same remove
            // trigger as the accessibility action.
            Image(
                painter = painterResource(id = R.drawable.icn_card_remove),
                contentDescription = rememberSettingString(key = "A11ySettingsRemovePaymentCard"),
                modifier = Modifier
                    .semantics { role = Role.Button }
                    .size(48.dp)
                    .noRippleClickable { onRemove() }
                    .padding(12.dp)
                    .align(Alignment.CenterVertically)
                    .testTagModifier("SETTINGS_PAYMENT_REMOVE_BUTTON")
            )
        }

        // The divider is hidden on the last row so the list does not end with a separator line.
        if (!hideDivider) {
            Divider(
                color = colorResource(R.color.settings_divider),
                thickness = 1.dp
            )
        }
    }
}

@Composable
private fun RowTopLine(
    icon: Int?,
    contentDescription: String?,
    number: String?
) {
    // A null or empty number hides the whole top line, including the scheme icon.
    if (number.isNullOrEmpty()) return

    Row(
        Modifier,
        verticalAlignment = Alignment.Top
    ) {
        // The fixed 24dp slot keeps the number text aligned across rows, even when the scheme is
        // unknown and no icon is drawn.
        Box(
            modifier = Modifier
                .padding(end = 10.dp)
                .width(24.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            icon?.let { item ->
                Image(
                    painter = painterResource(id = item),
                    contentDescription = contentDescription,
                    modifier = Modifier.testTagModifier(testTag = "SETTINGS_PAYMENT_CARD_ICON")
                )
            }
        }

        // The number is inserted into a settings template at {NUMBER} and is not shown raw.
        Text(
            text = rememberSettingString(
                key = "SettingsBottomSheetPaymentCardNumber",
                replacements = persistentMapOf("{NUMBER}" to number)
            ),
            modifier = Modifier
                .testTagModifier(testTag = "SETTINGS_PAYMENT_CARD_NUMBER"),
            style = AppTypography.typography.lTextBold18
        )
    }
}
