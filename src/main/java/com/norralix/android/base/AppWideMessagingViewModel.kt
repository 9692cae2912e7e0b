/*
 * Holds the app-wide message for one view and whether it is hidden, exposed as a read-only
 * StateFlow. init looks up the message for the view name given at construction, and dismiss
 * reports the stored message to AppWideMessageManager and then hides it. The companion factory is
 * needed because the ViewModel takes that view name as a constructor argument.
 */
package com.norralix.android.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.telnora.AppWideMessageManager
import com.norralix.android.base.model.AppWideMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AppWideMessagingViewModel (private val viewName: String) : ViewModel() {

    data class MessagingUIState(
        val appWideMessage: AppWideMessage? = null,
        val hidden: Boolean = true,
    )

    private val mutableState = MutableStateFlow(MessagingUIState())
    val messagingUIState: StateFlow<MessagingUIState> = mutableState.asStateFlow()

    fun init() {
        val message = AppWideMessageManager.fetchAppWideMessageForView(viewName = viewName)
        /**
         * A null lookup leaves the message hidden, and any found message is shown.
         */
        mutableState.update { uiState ->
            uiState.copy(
                appWideMessage = message,
                hidden = message == null
            )
        }
    }

    fun dismiss() {
        val message = mutableState.value.appWideMessage
        // The message stays in state after dismissal, and only the hidden flag changes.
        AppWideMessageManager.dismiss(appWideMessage = message)
        mutableState.update { uiState -> uiState.copy(hidden = true) }
    }

    companion object AppWideMessagingFactory {
        fun createAppWideMessagingViewModelFactory(viewName: String): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    AppWideMessagingViewModel(viewName)
                }
            }
        }
    }
}
