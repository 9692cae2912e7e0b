package com.norralix.android.homescreen.models

/**
 * Data class for holding homescreen link data
 */
data class HomescreenClickData(
    /** The title of the link clicked */
    val title: String,
    /** The action of the link clicked */
    val action: String?,
    /** The dataLayer associated with the link */
    val dataLayer: Map<String, String>?,
    /** The position of the link on the homescreen */
    val position: Int = 0
) {
    companion object {
        /**
         * Click data for a link: its text, action and data layer. A null link gives an empty
         * title and no action, so the click does nothing.
         */
        fun from(link: FeatureLink?, position: Int = 0): HomescreenClickData =
            HomescreenClickData(link?.text.orEmpty(), link?.action, link?.dataLayer, position)
    }
}
