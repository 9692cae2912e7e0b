/*
 * Builds the basket order summary panel in Compose from a BasketUiState and reports every user
 * choice upward as a BasketAction through a single callback. BasketOrderSummaryUI stacks the
 * sections: status messages, subtotal, promo code entry with the applied promo list, sales tax
 * row, import duties, total, and payment icons. It keeps two local flags. One shows the promo
 * success warning after a code is submitted. The other opens the sales tax alert dialog. Most
 * visibility depends on fields of the state and on remote settings read through
 * rememberSettingBool and rememberSettingString, and sections appear and disappear through
 * AnimatedVisibilityVerticalFade.
 */
package basket.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import app.compose.extensions.toPriceText
import views.composable.StandardTextField
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.basket.BasketAction
import com.norralix.android.basket.model.BasketResponse
import app.mapping.RemoteConfig
import app.currency.CountryManager
import app.dialog.DialogController
import app.util2.orFalse
import app.util2.orZero
import kotlinx.coroutines.delay
import app.compose.extensions.noRippleClickable
import settings.compose.rememberSettingBool
import settings.compose.rememberSettingPlural
import settings.compose.rememberSettingString
import app.theme.AppTypography as Typography
import app.theme.mDisplay32
import app.theme.mText16
import app.ui.lambdas.BasketUiState
import views.composable.AnimatedVisibilityVerticalFade
import views.composable.IconButtonColor
import views.composable.IconButtonSmall

@Composable
fun BasketOrderSummaryUI(
    basketUIState: BasketUiState,
    callback: (BasketAction) -> Unit
) {
    // Nothing is drawn while the state has no basket, and the remembered flags exist only while a
    // basket is present.
    basketUIState.basket?.let { basket ->
        val showDialog = remember { mutableStateOf(false) }
        // Set by the sales tax info button and cleared by the alert's own callback, so the dialog
        // is composed only between those two events.
        val showAlert = remember { mutableStateOf(false) }
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 40.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = rememberSettingString("BasketOrderSummaryTitle"),
                modifier = Modifier.padding(bottom = 16.dp),
                style = Typography.mDisplay32
            )

            //region Dialog's and alert

            /* Errors / Warning / Messages Dialog's. */
            BasketSummaryDialogs(basketUIState, showDialog.value)

            //endregion

            //region Subtotal Breakdown

            BasketSummarySubtotal(basket)

            //endregion

            //region Promotions

            /* Promotions Text Box. */
            BasketOrderSummaryPromoCode(basketUIState) { action ->
                callback(action)
                // Only a submitted code raises the promo warning flag. BasketSummaryDialogs shows
                // the warning only while at least one promo is applied and no promo error is present.
                if (action is BasketAction.AddPromo) showDialog.value = true
            }

            //endregion

            //region Import duties, sales tax and total + payment icons

            /* Sales tax with alert. */
            BasketSummarySalesTax(basketUIState, onAlert = { showAlert.value = true })

            /* Import Taxes and Duties. */
            BasketSummaryImportDuties(basket)

            /* Total. */
            BasketTotalUI(
                basket.total.orEmpty(),
                modifier = Modifier.padding(top = 24.dp)
            )

            /* Appear with payment image Icons. */
            BasketSummaryPaymentIcons()

            //endregion
        }

        //region Effects

        LaunchedEffect(
            key1 = showDialog.value,
            key2 = basketUIState.showSpinner
        ) {
            // The effect is keyed on both the flag and the spinner, so a spinner change restarts
            // it and the countdown only begins once loading has ended. For example, if a code is
            // submitted while the spinner shows, nothing hides until the spinner turns off, and
            // the warning then stays for 3000 ms.
            if (showDialog.value && !basketUIState.showSpinner) {
                delay(3000)
                // Resetting the flag hides the promo warning in BasketSummaryDialogs until the
                // next AddPromo action.
                showDialog.value = false
            }
        }

        //endregion

        //region Dialog's and alert

        if (showAlert.value) {
            // Every way of closing the alert arrives here as DismissAlert, which is forwarded
            // before the flag is cleared and ShowSalesAlert leaves the composition.
            ShowSalesAlert(callback = { action ->
                callback(action)
                showAlert.value = false
            })
        }

        //endregion
    }
}

@Composable
fun BasketSummaryImportDuties(basketResponse: BasketResponse) {
    // The duties row is shown only when totalImportDuties is neither null nor empty, and its
    // amount string is displayed as given.
    AnimatedVisibilityVerticalFade(
        visible = !basketResponse.totalImportDuties.isNullOrEmpty().orFalse(),
        {
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = rememberSettingString("BasketOrderSummaryTaxesDutiesText"),
                    modifier = Modifier.weight(1f),
                    style = Typography.mText16
                )
                Text(
                    text = basketResponse.totalImportDuties.orEmpty(),
                    modifier = Modifier.padding(start = 8.dp),
                    style = Typography.mText16
                )
            }
        }
    )
}

/**
 * Shows a tappable title that reveals the promo text field, forwards submitted codes as AddPromo,
 * and renders the applied promos beneath.
 */
@Composable
fun BasketOrderSummaryPromoCode(
    basketUIState: BasketUiState,
    callback: (BasketAction) -> Unit
) {
    // Despite its name, this flag decides whether the promo text field is shown. A tap on the
    // title, or a non-empty error from the state, turns it on, and submitting a code turns it off.
    val showError = remember {
        mutableStateOf(false)
    }

    Text(
        text = rememberSettingString("BasketAddPromoCodeButtonTitle"),
        modifier = Modifier
            .testTag("BAG_PROMOCODE")
            .padding(top = 8.dp)
            .noRippleClickable {
                // The tap only opens the field, and a further tap does not close it. Only a
                // submission hides it again.
                showError.value = true
            },
        style = if (showError.value)
            Typography.mText16
        else
            Typography.mText16.copy(
                textDecoration = TextDecoration.Underline
            )
    )

    BasketSummaryPromoCodeTextField(
        errorMessage = basketUIState.promos?.errorMessage,
        visible = showError.value
    ) {
        // Forwards the raw text, which may be empty, and hides the field right away. A returned
        // error reopens it through the effect below.
        callback(BasketAction.AddPromo(it))
        showError.value = false
    }

    BasketSummaryAppliedPromos(basketUIState, callback)

    //region Effects
    LaunchedEffect(
        basketUIState.promos?.errorMessage,
    ) {
        // Reopens the field whenever the state carries a new non-empty promo error, so the error
        // text inside the field is visible. A null or empty error leaves visibility as it is.
        basketUIState.promos?.errorMessage?.let {
            if (it.isNotEmpty()) {
                showError.value = true
            }
        }
    }
    //endregion
}

/**
 * Shows the applied promos header with its total adjustment and an expand toggle, then the
 * expandable list of promos. Each row in the list can send RemovePromo for its code.
 */
@Composable
fun BasketSummaryAppliedPromos(basketUIState: BasketUiState, callback: (BasketAction) -> Unit) {
    val promos = basketUIState.promos?.appliedPromosList
    val promosCount = promos?.size.orZero()
    // The chevron points up only when the list is both expanded and non-empty. With promosExpanded
    // true and zero promos, the down icon is chosen and the list stays hidden.
    val imageId = if (basketUIState.promosExpanded && promosCount > 0)
        R.drawable.icn_chevron_up_black
    else
        R.drawable.icn_dropdown_chevron_black
    //region Header Applied Promos

    if (promosCount > 0) {
        Row(
            modifier = Modifier.padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = rememberSettingString("BasketPromotionsTitleText"),
                modifier = Modifier.weight(1f),
                style = Typography.mText16
            )
            // The toggle does not change local state. It sends the negation of the current
            // promosExpanded, and the new value only takes effect when the state comes back.
            IconButtonSmall(
                icon = imageId,
                iconColor = IconButtonColor.WHITE,
                testTag = "BAG_PROMOTIONS_APPLIED",
                onClick = {
                    callback(BasketAction.TogglePromosExpanded(!basketUIState.promosExpanded))
                }
            )
            Text(
                text = basketUIState.basket?.totalAdjustment.orEmpty(),
                style = Typography.mText16
            )
        }
    }

    //endregion

    //region Applied Promos List

    AnimatedVisibilityVerticalFade(
        visible = basketUIState.promosExpanded && promosCount > 0,
        {
            Column(
                verticalArrangement = Arrangement
                    .spacedBy(8.dp)
            ) {
                // Promos with a null promoCode are skipped entirely, because the code is needed
                // both for display and for the RemovePromo action.
                promos?.forEach { promo ->
                    promo.promoCode?.let { code ->
                        Row(
                            modifier = Modifier.padding(top = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = code,
                                modifier = Modifier.weight(1f),
                                textDecoration = TextDecoration.Underline,
                                style = Typography.mText16
                            )
                            Text(
                                text = promo.promoDescription.orEmpty(),
                                modifier = Modifier.padding(end = 8.dp, bottom = 3.dp),
                                style = Typography.mText16
                            )
                            IconButtonSmall(
                                icon = R.drawable.icn_delete_black,
                                iconColor = IconButtonColor.WHITE,
                                testTag = "BAG_PROMOTIONS_APPLIED",
                                onClick = {
                                    callback(BasketAction.RemovePromo(code))
                                }
                            )
                            // The adjustment is converted to Float before formatting, and a
                            // missing adjustment shows an empty string.
                            Text(
                                text = promo.promoAdjustment?.toFloat()?.toPriceText().orEmpty(),
                                style = Typography.mText16
                            )
                        }
                    }
                }
            }
        }
    )

    //endregion
}

/**
 * Shows up to three stacked notices: the redirected message, the general basket message, and the
 * promo success warning, each with its own fade.
 */
@Composable
fun BasketSummaryDialogs(basketUIState: BasketUiState, showPromoDialog: Boolean) {

    // The setting is read only when the state allows sales tax. Otherwise the messages stay hidden
    // whatever the setting says.
    val showMessages = if (basketUIState.showSalesTax) {
        rememberSettingBool("ShowSalesTaxMessages")
    }else {
        false
    }

    //region Messages and Redirected Information
    AnimatedVisibilityVerticalFade(
        visible = basketUIState.redirected,
        {
            Text(
                text = rememberSettingString("BasketRedirectedMessage"),
                modifier = Modifier
                    .padding(vertical = 8.dp),
                style = Typography.mText16
            )
        }
    )
    //endregion

    //region Messages

    AnimatedVisibilityVerticalFade(
        visible = showMessages,
        {
            Text(
                text = rememberSettingString("BasketMessage"),
                modifier = Modifier
                    .padding(vertical = 8.dp),
                style = Typography.mText16
            )
        }
    )

    //endregion

    //region Applied Promo Warning

    AnimatedVisibilityVerticalFade(
        visible = showPromoDialog && basketUIState.promos?.appliedPromosList?.size.orZero() > 0 &&
                basketUIState.promos?.errorMessage.isNullOrEmpty(),
        {
            Row(
                modifier = Modifier
                    .padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = rememberSettingString("AddedPromoCodeSuccessMessage"),
                    modifier = Modifier.weight(1f),
                    style = Typography.mText16
                )
            }
        }
    )

    //endregion
}

/**
 * Shows a row of payment provider logos taken from a remote mapping of drawable name to country
 * codes, limited to the current country.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BasketSummaryPaymentIcons() {
    // The remote mapping is not read in inspection mode (previews)
    val isInEditMode = LocalInspectionMode.current
    // In previews, no remote value is read, so the row stays hidden. Otherwise the lookup is
    // remembered under a constant key and runs once while this composable stays in composition.
    val remoteConfigValue = if (isInEditMode) null
    else remember("") {
        RemoteConfig.instance.getDelegate().obj(
            key = "BasketPaymentIconsMapping",
            defaultValue = "",
            clazz = Map::class.java
        )
    } as Map<String, List<String>>?

    val context = LocalContext.current
    val iconsMap = remember {
        // An entry is kept when its country list is empty, meaning every country, or when it
        // contains the current country code. For example, with {"a": [], "b": ["US"]} and country
        // "GB", only "a" is kept. The result is remembered without keys, so the filter is not
        // recomputed while the composable stays composed.
        remoteConfigValue?.filterValues {
            it.isEmpty() ||
                    it.contains(CountryManager.countryCode)
        }
    } ?: emptyMap()

    AnimatedVisibilityVerticalFade(
        visible = iconsMap.isNotEmpty(),
        {
            FlowRow(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 40.dp)
                    .background(Color.Transparent)
                    .fillMaxWidth()
                    .testTag("BAG_PAYMENT_PROVIDERS_FOOTER"),
                verticalArrangement = Arrangement.Center,
                horizontalArrangement = Arrangement.Center
            ) {
                // Each map key is treated as a drawable resource name and looked up at runtime.
                iconsMap.forEach { entry ->
                    val resourceId = remember {
                        context.resources.getIdentifier(entry.key, "drawable", context.packageName)
                    }
                    // getIdentifier returns 0 for an unknown name, so mapping keys without a
                    // matching drawable are skipped silently instead of failing in
                    // painterResource.
                    if (resourceId != 0) Image(
                        painter = painterResource(
                            id = resourceId
                        ),
                        modifier = Modifier
                            .height(55.dp)
                            .widthIn(min = 66.dp, max = 88.dp),
                        contentDescription = entry.key
                    )
                }
            }
        }
    )
}

/**
 * Shows a promo code text field with a submit arrow and an optional error line below it, and
 * passes the typed text to onValueChange on submit.
 */
@Composable
fun BasketSummaryPromoCodeTextField(
    errorMessage: String?,
    visible: Boolean,
    onValueChange: (String) -> Unit
) {
    // The text is remembered outside the animated block, so a typed code persists while the field
    // is hidden and shown again.
    val promoValue = remember {
        mutableStateOf("")
    }
    AnimatedVisibilityVerticalFade(
        visible = visible,
        {
            Column {
                val placeholder = rememberSettingString("BasketAddPromoCodePlaceholder")
                // The arrow and the keyboard's done key both submit the typed code.
                StandardTextField(
                    value = promoValue.value,
                    modifier = Modifier.padding(top = 8.dp),
                    placeholder = { Text(placeholder) },
                    trailingIcon = {
                        IconButtonSmall(icon = R.drawable.icn_arrow_black_right, onClick = { onValueChange(promoValue.value) })
                    },
                    onValueChange = {
                        promoValue.value = it
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onValueChange(promoValue.value) }),
                )
                // The error line is drawn only for a non-empty message, and only while the field
                // itself is visible.
                if (!errorMessage.isNullOrEmpty()) {
                    Text(
                        text = errorMessage,
                        modifier = Modifier.padding(top = 8.dp),
                        color = colorResource(R.color.textview_form_error)
                    )
                }
            }

            //region Effects

            /* Clears the entered code once there is no error message. */
            LaunchedEffect(
                key1 = errorMessage
            ) {
                // This effect runs when the field's content enters composition and on every change
                // of the error. With no error it clears the text, so a successful submission, or
                // reopening the field while there is no error, starts from empty. When an error is
                // present, the rejected code stays for editing.
                if (errorMessage.isNullOrEmpty()) {
                    promoValue.value = ""
                }
            }

            //endregion
        }
    )
}

/**
 * Shows the sales tax title with an info button that calls onAlert. It is gated by the same state
 * flag and setting as the basket messages.
 */
@Composable
fun BasketSummarySalesTax(basketUIState: BasketUiState, onAlert: () -> Unit) {
    val salesTaxShow = if (basketUIState.showSalesTax) {
        rememberSettingBool("ShowSalesTaxMessages")
    } else {
        false
    }

    //region Tax

    AnimatedVisibilityVerticalFade(
        visible = salesTaxShow,
        {
            Row(
                modifier = Modifier
                    .padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = rememberSettingString("BasketOrderSummaryTaxesTitle"),
                    modifier = Modifier.weight(1f),
                    textDecoration = TextDecoration.Underline,
                    style = Typography.mText16
                )
                IconButtonSmall(
                    icon = R.drawable.icn_about_outline_black,
                    iconColor = IconButtonColor.WHITE,
                    onClick = onAlert
                )
            }
        }
    )

    //endregion
}

@Composable
fun BasketSummarySubtotal(response: BasketResponse) {
    Row(
        modifier = Modifier.padding(top = 16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The label uses a plural setting chosen by itemCount, with a null count treated as 0. A
        // missing setting falls back to an empty label.
        Text(
            text = rememberSettingPlural(
                "BasketOrderSummarySubtotalText",
                response.itemCount.orZero()
            ).orEmpty(),
            modifier = Modifier.weight(1f),
            style = Typography.mText16
        )
        // The subtotal is shown as the preformatted string from the response, or empty when it is
        // absent.
        Text(
            text = response.subtotal.orEmpty(),
            modifier = Modifier
                .testTag("BAG_SUBTOTAL")
                .padding(start = 8.dp),
            style = Typography.mText16
        )
    }
}

@Composable
fun ShowSalesAlert(callback: (BasketAction) -> Unit) {
    val context = LocalContext.current
    // Builds and shows the sales tax dialog during composition. The neutral button, cancel and
    // dismiss each send DismissAlert, so the parent can clear its flag however the dialog is
    // closed.
    DialogController(context)
        .setTitle(rememberSettingString("SalesTaxAlertTitle"))
        .setLargeTitle()
        .setMessage(rememberSettingString("SalesTaxAlertMessage"))
        .setNeutralButton(rememberSettingString("SalesTaxAlertButtonText")) {
            callback(BasketAction.DismissAlert)
        }
        .setOnCancelListener {
            callback(BasketAction.DismissAlert)
        }
        .setOnDismissListener {
            callback(BasketAction.DismissAlert)
        }
        .showCompose()
}
