/*
 * Renders the product page's personalisation or gifting section from a ProductDetailsUiState as
 * three animated blocks. PersoGiftingCta works out the button label, the icon and the visibility
 * conditions. It then shows PersoGiftingCtaConfirmation when a personalised text or gift message
 * exists, or PersoGiftingCtaButton when neither does. PersoGiftingCtaError appears on its own
 * whenever the state flags an error. Events leave only through the two callbacks: the section
 * callback opens the PersoGifting bottom sheet, and the event callback reports that the applied
 * message was removed.
 */
package shop.productdetails.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.extensions.stripWhiteSpace
import app.compose.extensions.toPriceText
import app.productdetails.ProductDetailsUiState
import settings.NNSettingsString
import app.theme.dinNextRegular16
import app.theme.typography
import app.util2.orZero
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.ProductDetailsSection
import com.norralix.android.views.model.personalisation.PersonalisationCriteria
import com.norralix.android.views.model.personalisation.PersonaliseCostType
import settings.compose.rememberSettingString
import views.composable.AnimatedVisibilityVerticalFade
import views.composable.ButtonStyle
import views.composable.CtaPrimaryButton
import views.composable.CtaSecondaryButton
import views.composable.DialogBoxType
import views.composable.PersoGiftingType
import views.composable.PersonalisationGiftingDialog
import views.composable.StandardDialogBox

/**
 * Entry point for the section. It reads the state only and sends every user action outward through
 * the two callbacks.
 */
@Composable
fun PersoGiftingCta(
    productDetailsUIState: ProductDetailsUiState,
    callback: (ProductDetailsEvent)
    ->
    Unit,
    bottomSheetCallback: (ProductDetailsSection)
    ->
    Unit,
)
{
    // Nothing is drawn when the state has no gifting type, so the when blocks below can rely on a
    // non-null type.
    val persoGiftingType = productDetailsUIState.persoGiftingType ?: return

    val productDetails = productDetailsUIState.productDetails

    // Held as state keyed on productDetails, so a new productDetails object resets the rules.
    // ctaText reads .value, so it recomputes when the rules change.
    val personalisationRules =
        remember(productDetails) {
            mutableStateOf(productDetails?.personalisation)
        }

    val appliedPersonalisation = productDetailsUIState.appliedPersonalisation

    val ctaText =
        remember(appliedPersonalisation, personalisationRules.value, persoGiftingType) {
            // A cost suffix is added only for FLAT pricing with a non-zero price. LETTER pricing,
            // a null price or a price of zero give no suffix. For example, a FLAT price of 5 gives
            // the suffix setting with {ITEM_COST} replaced by 5 as formatted by toPriceText.
            val flatSuffix = when(val value = personalisationRules.value?.price)
            {
                null -> null
                else -> if (personalisationRules.value?.cost == PersonaliseCostType.FLAT && value.toFloat() != 0F)
                {
                    NNSettingsString(
                        "PDPAddPersonalisedMessageCtaFlatCostSuffix",
                        mapOf("{ITEM_COST}" to value.toFloat().toPriceText())
                    )
                }
                else
                {
                    null
                }
            }
            // The base label depends only on the type. The suffix, or an empty string, is appended
            // directly after it, so any separator has to come from the suffix setting itself.
            when (persoGiftingType) {
                PersoGiftingType.PERSONALISATION -> NNSettingsString("PDPAddPersonalisedMessageCtaText")

                PersoGiftingType.GIFTING -> NNSettingsString("PDPAddGiftMessageCtaText")
            }
                .plus(flatSuffix ?: "")
        }

    // Keyed only on the type, because the icon depends on nothing else.
    val iconRes =
        remember(persoGiftingType)
        {
        when (persoGiftingType) {
            PersoGiftingType.PERSONALISATION -> R.drawable.icn_pdp_personalisation_cta
            PersoGiftingType.GIFTING -> R.drawable.icn_pdp_gifting_cta
        }
    }

    Column(
        modifier = Modifier
            .padding(vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The confirmation shows when either the applied personalised text or the gift message is
        // non-empty. Its message takes appliedText first and falls back to giftMessage.
        AnimatedVisibilityVerticalFade(
            !appliedPersonalisation?.appliedText.isNullOrEmpty() || !productDetailsUIState.giftMessage.isNullOrEmpty(),
            content = {
                PersoGiftingCtaConfirmation(
                    persoGiftingType = persoGiftingType,
                    personalisationRules = personalisationRules.value,
                    message = productDetailsUIState.appliedPersonalisation?.appliedText ?: productDetailsUIState.giftMessage.orEmpty(),
                    callback = callback,
                    bottomSheetCallback = bottomSheetCallback
                )
            }
        )
        // The error block has its own condition, so it can appear alongside either the
        // confirmation or the button.
        AnimatedVisibilityVerticalFade(
            productDetailsUIState.personalisationError,
            content = { PersoGiftingCtaError(persoGiftingType) }
        )
        // This condition is the exact inverse of the confirmation's, so the button and the
        // confirmation never show together. A mandatory flag that is null or false gives the
        // secondary button.
        AnimatedVisibilityVerticalFade(
            appliedPersonalisation?.appliedText.isNullOrEmpty() && productDetailsUIState.giftMessage.isNullOrEmpty(),
            content = {
                PersoGiftingCtaButton(
                    iconRes = iconRes,
                    text = ctaText,
                    isShown = personalisationRules.value?.mandatory == true,
                    bottomSheetCallback = bottomSheetCallback,
                )
            }
        )
    }
}

/**
 * Both variants open the same PersoGifting bottom sheet and share a test tag. isShown only chooses
 * between the primary button with the mandatory hint below it and the grey secondary button.
 */
@Composable
fun PersoGiftingCtaButton(
    iconRes: Int,
    text: String,
    isShown: Boolean,
    bottomSheetCallback: (ProductDetailsSection)
    ->
    Unit,
)
{

    if (isShown)
    {
        // Primary CTA together with the mandatory hint text
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The click lambda is remembered per callback, so the button gets the same instance
            // across recompositions while the callback stays the same.
            CtaPrimaryButton(
                text = text,
                leadingIconRes = iconRes,
                testTag = "PDP_PERSO_GIFTING_BOTTOMSHEET",
                contentPadding = PaddingValues(horizontal = 16.dp),
                onClick =
                    remember(bottomSheetCallback)
                    {
                        { bottomSheetCallback(ProductDetailsSection.PersoGifting) }
                    }
            )
            // The hint comes from a settings string and appears only on the mandatory path.
            val mandatoryText = rememberSettingString("PDPAddPersonalisedMessageMandatoryText")

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp),
                text = mandatoryText,
                textAlign = TextAlign.Center,
                style = typography.dinNextRegular16,
            )
        }
    }
    else
    {
        CtaSecondaryButton(
            text = text,
            style = ButtonStyle.GREY,
            startIconRes = iconRes,
            paddingValues = PaddingValues(horizontal = 16.dp),
            testTag = "PDP_PERSO_GIFTING_BOTTOMSHEET",
            onClick =
                remember(bottomSheetCallback) {
                    {
                        bottomSheetCallback(
                            ProductDetailsSection.PersoGifting,
                        )
                    }
                }
        )
    }

}

@Composable
fun PersoGiftingCtaConfirmation(
    persoGiftingType: PersoGiftingType,
    personalisationRules: PersonalisationCriteria?,
    message: String,
    callback: (ProductDetailsEvent)
    ->
    Unit,
    bottomSheetCallback: (ProductDetailsSection)
    ->
    Unit,
)
{

    // The cost is recomputed only when the message changes. FLAT charges the price once, whatever
    // the message. LETTER multiplies the price by the message length after stripWhiteSpace: with a
    // price of 0.5 and a stripped length of 6, the label is 3.0 formatted by toPriceText. A
    // missing price counts as zero. Any other cost type, or no rules at all, leaves the label
    // null.
    val cost =
        remember(message)
        {
            when (personalisationRules?.cost)
            {
                PersonaliseCostType.FLAT -> personalisationRules?.price.orZero().toPriceText()

                PersonaliseCostType.LETTER -> (personalisationRules?.price.orZero() * message.stripWhiteSpace().length).toPriceText()

                else -> null
            }
        }
    // The title is chosen by type and remembered with no keys, so it keeps the value from the
    // first composition.
    val title =
        remember()
        {
            when(persoGiftingType)
            {
                PersoGiftingType.PERSONALISATION -> NNSettingsString("PDPPersonalisationMessageAddedTitle")

                PersoGiftingType.GIFTING -> NNSettingsString("PDPGiftMessageAddedTitle")
            }
        }

    // isGift is true only for GIFTING. The removal action sends PersonalisationRemoved through the
    // event callback, and the dialog's section callback reopens the PersoGifting bottom sheet.
    PersonalisationGiftingDialog(
        modifier = Modifier
            .padding(16.dp),
        title = title,
        personalisationText = message,
        isGift = persoGiftingType == PersoGiftingType.GIFTING,
        callback =
            remember(callback)
            {
                { callback(ProductDetailsEvent.UiEvent.PersonalisationRemoved) }
            },
        bottomSheetCallback =
            remember(bottomSheetCallback)
            {
                { bottomSheetCallback(ProductDetailsSection.PersoGifting) }
            },
        costLabel = cost
    )
}

@Composable
fun PersoGiftingCtaError(persoGiftingType: PersoGiftingType) {

    // The title and text are looked up together once and destructured from a Pair. The remember
    // has no keys, so both keep the values chosen on the first composition.
    val (title, text) =
        remember {
            val title =
                when (persoGiftingType) {
                    PersoGiftingType.PERSONALISATION -> NNSettingsString("PDPPersonalisationMessageAddedErrorTitle")

                    PersoGiftingType.GIFTING -> NNSettingsString("PDPGiftMessageAddedErrorTitle")
                }
            val text =
                when (persoGiftingType) {
                    PersoGiftingType.PERSONALISATION -> NNSettingsString("PDPPersonalisationMessageAddedErrorText")

                    PersoGiftingType.GIFTING -> NNSettingsString("PDPGiftMessageAddedErrorText")
                }
            title to text
        }

    // An error-styled dialog with the title stacked above the body text.
    StandardDialogBox(
        modifier = Modifier
            .padding(16.dp),
        type = DialogBoxType.ERROR,
    ) {
        Column {
            Text(text = title)
            Text(text = text)
        }
    }
}
