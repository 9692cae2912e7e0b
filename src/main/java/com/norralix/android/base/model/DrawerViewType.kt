package com.norralix.android.base.model

/**
 * Provides all the associated view types to the navigation drawer components
 */
interface DrawerViewType {
    val viewType: Int

    /**
     * Constants provided to the RV adapter for RV ViewHolder.
     */
    companion object {
        /**
         * Section.viewType matches cellType against these strings.
         */
        const val DRAWER_SECTION_HEADER_ID = "Standard"
        const val DRAWER_COUNTRY_SECTION_ID = "CountrySelector"
        const val DRAWER_SOCIAL_SECTION_ID = "SocialMedia"
        const val DRAWER_STORE_MODE_SECTION_ID = "StoreMode"
        const val DRAWER_DIVIDER_SECTION_ID = "Divider"
        const val DRAWER_LOGIN_SECTION_ID = "SignIn"
        const val DRAWER_LOGOUT_SECTION_ID = "SignOut"
        /**
         * Values must stay distinct. DRAWER_ROW has no string ID and covers every unrecognised
         * cellType.
         */
        const val DRAWER_SECTION_HEADER = 0
        const val DRAWER_ROW = 1
        const val DRAWER_COUNTRY_SECTION = 2
        const val DRAWER_SOCIAL_SECTION = 3
        const val DRAWER_STORE_MODE_SECTION = 4
        const val DRAWER_DIVIDER_SECTION = 5
        const val DRAWER_LOGIN_SECTION = 6
        const val DRAWER_LOGOUT_SECTION = 7
    }
}
