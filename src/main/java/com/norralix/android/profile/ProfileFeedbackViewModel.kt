/*
 * Holds the feedback form state and drives its submission. The activity calls init once to load
 * reason options from remote config and prefill the email, then routes every UI event through
 * onEvent, which updates one state flow. Submit moves the CTA status from READY to SENDING and
 * calls the sender. On success it shows SENT, waits a configurable delay, then sends Finish
 * through an unbounded channel. On failure it shows an error for a delay before returning to
 * READY.
 */
package com.norralix.android.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norralix.android.profile.model.FeedbackReasons
import app.mapping.RemoteConfig
import app.callbacks.CtaStatus
import app.callbacks.FeedbackSender
import app.callbacks.ProfileFeedbackUIState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.session.CredentialsStore
import settings.NNSettingsLong

internal class ProfileFeedbackViewModel(
    private val submitFeedbackUseCase: FeedbackSender,
) : ViewModel() {
    private val mutableUiState = MutableStateFlow(ProfileFeedbackUIState())
    val profileFeedbackUIState = mutableUiState.asStateFlow()

    /**
     * The unlimited buffer means trySend does not fail for lack of capacity, and receiveAsFlow
     * hands each action to a single collector, so an action sent while nothing collects waits in
     * the buffer.
     */
    private val actionChannel = Channel<ProfileFeedbackAction>(Channel.UNLIMITED)
    val actions = actionChannel.receiveAsFlow()

    fun init() {
        // Reasons with blank titles are dropped, and a null config object yields an empty list;
        // reasons flagged selected start out in selectedReasons.
        val feedbackReasons = RemoteConfig.delegate.obj("AppFeedbackProfileReasons", "", FeedbackReasons::class.java)
            ?.filter { !it.title.isBlank() }
            .orEmpty()

        mutableUiState.update {
            it.copy(
                feedbackReasons = feedbackReasons.map { reason -> reason.title },
                selectedReasons = feedbackReasons.filter { reason -> reason.selected }.map { reason -> reason.title },
                email = CredentialsStore.loadUsername()
            )
        }
    }

    fun onEvent(event: ProfileFeedbackEvent) {
        when (event) {
            is ProfileFeedbackEvent.EmailTextChanged -> {
                mutableUiState.update {
                    it.copy(email = event.email)
                }
            }

            is ProfileFeedbackEvent.FeedbackTextChanged -> {
                // Feedback text is locked while a submission is in flight or done
                val ctaStatus = mutableUiState.value.ctaStatus
                if (ctaStatus == CtaStatus.SENDING || ctaStatus == CtaStatus.SENT) {
                    return
                }

                // Blank text, including whitespace only, disables the CTA: "  " gives DISABLED,
                // while "ok" gives READY.
                mutableUiState.update {
                    it.copy(
                        feedback = event.feedback,
                        ctaStatus = if (event.feedback.isBlank()) CtaStatus.DISABLED else CtaStatus.READY
                    )
                }
            }

            ProfileFeedbackEvent.ToggleFeedbackChecked -> {
                mutableUiState.update {
                    it.copy(contactMe = !mutableUiState.value.contactMe)
                }
            }

            is ProfileFeedbackEvent.ToggleReason -> {
                val reason = event.reason
                val selectedReasons = mutableUiState.value.selectedReasons

                // Membership toggle: with selectedReasons [A], ToggleReason(A) gives [] and
                // ToggleReason(B) gives [A, B].
                mutableUiState.update {
                    it.copy(
                        selectedReasons = if (selectedReasons.contains(reason)) {
                            selectedReasons - reason
                        } else {
                            selectedReasons + reason
                        }
                    )
                }
            }

            ProfileFeedbackEvent.Submit -> sendFeedback()
        }
    }

    fun sendFeedback() {
        // Only READY submits, so a Submit while the status is SENDING, SENT, ERROR or DISABLED is
        // ignored.
        if (mutableUiState.value.ctaStatus != CtaStatus.READY) {
            return
        }

        mutableUiState.update {
            it.copy(ctaStatus = CtaStatus.SENDING)
        }

        viewModelScope.launch {
            // The fields are read from the state at call time. The callbacks launch new coroutines
            // in viewModelScope, so their delays are cancelled if the view model is cleared.
            submitFeedbackUseCase(
                email = mutableUiState.value.email,
                feedback = mutableUiState.value.feedback,
                feedbackReasons = mutableUiState.value.selectedReasons,
                contactMe = mutableUiState.value.contactMe,
                success = {
                    viewModelScope.launch {
                        mutableUiState.update {
                            it.copy(ctaStatus = CtaStatus.SENT)
                        }
                        // SENT stays visible for the configured duration, 4000 ms by default,
                        // before Finish closes the activity.
                        delay(NNSettingsLong("AppFeedbackSuccessMessageDuration", 4000L))
                        actionChannel.trySend(ProfileFeedbackAction.Finish)
                    }
                },
                failure = {
                    viewModelScope.launch {
                        mutableUiState.update {
                            it.copy(ctaStatus = CtaStatus.ERROR, submitError = true)
                        }
                        delay(NNSettingsLong("AppFeedbackErrorMessageDuration", 4000L))
                        // After the error delay, READY is restored only if the status is still
                        // ERROR; submitError is cleared in either case.
                        mutableUiState.update {
                            if (it.ctaStatus == CtaStatus.ERROR) {
                                it.copy(ctaStatus = CtaStatus.READY, submitError = false)
                            } else {
                                it.copy(submitError = false)
                            }
                        }
                    }
                }
            )
        }
    }

    companion object {
        /**
         * Builds a factory so the activity can pass the FeedbackSender to the constructor.
         */
        fun createProfileFeedbackViewModelFactory(submitFeedbackUseCase: FeedbackSender): ViewModelProvider.Factory =
            viewModelFactory {
                initializer { ProfileFeedbackViewModel(submitFeedbackUseCase) }
            }
    }
}
