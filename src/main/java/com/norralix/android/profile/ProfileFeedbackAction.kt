/*
 * One-shot commands from the view model that the activity executes.
 */
package com.norralix.android.profile

internal sealed interface ProfileFeedbackAction {
    data object Finish : ProfileFeedbackAction
}
