/*
 * Pairs a text colour and background colour string, both required at construction.
 */
package com.norralix.android.base.model

class DrawerMembershipNamedTier(val textColour: String, val backgroundColour: String)
