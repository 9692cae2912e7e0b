/*
 * Lists the onboarding destinations as serializable objects. fromRoute maps a route string back to
 * the first subclass whose qualified name the route contains, and returns null when the route is
 * null or nothing matches.
 */
package com.norralix.android.onboarding.model

import kotlinx.serialization.Serializable

@Serializable
sealed interface OnboardingScreen {

    @Serializable
    data object Start : OnboardingScreen

    @Serializable
    data object Login : OnboardingScreen

    @Serializable
    data object Push : OnboardingScreen

    @Serializable
    data object Register : OnboardingScreen

    companion object {
        fun fromRoute(route: String?): OnboardingScreen? {
            return route?.let { routeValue ->
                OnboardingScreen::class.sealedSubclasses.firstOrNull {
                    routeValue.contains(it.qualifiedName.toString())
                }?.objectInstance
            }
        }
    }
}
