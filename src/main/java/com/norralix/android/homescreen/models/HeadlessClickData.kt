/*
 * Carries a clicked item's title, action, optional data layer map and position, which defaults to
 * 0.
 */
package com.norralix.android.homescreen.models

data class HeadlessClickData(val title: String,
                             val action: String,
                             val dataLayer: Map<String, String>?,
                             val position: Int = 0)
