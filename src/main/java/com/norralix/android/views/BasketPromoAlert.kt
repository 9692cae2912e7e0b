/*
 * Declares a FrameLayout subclass with no members, whose protected constructor passes null as its
 * context.
 */
package com.norralix.android.views

import android.widget.FrameLayout

class BasketPromoAlert protected constructor() : FrameLayout(null)
