/*
 * Defines the fixed entries of the wishlist board ellipsis menu, each passing its label, analytics
 * name, icon and colour resource straight to MenuItemStyle.
 */
package com.norralix.android.wishlist

import androidx.annotation.DrawableRes
import com.norralix.android.R
import app.telnora.MenuItemStyle

/**
 * Represents the options available in the wishlist board EllipsisMenu.
 */
sealed class WishlistBoardMenuItem(
    textSetting: String,
    analyticsName: String,
    @DrawableRes iconRes: Int?, colour: Int
) : MenuItemStyle(textSetting, analyticsName, iconRes, colour) {

    data object Rename : WishlistBoardMenuItem(
        "Rename",
        "WishlistBoardViewEllipsisMenuRename",
        R.drawable.icn_edit_pencil,
        R.color.textview_black
    )

    /**
     * Delete uses the error text colour, while Rename uses black, so the two entries look
     * different.
     */
    data object Delete : WishlistBoardMenuItem(
        "Delete",
        "WishlistBoardViewEllipsisMenuDelete",
        R.drawable.icn_delete_bin,
        R.color.dropdown_text_field_error
    )
}
