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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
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

@Composable
fun BasketInformationDialog(
    message: BasketMessage,
    coroutineScope: CoroutineScope,
) {

    // The title falls back to the message when the title is null or blank; if both are blank, no
    // dialog is drawn.
    val title = message.title?.takeIf { it.isNotBlank() } ?: message.message?.takeIf { it.isNotBlank() }

    title?.let { titleMessage ->
        val text = message.message?.takeIf { it.isNotBlank() }.takeIf { !message.title.isNullOrBlank() }
        val hasExtra = text != null
        val rotationState = remember { mutableStateOf(false) }
        // Starts at 360 so the unrotated state (flag false) already matches its target angle; a
        // true flag spins to 180.
        val animationState = remember { Animatable(360f) }

        StandardDialogBox(
            modifier = Modifier
                .testTag("BasketInformationDialog")
                .padding(top = 10.dp)
                .noRippleClickable {
                    // Flip the rotation flag, then spin towards the angle that matches it
                    rotationState.value = !rotationState.value
                    // Each tap launches on the caller's scope; a new animateTo cancels any
                    // rotation still running, so rapid taps end at the angle of the latest flag.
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
            BasketInformationDialogContent(hasExtra, titleMessage, animationState, rotationState, text)
        }
    }
}

@Composable
fun BasketProductCardMessages(
    product: BasketProduct,
    callback: (BasketAction) -> Unit,
    bottomSheetCallback: (BasketCallback) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val ageRestricted = product.ageRestricted
    val testMap = persistentMapOf<String, String>()
    // Previews skip remote config and render with an empty mapping, so no age-restriction dialog
    // appears there.
    val ageVettedDialogStrings: Map<String, String> = if (LocalInspectionMode.current) testMap else {
        remember(testMap) {
            RemoteConfig.delegate.map(
                "BasketAgeRestrictionMapping",
                testMap,
                testMap,
                String::class.java,
                String::class.java
            ).toPersistentMap()
        }
    }

    // Recomputed only when the product's age restriction changes.
    val ageRestrictedDialog = remember(ageRestricted) {
        // Matches the mapping key case-insensitively and takes the first hit; a null restriction
        // matches nothing. The mapped value is a prefix, e.g. "X" reads settings "XTitle" and
        // "XText".
        ageVettedDialogStrings.entries.firstOrNull { entry -> entry.key.equals(ageRestricted, ignoreCase = true) }?.value?.let{ key ->
            val titleKey = "${key}Title"
            val textKey = "${key}Text"
            BasketMessage(titleKey.NNSettingsString(), textKey.NNSettingsString())
        }
    }

    // The age-restriction message, when present, always comes before the product's own alerts.
    val messages: List<BasketMessage> = listOfNotNull( ageRestrictedDialog ) + product.itemAlerts

    Column(
        modifier = Modifier
            .testTag("BasketProductCardMessages")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Boxes stack in a fixed order: gift, personalisation or gift message, out of stock, then
        // information messages.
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

    StandardDialogBox(
        modifier = Modifier
            .testTag("BasketOutOfStockDialog")
            .padding(top = 10.dp),
        type = DialogBoxType.ERROR
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            BoldTransparentText(
                message = BasketOutOfStockText.toNonSettingsHTML(),
                textStyle = NoticeBoldText,
                color = Color.Black,
                modifier = Modifier.testTag("ProductOutOfStockText"),
                textAlign = TextAlign.Center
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
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoldTransparentText(
                modifier = Modifier
                    .testTag("PurchaseGiftMessage"),
                message = BasketGiftMessage.toNonSettingsHTML(),
                textStyle = NoticeBoldText,
                color = Color.Black,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun PersoGiftingDialog(
    product: BasketProduct,
    callback: (BasketAction) -> Unit,
    bottomSheetCallback: (BasketCallback) -> Unit
) {
    // A non-empty gift message wins over personalisation, so at most one of the two is shown.
    val (title, message, type: PersoGiftingType) = if (!product.giftMessage.isNullOrEmpty()) {
        Triple(
            "PDPGiftMessageAddedTitle",
            product.giftMessage,
            PersoGiftingType.GIFTING
        )
    } else {
        Triple(
            "PDPPersonalisationMessageAddedTitle",
            product.basketPersonalisation?.message ?: "",
            PersoGiftingType.PERSONALISATION
        )
    }

    // With no gift message and no personalisation text, the fallback is empty and no dialog is
    // drawn.
    if (!message.isNullOrEmpty()) {
        val titleSettingsString = title.rememberSettingString()
        val price = product.basketPersonalisation?.cost
        PersonalisationGiftingDialog(
            title = titleSettingsString,
            message = message,
            price = price,
            modifier = Modifier
                .testTag("PersoGiftingDialog")
                .padding(top = 10.dp),
            persoIsMandatory = product.personalisationCriteria?.mandatory.orFalse(),
            persoIsAvailable = remember (callback, type, product) {
                {
                    product.toBasketProduct(type).let { basketProduct ->
                        callback(
                            ProductAction.PersonalisationStart(
                                product = basketProduct
                            )
                        )
                    }
                }
            },
            onCardMessageRemoveButtonClicked = remember(type, bottomSheetCallback, message, product) {
                {
                    bottomSheetCallback(BasketCallback.RemoveMessage(type, message, product))
                }
            },
        )
    }

}
