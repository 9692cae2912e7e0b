package com.norralix.android.profile.communicationpreferences

/**
 * onEvent toggles the current state and never reads enable.
 */
sealed class CommunicationPreferenceEvent(val enable: Boolean) {

    class EmailOptIn(enable: Boolean) : CommunicationPreferenceEvent(enable)
    class PushOptIn(enable: Boolean) : CommunicationPreferenceEvent(enable)
    class PushStockToggle(enable: Boolean) : CommunicationPreferenceEvent(enable)

}
