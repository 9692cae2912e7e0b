package com.norralix.android.account.membership.model

/**
 * Represents the mapping between membership levels and their properties
 *
 * @param id The identifier of the membership level
 * @param label The primary display label for the membership level
 * @param secondaryLabel A secondary display label
 * @param defaultBackgroundColour Default background colour
 * @param defaultTextColour Default text colour
 * @param layoutUrl URL of the layout for the membership level
 */
data class MembershipLevelMapping(
    val id: String,
    val label: String,
    val secondaryLabel: String,
    val defaultBackgroundColour: String?,
    val defaultTextColour: String?,
    val layoutUrl: String?
)
