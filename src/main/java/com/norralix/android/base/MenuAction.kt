/*
 * Menu and toolbar events share one interface. Objects stand for events without data, and data
 * classes carry a clicked MenuItemStyle or an action string.
 */
package com.norralix.android.base

import app.telnora.MenuItemStyle

interface MenuAction {
    data object Clear : MenuAction
    data object Close : MenuAction
    data object Share : MenuAction

    data object ToggleNavigationIcon : MenuAction
    data object ToggleEnvironmentName : MenuAction
    data object Add : MenuAction

    data class MenuItemClicked(val item : MenuItemStyle) : MenuAction

    data object GoToVoiceSearch : MenuAction

    data class Action(val action : String) : MenuAction
}
