/*
 * Wraps a product's other info in one data value.
 */
package app.productdetails

import com.norralix.android.shop.productdetails.model.OtherInfo

data class HtmlContent(
    val otherInfo: OtherInfo,
)
