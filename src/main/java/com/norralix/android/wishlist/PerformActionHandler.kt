/*
 * Function object that passes each action string straight to the activity's performAction.
 */
package com.norralix.android.wishlist

class PerformActionHandler (private val activity: WishlistActivity) : (String) -> Unit {
    override fun invoke(action: String) {
        activity.performAction(action)
    }
}
