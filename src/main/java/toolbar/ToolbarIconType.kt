package toolbar

import app.telnora.BackgroundMode

/**
 * Each case picks its drawable, accessibility label and test tag in ToolbarBadgeIcon. Only Profile
 * and Bag draw a badge, and other cases carry no data.
 */
sealed interface ToolbarIconType {
    /**
     * @param inboxCount The inbox count to display on the profile icon.
     * @param hasSFPlusSubscription Whether the user has a Plus subscription.
     */
    data class Profile(val inboxCount: Int, val hasSFPlusSubscription: Boolean) : ToolbarIconType

    data object Share : ToolbarIconType
    data object Add : ToolbarIconType
    data object Clear : ToolbarIconType

    /**
     * @param bagCount The item count to display on the bag icon.
     */
    data class Bag(val bagCount: Int) : ToolbarIconType
    data object More : ToolbarIconType

    /**
     * @param backgroundMode Selects between the regular and the white search icon.
     */
    data class Search(val backgroundMode: BackgroundMode) : ToolbarIconType
}
