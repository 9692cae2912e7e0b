/*
 * Maps a tier id to its two labels and its optional default background and text colours, kept as
 * strings.
 */
package com.norralix.android.account.membership.model

data class MembershipTierMapping(
    val id: String,
    val label: String,
    val secondaryLabel: String,
    val defaultBackgroundColour: String?,
    val defaultTextColour: String?,
)
