/*
 * One-shot events the rewards screen emits, such as errors, toasts, actions to perform and
 * tracking requests.
 */
package com.norralix.android.rewards

sealed interface RewardsEvent {

    data object ShowMembershipError : RewardsEvent
    data object ShowWebProxyError : RewardsEvent
    data object DisableNfcScanning : RewardsEvent
    /**
     * This is a plain class, not a data object, so two NoOpEvent instances are never equal to each
     * other.
     */
    class NoOpEvent : RewardsEvent

    data class PerformAction(val action: String) : RewardsEvent
    data class ShowToast(val message: String) : RewardsEvent
    data class ShowCompleteProfileError(val errorMessage: String?) : RewardsEvent
    data class ShowNfcAlert(val experienceName: String?) : RewardsEvent
    data class TrackBottomSheet(val eventAction: String) : RewardsEvent

    data object TrackQrBottomSheet : RewardsEvent
}
