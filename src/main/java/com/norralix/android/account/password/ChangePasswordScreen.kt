/*
 * Lays out the password form with a spinner stacked above it. The forms StateFlow is collected
 * into Compose state and passed to FormsLayout twice: as the raw state and wrapped in
 * PasswordFormRenderer. SpinnerFade shows or hides according to state.isLoading.
 */
package com.norralix.android.account.password

import addressform.FormViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.account.PasswordFormRenderer
import com.norralix.android.account.password.UpdatePasswordFormViewModel.FormEvent
import com.norralix.android.account.password.UpdatePasswordFormViewModel.UpdatePasswordFormMode
import com.norralix.android.account.password.UpdatePasswordFormViewModel.UpdatePasswordFormState
import forms.composable.FormsLayout
import kotlinx.coroutines.flow.StateFlow
import views.composable.SpinnerFade

/**
 * Password form screen shared by the change and reset flows. The rows come from [form]; rows
 * of type PASSWORDCRITERIA are drawn by [PasswordFormRenderer], and the form's BUTTON row submits
 * through [onFormsEvent].
 */
@Composable
fun ChangePasswordScreen(
    form: StateFlow<FormViewModel.FormsViewModelState>,
    state: UpdatePasswordFormState,
    type: UpdatePasswordFormMode,
    onEvent: (FormEvent) -> Unit,
    onFormsEvent: (FormViewModel.FormEvent) -> Unit,
) {
    // Each new FormsViewModelState that form emits recomposes the screen, and PasswordFormRenderer
    // is rebuilt from the latest rows and errors.
    val formsState by form.collectAsState()

    // Box draws later children on top of earlier ones, so the spinner declared after the form
    // overlays it.
    Box(modifier = Modifier.fillMaxSize()) {
        // The scroll modifier is on the form rather than the Box, so a form taller than the screen
        // scrolls while the spinner stays in place.
        FormsLayout(
            formsUIState = formsState,
            onEvent = onFormsEvent,
            modifier = Modifier.verticalScroll(rememberScrollState()),
            formUIState = PasswordFormRenderer(formsState),
        )

        SpinnerFade(visible = state.isLoading)
    }
}
