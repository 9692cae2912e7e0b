/*
 * Defines the closed set of messages in onboarding: layout and system-bar changes, a raw action
 * string, tracking events, onboarding UI events, and wrappers that carry login, address-form and
 * registration events as one type.
 */
package com.norralix.android.onboarding

import addressform.FormViewModel
import app.factories.KeyholderEvent
import app.onboarding.SystemBarStyle
import registration.form.RegistrationFormEvent

sealed interface OnboardingAction {
    data class Padding(val topPaddingVisible: Boolean): OnboardingAction
    data class Status(val status: SystemBarStyle): OnboardingAction

    data class Action(val action: String): OnboardingAction
    data class Tracking(val trackingType: KeyholderEvent): OnboardingAction
    data class UIEvent(val event: OnboardingEvent): OnboardingAction

    /**
     * The wrapped type is written with its full package because this case is itself named
     * LoginEvent and would otherwise refer to itself.
     */
    data class LoginEvent(val event: com.norralix.android.account.login.LoginEvent): OnboardingAction
    data class FormsEvent(val event: FormViewModel.FormEvent): OnboardingAction
    data class RegisterEvent(val event: RegistrationFormEvent): OnboardingAction
}
