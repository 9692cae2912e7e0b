package com.norralix.android.profile.communicationpreferences

/**
 * onEvent applies enable for PushOptIn only; the other events toggle the current state and never read it.
 */
sealed class CommunicationPreferenceEvent(val enable: Boolean) {

    class EmailOptIn(enable: Boolean) : CommunicationPreferenceEvent(enable)
    class PushOptIn(enable: Boolean) : CommunicationPreferenceEvent(enable)
    class PushStockToggle(enable: Boolean) : CommunicationPreferenceEvent(enable)

}
