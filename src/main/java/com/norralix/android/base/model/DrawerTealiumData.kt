/*
 * Pairs a drawer row's tag with its title settings key.
 */
package com.norralix.android.base.model

class DrawerTealiumData(
    val tealiumTag: String?,
    val titleSettingsKey: String?
)
