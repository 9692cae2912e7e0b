/*
 * Pairs a message setting string with the colour resource used for its text.
 */
package shop.productdetails.composable

import androidx.annotation.ColorRes

data class StockMessagingAttributes(
    val messageSetting: String,
    @ColorRes val textColour: Int
)
