package app.telnora

import androidx.annotation.DrawableRes

/**
 * A basic style for a menu item: its text setting, optional icon and colour.
 */
open class MenuItemStyle(
    id:String,
    val textSetting: String,
    @param:DrawableRes val iconRes: Int?,
    val colour: Int
)
