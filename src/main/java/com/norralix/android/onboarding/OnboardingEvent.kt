/*
 * Lists the user and system events the onboarding view model handles through onEvent, including
 * the push-permission result.
 */
package com.norralix.android.onboarding

sealed interface OnboardingEvent {
    data object ContinueAsGuest: OnboardingEvent
    data object BackToStart: OnboardingEvent
    data object ClearToastMessage: OnboardingEvent
    data object CookiesManaged: OnboardingEvent
    data object MarketingAccepted: OnboardingEvent
    data class PushPermission(val enabled: Boolean): OnboardingEvent
}
