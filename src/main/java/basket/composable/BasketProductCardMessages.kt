/*
 * Builds the stack of notices shown under one basket product card. BasketProductCardMessages
 * decides which notices apply from the product's flags, gift or personalisation text,
 * age-restriction value and item alerts. It draws them top to bottom in a fixed order:
 * gift-with-purchase, personalisation or gift message, out-of-stock, then the information
 * messages. Each information message becomes a tappable BasketInformationDialog that spins an
 * animated angle, using a coroutine scope shared from the parent. The personalisation card sends
 * user actions back through the two callbacks it receives.
 */
package basket.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import com.norralix.android.basket.BasketAction
import com.norralix.android.basket.BasketCallback
import com.norralix.android.basket.model.BasketMessage
import com.norralix.android.basket.model.BasketProduct
import app.compose.extensions.noRippleClickable
import app.mapping.RemoteConfig
import app.util2.orFalse
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import settings.compose.rememberSettingString
import settings.NNSettingsString
import views.composable.DialogBoxType
import views.composable.PersoGiftingType
import views.composable.PersonalisationGiftingDialog
import views.composable.StandardDialogBox
import app.theme.sText14
import app.theme.typography
import app.theme.xsDisplay16

@Composable
fun BasketInformationDialog(
    message: BasketMessage,
    coroutineScope: CoroutineScope,
) {

    // The title falls back to the body when the title is null or blank. If both are null or blank,
    // the whole dialog is skipped.
    val title = message.title?.takeIf { it.isNotBlank() } ?: message.message?.takeIf { it.isNotBlank() }

    title?.let { titleMessage ->
        val text = message.message?.takeIf { it.isNotBlank() }.takeIf { !message.title.isNullOrBlank() }
        val hasExtra = text != null
        // Both states are remembered per dialog, so each message keeps its own flip state and
        // angle across recompositions.
        val rotationState = remember { mutableStateOf(false) }
        // Starting at 360 matches the unflipped state. The first tap animates to 180 and the next
        // tap back to 360.
        val animationState = remember { Animatable(360f) }

        StandardDialogBox(
            modifier = Modifier
                .testTag("BasketInformationDialog")
                .padding(top = 10.dp)
                .noRippleClickable {
                    // Flip the rotation flag, then spin towards the angle that matches it
                    rotationState.value = !rotationState.value
                    // The animation runs in the scope passed in by the parent, because a suspend
                    // call cannot run inside the click lambda itself.
                    coroutineScope.launch {
                        animationState.animateTo(
                            targetValue = if (rotationState.value) 180f else 360f,
                            animationSpec = tween(
                                durationMillis = 250,
                                easing = LinearEasing
                            )
                        )
                    }
                },
            type = DialogBoxType.INFORMATIVE
        ) {
            // The extra text is shown only when present (hasExtra).
            BasketInformationDialogContent(hasExtra, titleMessage, animationState, rotationState, text.orEmpty())()
        }
    }
}

@Composable
fun BasketProductCardMessages(
    product: BasketProduct,
    callback: (BasketAction) -> Unit,
    bottomSheetCallback: (BasketCallback) -> Unit
) {
    // A single scope, tied to this composition, is shared by every information dialog in the list.
    val coroutineScope = rememberCoroutineScope()
    val ageRestricted = product.ageRestricted
    val testMap = persistentMapOf<String, String>()
    // In inspection mode the remote config is not read, and the empty map means no age-restriction
    // message is built.
    val ageVettedDialogStrings: Map<String, String> = if (LocalInspectionMode.current) testMap else {
        remember(testMap) {
            // The remote config supplies a map from age-restriction values to settings-key
            // prefixes. The empty map serves as its default.
            RemoteConfig.delegate.map(
                "BasketAgeRestrictionMapping",
                testMap,
                testMap,
                String::class.java,
                String::class.java
            ).toPersistentMap()
        }
    }

    // This is recomputed only when the product's ageRestricted value changes.
    val ageRestrictedDialog = remember(ageRestricted) {
        // Keys are compared without regard to case. A null or unmatched ageRestricted value gives
        // no dialog.
        ageVettedDialogStrings.entries.firstOrNull { entry -> entry.key.equals(ageRestricted, ignoreCase = true) }?.value?.let{ key ->
            val titleKey = "${key}Title"
            val textKey = "${key}Text"
            BasketMessage(titleKey.NNSettingsString(), textKey.NNSettingsString())
        }
    }

    // The age-restriction notice, when present, always comes before the product's own item alerts.
    val messages: List<BasketMessage> = listOfNotNull( ageRestrictedDialog ) + product.itemAlerts

    Column(
        modifier = Modifier
            .testTag("BasketProductCardMessages")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Composition order here sets the on-screen order of the notices, top to bottom.
        if(product.isGift) {
            GiftWithPurchaseDialog()
        }
        PersoGiftingDialog(product, callback, bottomSheetCallback)
        if(product.outOfStock) {
            BasketOutOfStockDialog()
        }
        messages.forEach { message ->
            BasketInformationDialog(message, coroutineScope)
        }
    }
}

@Composable
fun BasketOutOfStockDialog() {

    // Uses the error style, unlike the informative gift and message dialogs.
    StandardDialogBox(
        modifier = Modifier
            .testTag("BasketOutOfStockDialog")
            .padding(top = 10.dp),
        type = DialogBoxType.ERROR
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = rememberSettingString("BasketOutOfStockDialogTitle"),
                style = typography.xsDisplay16,
            )
            Text(
                text = rememberSettingString("BasketOutOfStockDialogBody"),
                style = typography.sText14,
            )
        }
    }
}

@Composable
fun GiftWithPurchaseDialog() {
    StandardDialogBox(
        modifier = Modifier
            .testTag("GiftWithPurchaseDialog")
            .padding(top = 10.dp),
        type = DialogBoxType.INFORMATIVE
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // A blank title or body counts as missing and is left out.
            rememberSettingString("GwPBasketMessageTitle").takeUnless { it.isBlank() }?.let {
                Text(
                    text = it,
                    modifier = Modifier.testTag("BAG_GIFT_WITH_PURCHASE_MESSAGE_TITLE_TAG"),
                    style = typography.xsDisplay16,
                )
            }
            // Each of these texts is checked independently, so the box can show a title only, a
            // body only, or be empty.
            rememberSettingString("GwPBasketMessageBody").takeUnless { it.isBlank() }?.let {
                Text(
                    text = it,
                    modifier = Modifier.testTag("BAG_GIFT_WITH_PURCHASE_MESSAGE_BODY_TAG"),
                    style = typography.sText14,
                )
            }
        }
    }
}

@Composable
fun PersoGiftingDialog(
    product: BasketProduct,
    callback: (BasketAction) -> Unit,
    bottomSheetCallback: (BasketCallback) -> Unit
) {
    // A non-empty gift message takes precedence over any personalisation. That choice also picks
    // the title key and the action type sent back.
    val (title, message, type: PersoGiftingType) = if (!product.giftMessage.isNullOrEmpty()) {
        Triple(
            "PDPGiftMessageAddedTitle",
            product.giftMessage,
            PersoGiftingType.GIFTING
        )
    } else {
        // With no personalisation, the message is empty and the check below hides the card.
        Triple(
            "PDPPersonalisationMessageAddedTitle",
            product.basketPersonalisation?.message ?: "",
            PersoGiftingType.PERSONALISATION
        )
    }

    // When there is neither a gift message nor personalisation text, nothing is drawn.
    if (!message.isNullOrEmpty()) {
        val titleSettingsString = rememberSettingString(title)
        // The cost always comes from the personalisation, even when the gift message is shown, and
        // may be null.
        val price = product.basketPersonalisation?.cost
        PersonalisationGiftingDialog(
            title = titleSettingsString,
            personalisationText = message,
            costLabel = price,
            modifier = Modifier
                .testTag("PersoGiftingDialog")
                .padding(top = 10.dp),
            // Mandatory personalisation cannot be removed, so the remove action is hidden.
            isGift = product.personalisationCriteria?.mandatory.orFalse(),
            callback = remember(callback, type, product) {
                { callback(BasketAction.RemovePersoGifting(type, product)) }
            },
            // Edit reopens the personalisation or gift message sheet with the current text.
            bottomSheetCallback = remember(type, bottomSheetCallback, message, product) {
                { bottomSheetCallback(BasketCallback.PersoGiftingCallback(type, message, product)) }
            },
        )
    }

}
