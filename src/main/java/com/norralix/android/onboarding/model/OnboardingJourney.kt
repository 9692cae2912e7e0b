package com.norralix.android.onboarding.model

/**
 * The route a user takes through onboarding. A new journey starts at the first screen of
 * [screenList], and each "next" moves to the following one.
 */
enum class OnboardingJourney(val screenList: List<OnboardingScreen>) {
    SIGN_IN(listOf(OnboardingScreen.Login, OnboardingScreen.Push)),
    REGISTER(listOf(OnboardingScreen.Register, OnboardingScreen.Push)),
    GUEST(listOf(OnboardingScreen.Push))
}
