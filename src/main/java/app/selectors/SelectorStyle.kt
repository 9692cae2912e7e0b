/*
 * Maps a selector button's two flags, selected and in stock, to one of four fixed sets of colour
 * resource IDs. getTheme picks the set and callers read its colours. The strike-through and icon
 * colours are null exactly for the two in-stock styles.
 */
package app.selectors

import androidx.annotation.ColorRes
import com.norralix.android.R

/**
 * Defines the styling associated with the status of
 * the selector button
 */
sealed class SelectorStyle(
    @ColorRes val backgroundColour: Int,
    @ColorRes val borderColour: Int,
    @ColorRes val textColour: Int,
    @ColorRes val strikeThroughColour: Int?,
    @ColorRes val iconColour: Int?,
) {
    data object Unselected : SelectorStyle(
        backgroundColour = R.color.background_white,
        borderColour = R.color.pdp_selectors_border,
        textColour = R.color.textview_black,
        strikeThroughColour = null,
        iconColour = null
    )

    data object UnselectedOutOfStock : SelectorStyle(
        backgroundColour = R.color.pdp_selectors_item_out_of_stock_background,
        borderColour = R.color.pdp_selectors_item_out_of_stock_border,
        textColour = R.color.pdp_selectors_item_out_of_stock_grey,
        strikeThroughColour = R.color.pdp_selectors_item_out_of_stock_border,
        iconColour = R.color.pdp_selectors_item_out_of_stock_grey
    )

    /**
     * Shares Selected's black background and white text, but uses a transparent border and adds
     * accent strike-through and icon colours.
     */
    data object SelectedOutOfStock : SelectorStyle(
        backgroundColour = R.color.background_black,
        borderColour = R.color.transparent,
        textColour = R.color.textview_white,
        strikeThroughColour = R.color.pdp_selectors_selected_item_out_of_stock_accent,
        iconColour = R.color.pdp_selectors_selected_item_out_of_stock_accent
    )

    data object Selected : SelectorStyle(
        backgroundColour = R.color.background_black,
        borderColour = R.color.background_black,
        textColour = R.color.textview_white,
        strikeThroughColour = null,
        iconColour = null
    )

    companion object {
        fun getTheme(
            isSelected: Boolean,
            isInStock: Boolean
        ): SelectorStyle = when {
            // This case must be tested before plain isSelected. Otherwise (true, false) would
            // match Selected and lose its strike-through. With this order, (true, false) gives
            // SelectedOutOfStock, (true, true) gives Selected, (false, true) gives Unselected, and
            // (false, false) falls through to UnselectedOutOfStock.
            isSelected && !isInStock -> SelectedOutOfStock
            isSelected -> Selected
            isInStock -> Unselected
            else -> UnselectedOutOfStock
        }
    }
}
