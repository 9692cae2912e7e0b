/*
 * Pairs the text and background colour strings for a drawer membership level.
 */
package com.norralix.android.base.model

class DrawerMembershipNamedLevel(
    val textColour : String,
    val backgroundColour : String
)
