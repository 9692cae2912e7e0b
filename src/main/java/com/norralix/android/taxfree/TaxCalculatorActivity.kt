/*
 * Shows a tax-free refund estimate that updates as the user types a purchase amount. onCreate
 * fills the screen with a zero estimate, then loads the refund ranges and keeps the one matching
 * the configured country in selectedRangeModel. Only after that load finishes is the activity
 * registered as its own TextWatcher, so onTextChanged always runs with the ranges already fetched.
 * onTextChanged cleans up the input, finds the first range that holds the amount, and turns that
 * range's rule into a formatted refund. The result is written into the defaultPurchaseAmount
 * template.
 */
package com.norralix.android.taxfree

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.norralix.android.ApiRequest
import settings.NNSettingsString
import ui.binding.ActivityTaxCalculatorBinding
import lib.app.core.logging.ErrorLogger
import app.util2.orZero
import app.network3.ResponseCallback
import app.bridge.ActionProcessor
import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.taxfree.model.RangeModel
import com.norralix.android.taxfree.model.RefundRangesList
import java.math.RoundingMode
import java.text.DecimalFormat

class TaxCalculatorActivity : SFBridgeActivity(), TextWatcher {

    /**
     * Always prints two decimals and rounds halves up, so 0.125 formats as "0.13" and 7 as "7.00".
     */
    private val decimalFormat = DecimalFormat("##0.00").apply { roundingMode = RoundingMode.HALF_UP }
    /**
     * Stays null until the ranges response arrives, and also when no entry matches the country; in
     * either case every estimate falls back to formattedZeroAmount.
     */
    private var selectedRangeModel: RangeModel? = null
    /**
     * Template text in which the "{AMOUNT}" placeholder is swapped for the formatted estimate.
     */
    private val defaultPurchaseAmount = NNSettingsString("TaxCalculatorDefaultPurchaseAmount")
    private val formattedZeroAmount = decimalFormat.format(0L) //Will always be 0 at start
    private lateinit var binding: ActivityTaxCalculatorBinding

    companion object {
        /**
         * Settings values compared against refundRange.amountType to choose how a refund is worked
         * out.
         */
        private val percentageRangeType = NNSettingsString("TaxFreeRangeTypePercentage")
        private val fixedRangeType = NNSettingsString("TaxFreeRangeTypeFixed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTaxCalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showSpinner()
        // Shows the zero estimate before any ranges are loaded.
        binding.taxCalculatorEstimatedAmount.text = defaultPurchaseAmount.replace("{AMOUNT}", formattedZeroAmount)
        binding.taxCalculatorTaxPolicy.paint.isUnderlineText = true
        binding.taxCalculatorTaxPolicy.text = NNSettingsString("TaxFreeShoppingEstimatorTaxPolicyString")
        binding.taxCalculatorPolicyLink.setOnClickListener { ActionProcessor.processAction(NNSettingsString("GoToTaxPolicyAction"), this) }

        ApiRequest(RefundRangesList::class.java)
            .apiKey("TaxCalculatorJson")
            .apply {
                responseListener = ResponseCallback<RefundRangesList> { response ->
                    //Set user's selected range range model based on the country selected, in this case UK
                    selectedRangeModel = response.refunds?.firstOrNull { it?.country == NNSettingsString("TaxFreeCountryTaxRangeUKString") }
                    // The watcher is added only here, so typing before the response arrives
                    // produces no estimate.
                    binding.taxCalculatorInputEditText.addTextChangedListener(this@TaxCalculatorActivity)
                    hideSpinner()
                }
                // If the ranges cannot be loaded, the error is logged and the screen closes.
                errorListener { ErrorLogger.logException(it); finish() }
            }
            .go()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.taxCalculatorInputEditText.apply {
            // Uses the analytics price regex when it is set; otherwise it falls back to one that
            // removes every character except digits, dots, commas and minus signs.
            val priceRegex = Morelytics.getStringPriceRegex().ifBlank { "([^\\d.,\\-]+)" }
            val amount = text.toString().replace(priceRegex.toRegex(), "")
            when {
                s.toString().isBlank() -> {
                    binding.taxCalculatorEstimatedAmount.text = defaultPurchaseAmount.replace("{AMOUNT}", formattedZeroAmount)
                    binding.taxCalculatorInputEditText.text?.clear()
                }
                // Calling setText here fires onTextChanged again, and the new text is handled on
                // that pass.
                amount == "." -> { //If user only puts a '.' write '0.' in field
                    setText("0.")
                    setSelection(text?.toList()?.size.orZero())
                }
                // A two-character entry with a leading zero, such as "05", is rewritten as 5.0 /
                // 10, which is "0.5". Entries like "0." are left alone.
                amount.length == 2 && (amount.firstOrNull() ?: '0') == '0' && amount[1].toString() != "." -> {
                    setText((s.toString().toDouble() / 10).toString())
                    setSelection(text?.toList()?.size.orZero()) //set cursor to last position
                }
                else -> {
                    // Picks the first range where the input is at least amountFrom (null counts as
                    // 0) and at most amountTo. An amountTo of 0 means the range has no upper
                    // limit.
                    val userInputDouble = s.toString().toDouble()
                    val newEstimatedAmount =
                        selectedRangeModel?.ranges?.firstOrNull { range ->
                            userInputDouble >= (range.refundRange.amountFrom?.toDouble() ?: 0.0) &&
                                ((userInputDouble <= range.refundRange.amountTo.toDouble()) ||
                                        range.refundRange.amountTo.toDouble() == 0.0)
                        }?.refundRange?.let { refundRange ->
                            when {
                                // Percentage rule: input / 100 × amountToRefund, so 200 at 10
                                // gives "20.00".
                                refundRange.amountType == percentageRangeType -> {
                                    decimalFormat.format(userInputDouble / 100 * (refundRange.amountToRefund?.toDouble() ?: 0.0))
                                }
                                // Fixed rule with a zero vatElement returns amountToRefund as a
                                // flat refund.
                                refundRange.amountType == fixedRangeType && refundRange.vatElement?.toDouble() == 0.0 -> decimalFormat.format(refundRange.amountToRefund?.toDouble() ?: 0.0)
                                // Fixed rule with a VAT element: input / 100 × vatElement −
                                // amountToRefund. For example, 200 with vatElement 20 and
                                // amountToRefund 5 gives 40 − 5, which is "35.00".
                                refundRange.amountType == fixedRangeType -> { decimalFormat.format((userInputDouble / 100) * (refundRange.vatElement?.toDouble() ?: 0.00) - (refundRange.amountToRefund?.toDouble() ?: 0.00)) }
                                else -> formattedZeroAmount
                            }
                        } ?: formattedZeroAmount
                    binding.taxCalculatorEstimatedAmount.text = defaultPurchaseAmount.replace("{AMOUNT}", newEstimatedAmount)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}

}
