/*
 * Holds a body text and a call-to-action text as one immutable value.
 */
package com.norralix.android.rewards.model

data class CompleteProfileMapping(val bodyText: String, val ctaText: String)
