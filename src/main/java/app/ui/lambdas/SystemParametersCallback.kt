/*
 * For kind 0 the response replaces the contents of BasketConfig's system parameter map, then the
 * UK/EU, global and gift option entries read from that map drive price fetches before the optional
 * completion is invoked, so those lookups depend on the map being refilled first. Kind 1 ignores
 * the response, and every kind other than 0 and 1 treats it as a token response. The stored
 * callback is untyped; each kind casts it to its own function shape, and only kind 0 accepts null.
 */
package app.ui.lambdas

import app.network3.ResponseCallback
import com.norralix.android.tracking.model.SFSalesForceAPIAuthCallback
import com.norralix.android.basket.model.SystemParameters
import settings.NNSettingsString

// Response handlers selected by kind: system parameters, plain completion and access token
class SystemParametersCallback(val callback: Function<*>?, val kind: Int) :
    ResponseCallback<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(response: Any) {
        when (kind) {
            0 -> {
                val onComplete = callback as (() -> Unit)?
                val parameters = response as SystemParameters
                // Stores the current time in milliseconds when the parameters arrive.
                BasketConfig.cacheDuration = System.currentTimeMillis()
                val systemParameterMap = BasketConfig.systemParameterMap
                // Clearing first drops parameters absent from this response; when a parameterName
                // repeats, the last value list wins.
                systemParameterMap.clear()
                parameters.systemParameters.forEach { param ->
                    systemParameterMap[param.parameterName] = param.parameterValues
                }

                // Norralix Plus UK/EU item
                val uKEUCheckOutPartNumber =
                    systemParameterMap[NNSettingsString("NorralixPlusUKEUParameterName")]
                        ?.firstOrNull()?.value
                // Only the first value of the UK/EU parameter is used as the part number to search
                // for.
                if (uKEUCheckOutPartNumber != null) {
                    // The search runs over the value lists of every parameter, not only the UK/EU
                    // one, and the first match in the map's iteration order wins.
                    val uKEUParameterValue = systemParameterMap.values.flatten()
                        .find { it.itemPartNumber == uKEUCheckOutPartNumber }
                    if (uKEUParameterValue != null) {
                        BasketConfig.norralixPlusEUPartNumber =
                            uKEUParameterValue.itemPartNumber
                        // The trailing block is empty, so this handler does nothing with the price
                        // result itself.
                        BasketConfig.fetchProductPrice(
                            productPartNumber =
                                uKEUParameterValue.productPartNumber
                        ) {
                        }
                    }
                }

                // A global item without a part number leaves only its own inner block, so the
                // gift option price is still fetched.
                run giftOptions@{
                    // Norralix Plus global item
                    val intlCheckOutPartNumber =
                        systemParameterMap[NNSettingsString("NorralixPlusGlobalParameterName")]
                            ?.firstOrNull()?.value
                    if (intlCheckOutPartNumber != null) {
                        val intlParameter = systemParameterMap.values.flatten()
                            .find { it.itemPartNumber == intlCheckOutPartNumber }
                        if (intlParameter != null) run intl@{
                            // A global item without a part number skips its threshold and price
                            BasketConfig.norralixPlusIntlPartNumber =
                                intlParameter.itemPartNumber ?: return@intl

                            // The threshold is the value of the same matched entry, set only after
                            // its part number was found non-null.
                            BasketConfig.norralixPlusIntlThreshold = intlParameter.value

                            BasketConfig.fetchProductPrice(
                                productPartNumber =
                                    intlParameter.productPartNumber
                            ) {
                            }
                        }
                    }

                    // Gift options price
                    systemParameterMap[NNSettingsString("GiftOptionPriceParameterName")]
                        ?.firstOrNull()?.value?.let { giftPrice ->
                            BasketConfig.fetchProductPrice(
                                productPartNumber = giftPrice,
                            ) {
                            }
                        }
                }

                // Invoked last for kind 0, and skipped when the callback is null.
                onComplete?.invoke()
            }

            1 -> {
                // The response is ignored, and this kind requires a non-null callback since it is
                // cast to a non-null function type.
                val onComplete = callback as () -> Unit
                onComplete.invoke()
            }

            else -> {
                val onAccessToken = callback as (String?) -> Unit
                val tokenResponse = response as SFSalesForceAPIAuthCallback
                val accessToken = tokenResponse.accessToken

                // A null or empty token is passed on as null, so the caller can handle the failure.
                if (!accessToken.isNullOrEmpty()) {
                    onAccessToken.invoke(tokenResponse.accessToken)
                } else {
                    onAccessToken.invoke(null)
                }
            }
        }
    }
}
