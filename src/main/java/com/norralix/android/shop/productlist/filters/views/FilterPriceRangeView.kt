/*
 * Drives a price-range filter section from a filter criterion. Assigning `criterion` fills the
 * header title and reset link, then works out the slider's bounds from the criterion's min, max
 * and values. If there is a usable range, it starts the price slider. Both the reset link and
 * slider moves report to the `FilterListener`: reset sends an empty selection, and the slider
 * sends a two-value selection.
 */
package com.norralix.android.shop.productlist.filters.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.norralix.android.shop.productlist.filters.model.CriterionValue
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion
import currency.CurrencyProvider
import databinding.FilterPriceRangeBinding
import app.util2.gone
import app.util2.layoutInflater
import app.util2.then
import listeners.FilterListener
import settings.NNSettingsBool
import settings.NNSettingsString
import java.util.Locale

@SuppressLint("ViewConstructor")
class FilterPriceRangeView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int, private val callback: FilterListener
): ConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, callback: FilterListener) : this(context, null, 0, callback)

    val binding = FilterPriceRangeBinding.inflate(layoutInflater(), this, true)

    /**
     * Holds the current selection for this section. Only the reset handler reads or writes it
     * here, and reset does nothing while this is empty.
     */
    var selected: List<CriterionValue> = emptyList()
    var criterion: SFFilterCriterion? = null
        set(value) {
            // A null criterion is ignored, so the previous criterion and the views it set up stay
            // as they were.
            if (value == null) return
            field = value
            with(binding.filterHeader) {
                var label = value.label ?: NNSettingsString("FiltersTitlePrice")
                if (NNSettingsBool("ShouldUppercaseFilterTitleText")) {
                    label = label.uppercase(Locale.ROOT)
                }
                title.text = label
                filterHeaderReset.text = NNSettingsString("FiltersReset")
                filterHeaderReset.paintFlags = filterHeaderReset.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                filterHeaderReset.setOnClickListener {
                    if (selected.isEmpty()) return@setOnClickListener
                    selected = emptyList()
                    // Passes the captured `value` (the criterion set at that time) with the
                    // now-empty list, so listeners see it as clearing this filter.
                    callback.madeSelection(value, selected)
                }
            }
            var min = value.min
            var max = value.max
            // Sorting by `intFilterValue` puts the smallest value first and the largest last. For
            // example, values 40, 10 and 25 with min -1 give min 10.
            val sortedValues = value.values?.sortedBy { it.intFilterValue }
            if (sortedValues != null) {
                // Negative bounds fall back to the lowest and highest available values
                min = (value.min < 0).then { sortedValues.firstOrNull()?.intFilterValue } ?: value.min
                max = (value.max < 0).then { sortedValues.lastOrNull()?.intFilterValue } ?: value.max
            }
            // If there is no real range, the section is hidden before the slider is set up; the
            // header text has already been set. For example, both bounds negative and a single
            // value 20 give min = max = 20.
            if (min >= max) {
                binding.root.gone()
                return
            }

            // On each slider change, sends the chosen minimum then maximum as two values under the
            // criterion's key. The key is empty if the criterion is null.
            binding.priceSlider.initialise(
                CurrencyProvider.currencySymbol, min to max, value.start to value.end
            ) { minSelectedValue, maxSelectedValue ->
                callback.madeSelection(
                    criterion,
                    listOf(
                        CriterionValue(criterion?.key ?: "", minSelectedValue.toString()),
                        CriterionValue(criterion?.key ?: "", maxSelectedValue.toString())
                    )
                )
            }
        }
}
