/*
 * Holds one text tab's title, an enabled flag that defaults to true, and an optional test tag.
 */
package app.wishlist.composable

data class TextTabItem(val title: String, val isEnabled: Boolean = true, val testTag: String? = null)
