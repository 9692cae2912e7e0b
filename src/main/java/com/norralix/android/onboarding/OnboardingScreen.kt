/*
 * Collects the onboarding, login and forms state flows as Compose state and draws them through
 * OnboardingUI. The only state kept locally is whether the status-bar gap is shown. Control comes
 * back through a single callback that routes each OnboardingAction variant. Form, login, register,
 * UI and tracking events go to the view model read from hostActivity. Plain actions go to the
 * activity's performAction. Status-bar styles become enableEdgeToEdge calls on the activity, so
 * the activity decides how its window draws under the bars.
 */
package com.norralix.android.onboarding

import addressform.FormViewModel
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import account.login.RegisterFormUI
import app.factories.OnboardingViewModelState
import app.onboarding.OnboardingUI
import com.norralix.android.account.login.LoginViewModelState
import forms.composable.FormsLayout
import kotlinx.coroutines.flow.StateFlow
import views.composable.AnimatedVisibilityVerticalFade

/**
 * Content of [OnboardingActivity]: the onboarding journey ([OnboardingUI]) under a status-bar
 * high gap that the journey shows or hides ([OnboardingAction.Padding]). Its actions go to the
 * activity's view model, or to the activity for actions and system bar styles.
 */
@Composable
fun OnboardingScreen(
    loginState: StateFlow<LoginViewModelState>,
    forms: StateFlow<FormViewModel.FormsViewModelState>,
    uiState: StateFlow<OnboardingViewModelState>,
    hostActivity: OnboardingActivity,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED; since
    // these are StateFlows, the latest value shows again as soon as collection resumes.
    val onboardingViewModelState by uiState.collectAsStateWithLifecycle()
    val loginViewModelState by loginState.collectAsStateWithLifecycle()
    val formsViewModelState by forms.collectAsStateWithLifecycle()
    // Plain remember keeps this across recompositions but not across activity recreation, so the
    // gap starts hidden until the journey sends Padding(true) again.
    val topPaddingVisible = remember { mutableStateOf(false) }
    // The view model is taken from the activity on each composition rather than passed in, so all
    // events reach the activity's own instance.
    val viewModel = hostActivity.viewModel

    Column {
        // windowInsetsTopHeight sizes the spacer to the status bar's top inset, so when visible it
        // pushes the journey below the status bar instead of letting it draw behind it.
        AnimatedVisibilityVerticalFade(
            topPaddingVisible.value,
            { Spacer(Modifier.fillMaxWidth().windowInsetsTopHeight(WindowInsets.statusBars)) }
        )
        // The register form slot reads formsViewModelState and loginViewModelState.email, so a
        // change in either flow recomposes the form with the new values.
        OnboardingUI(
            onboardingViewModelState,
            loginViewModelState,
            formsViewModelState,
            registerFormUI = {
                // The registration form fills its UNEDITABLETEXT rows with the email being registered.
                FormsLayout(
                    formsUIState = formsViewModelState,
                    onEvent = viewModel::onFormsEvent,
                    formUIState = RegisterFormUI(formsViewModelState, loginViewModelState.email)
                )
            },
            callback = { action ->
                when (action) {
                    is OnboardingAction.FormsEvent -> viewModel.onFormsEvent(action.event)
                    is OnboardingAction.Padding -> topPaddingVisible.value = action.topPaddingVisible
                    is OnboardingAction.LoginEvent -> viewModel.onEvent(action.event)
                    is OnboardingAction.RegisterEvent -> viewModel.onEvent(action.event)
                    is OnboardingAction.UIEvent -> viewModel.onEvent(action.event)
                    is OnboardingAction.Action -> hostActivity.performAction(action.action)
                    is OnboardingAction.Tracking -> viewModel.onTrackingEvent(action.trackingType)
                    is OnboardingAction.Status -> when (action.status) {
                        // Follows the system's light or dark setting.
                        app.onboarding.SystemBarStyle.Transparent -> hostActivity.enableEdgeToEdge(
                            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
                        )
                        // Light whatever the system theme is.
                        app.onboarding.SystemBarStyle.Light -> hostActivity.enableEdgeToEdge(
                            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
                        )
                    }
                }
            }
        )
    }
}
