/*
 * Holds the look and behaviour settings for one wishlist button; the defaults give a yellow,
 * enabled, idle button with no icon.
 */
package app.wishlist.composable

import androidx.annotation.DrawableRes
import views.composable.ButtonType

data class WishlistCtaDetails(val buttonType: ButtonType = ButtonType.YELLOW, val isSpinning: Boolean = false, @param:DrawableRes val trailingIconRes: Int? = null,
                              val enabled: Boolean = true, val testTag: String = "WISHLIST_CTA")
