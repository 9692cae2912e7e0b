/*
 * Renders the complete-profile page of the rewards flow as one scrolling column: an optional
 * description text, then a FormsLayout whose top content is a CompleteProfileTopContent built from
 * the same page data and states. The function keeps no state of its own beyond the scroll
 * position. Every user event leaves through the callbacks: form events go to onFormsEvent, address
 * events to onAddressEvent, and side effects to callback.
 */
@file:JvmName("CompleteProfileFormKt")

package rewards.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norralix.android.rewards.CompleteProfileTopContent
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.rewards.model.RewardsPageCompleteProfile
import addressform.AddressFormAction as AddressFormEvent
import addressform.AddressFormUIState
import addressform.FormViewModel
import forms.composable.FormsLayout
import app.compose.extensions.testTagModifier

/**
 * Callers own all three states and must pass new values back in after handling the events it sends
 * out, or the form will not reflect them.
 */
@Composable
fun CompleteProfileFormUI(
    pageData: RewardsPageCompleteProfile?,
    formsUIState: FormViewModel.FormsViewModelState,
    addressFormUIState: AddressFormUIState,
    callback: (RewardsSideEffect) -> Unit,
    onFormsEvent: (FormViewModel.FormEvent) -> Unit,
    onAddressEvent: (AddressFormEvent) -> Unit
) {
    // Remembered so the scroll offset survives recomposition when the form states change.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier.fillMaxSize().testTagModifier("CompleteProfileFormUI")
            .verticalScroll(scrollState)
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null pageData or a null description drops only the header text; the form below still
        // renders, and CompleteProfileTopContent receives the nullable pageData as is.
        val pageDescription = pageData?.pageDescription
        if (pageDescription != null) {
            Text(
                text = pageDescription,
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp)
            )
        }
        // The form's rows are drawn by the complete-profile renderer, inside the scrolling column.
        FormsLayout(
            formsUIState = formsUIState,
            onEvent = onFormsEvent,
            modifier = Modifier.fillMaxWidth().testTagModifier("CompleteProfileFormUI"),
            formUIState = CompleteProfileTopContent(
                pageData,
                formsUIState,
                addressFormUIState,
                onAddressEvent,
                callback
            )
        )
    }
}
