package settings.ui

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.settings.SettingsViewModel
import com.norralix.android.settings.model.PaymentCard

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

import app.telnora.SubmissionStatus

import settings.NNSettings

import kotlin.jvm.internal.Ref

/**
 * Deletes the given payment cards and shows the outcome on the CTA; on failure the cards are
 * fetched again, on success the CTA is disabled after the success duration
 */
internal suspend fun SettingsViewModel.submitPaymentCardChanges(
    cardsToDelete: List<PaymentCard>?,
    failure: Ref.BooleanRef
) {
    // Every card is attempted even after a failure. A null or empty list ends in SENT unless
    // failure was already true on entry.
    cardsToDelete?.forEach { card ->
        val response = settingsRestClient.deletePaymentCard(card)
        if (response is SyncResponse.Failure) {
            failure.element = true
        }
    }

    if (failure.element) {
        uiState.update { it.copy(paymentCardCtaStatus = SubmissionStatus.ERROR) }
        // delay(Long) takes milliseconds directly, so no Duration conversion is needed.
        delay(NNSettings.NNSettingsLong(
            "SettingsPaymentCardErrorDuration", 4000L
        ))
        fetchPaymentCards()
        return
    }

    uiState.update { it.copy(paymentCardCtaStatus = SubmissionStatus.SENT) }
    delay(NNSettings.NNSettingsLong(
        "SettingsPaymentCardSuccessDuration", 4000L
    ))
    // Success ends in DISABLED, not READY as in the details flows.
    uiState.update { it.copy(paymentCardCtaStatus = SubmissionStatus.DISABLED) }
}
