/*
 * Drives the onboarding screens by keeping an OnboardingViewModelState in a MutableStateFlow,
 * which the UI reads through getViewModelState, while reusing the email and login flow inherited
 * from LoginViewModel2. The UI sends OnboardingEvent values to onEvent, and the
 * validateEmailSuccess and toggleSpinner overrides fill the LoginViewModel2 hooks. Every state
 * change goes through mutableState.update with a copy. Some events also write push preferences,
 * reset or join the membership, or report keyholder taps to the tracker. After sign-up or sign-in,
 * the caller runs handleRegisterSuccess or handleLoginSuccess to refresh auth, the analytics user
 * id or the marketing flag.
 */
package com.norralix.android.onboarding

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.viewModelFactory
import app.factories.KeyholderEvent
import app.factories.OnboardingViewModelState
import app.graph.SuperGraphManager
import app.push.PushNotifications
import app.session.CredentialsStore
import app.core.AppPreferences
import app.settings.EmailValidator
import app.util2.then
import app.util2.toSHA256
import addressform.FormsRepository
import addressform.RestFormsRepository
import com.cyrolor.morelyticssdk.Morelytics
import com.cyrolor.morelyticssdk.model.Options
import com.norralix.android.account.login.LoginViewModel2
import com.norralix.android.account.login.LoginViewType
import com.norralix.android.account.model.MembershipFetchResponse
import com.norralix.android.onboarding.model.OnboardingJourney
import com.norralix.android.tracking.trackers.TealiumTracker
import membership.MembershipManager
import settings.NNSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The context is typed Any? and cast with as?, so any value that is not a Context reaches
 * LoginViewModel2 as null.
 */
class OnboardingViewModel(
    context: Any?,
    formsRepository: FormsRepository,
    validateEmailUseCase: EmailValidator
) : LoginViewModel2(
    context as? Context,
    formsRepository,
    validateEmailUseCase
) {
    /**
     * Holds the screen state; updates replace it with copies instead of changing fields in place.
     */
    private val mutableState = MutableStateFlow(OnboardingViewModelState())
    /**
     * Read-only view, so state can only change from inside this class.
     */
    private val state: StateFlow<OnboardingViewModelState> = mutableState.asStateFlow()

    companion object {
        fun createOnboardingViewModelFactory(
            context: Any?,
            formsRepository: RestFormsRepository,
            validateEmailUseCase: EmailValidator,
            viewType: LoginViewType
        ): ViewModelProvider.Factory {
            // The factory applies viewType through setViewType before handing the instance over,
            // so the view model is never used without it.
            return viewModelFactory {
                addInitializer(OnboardingViewModel::class) {
                    OnboardingViewModel(
                        context,
                        formsRepository,
                        validateEmailUseCase
                    ).also { it.setViewType(viewType) }
                }
            }
        }
    }

    /**
     * Exposes the onboarding view model state.
     */
    fun getViewModelState(): StateFlow<OnboardingViewModelState> {
        return state
    }

    /**
     * The toast text stays in state until onEvent receives ClearToastMessage.
     */
    fun validateEmailFail() {
        mutableState.update {
            it.copy(
                toastMessage = NNSettings.NNSettingsString(
                    "OnboardingWelcomeValidateError"
                )
            )
        }
    }

    /**
     * The journey depends on cookieSet through then, with REGISTER as the fallback when that gives
     * null. A new email check always clears marketingAccepted.
     */
    override fun validateEmailSuccess(cookieSet: Boolean) {
        mutableState.update { current ->
            current.copy(
                journey = cookieSet.then { OnboardingJourney.SIGN_IN } ?: OnboardingJourney.REGISTER,
                marketingAccepted = false
            )
        }
    }

    fun onTrackingEvent(trackingType: KeyholderEvent) {
        val keyholderName = NNSettings.NNSettingsString(
            "TealiumOnboardingKeyholderName"
        )

        // Only the event action depends on which button was tapped; the tracked name is the same
        // for both.
        val eventAction = when (trackingType) {
            is KeyholderEvent.KeyholderPositiveClicked -> {
                NNSettings.NNSettingsString(
                    "TealiumOnboardingKeyholderPositiveClick"
                )
            }

            is KeyholderEvent.KeyholderNegativeClicked -> {
                NNSettings.NNSettingsString(
                    "TealiumOnboardingKeyholderNegativeClick"
                )
            }
        }

        TealiumTracker.instance.trackTealiumOnboarding(
            name = keyholderName,
            eventAction = eventAction
        )
    }

    /**
     * Only showSpinner changes; the rest of the state is kept.
     */
    override fun toggleSpinner(show: Boolean) {
        mutableState.update { current ->
            current.copy(showSpinner = show)
        }
    }

    fun handleRegisterSuccess() {
        SuperGraphManager.checkForAuth(isSignUp = false)

        // An IllegalStateException from this block is caught and dropped, so the method still
        // returns normally after checkForAuth.
        try {
            // update the morelytics session to use the hashed username
            Morelytics.updateSession(
                Options.Builder()
                    .userId(
                        toSHA256(
                            CredentialsStore.loadUsername()
                        )
                    ).build()
            )
        } catch (ex: IllegalStateException) {
        }
    }

    fun handleLoginSuccess() {
        // refresh membership and mark marketing as accepted when a membership response is returned
        viewModelScope.launch {
            // marketingAccepted becomes true only when getMembershipSync returns a Success whose
            // response is non-null. Any other result sets it to false.
            mutableState.update { current ->
                val membershipResponse = MembershipManager.instance.getMembershipSync()
                current.copy(
                    marketingAccepted = (membershipResponse as? MembershipFetchResponse.Success)?.response != null
                )
            }
        }
    }

    fun onEvent(event: OnboardingEvent) {
        when (event) {
            is OnboardingEvent.PushPermission -> {
                // All four push topic flags take the same value. For example, enabled = false
                // writes false four times and then calls disablePush.
                AppPreferences.putBoolean("push_products", event.enabled)
                AppPreferences.putBoolean("push_promotions", event.enabled)
                AppPreferences.putBoolean("push_location_based", event.enabled)
                AppPreferences.putBoolean("push_stock", event.enabled)
                if (event.enabled) {
                    PushNotifications.Companion.instance.enablePush()
                } else {
                    PushNotifications.Companion.instance.disablePush()
                }
            }

            is OnboardingEvent.BackToStart -> {
                // Clears the membership state and the journey and password fields so the flow
                // restarts. The toast message and cookiesManaged are kept.
                MembershipManager.instance.resetMembershipState()
                mutableState.update {
                    it.copy(
                        journey = null,
                        marketingAccepted = false,
                        emailTextFieldError = false,
                        password = "",
                        passwordState = null
                    )
                }
            }

            is OnboardingEvent.ContinueAsGuest -> {
                // Only the journey changes; marketing and credential fields keep their current
                // values.
                mutableState.update {
                    it.copy(
                        journey = OnboardingJourney.GUEST
                    )
                }
            }

            is OnboardingEvent.ClearToastMessage -> {
                mutableState.update { it.copy(toastMessage = null) }
            }

            is OnboardingEvent.CookiesManaged -> {
                mutableState.update { it.copy(cookiesManaged = true) }
            }

            is OnboardingEvent.MarketingAccepted -> {
                // Joins the membership without touching state here; marketingAccepted is set in
                // handleLoginSuccess and validateEmailSuccess.
                MembershipManager.instance.joinMembership()
            }
        }
    }
}
