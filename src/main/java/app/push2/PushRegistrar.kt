package app.push2

import com.fasterxml.jackson.databind.JsonNode

/**
 * Single entry point for push registration; each implementation decides which of these parameters
 * it actually sends.
 */
interface PushRegistrar {

    /**
     * Registers the device for push notifications.
     * Suspends while registering and returns a Boolean result; the extra JSON argument may be
     * null.
     *
     * @param regId         current push token
     * @param deviceId      device identifier
     * @param language      language sent with the registration
     * @param flags         notification types; a value of false disables that type
     * @param json          JsonNode with extra data, null when there is none
     * @return Boolean      Return true for success, false for failure
     */
    suspend fun register(
        regId: String,
        deviceId: String,
        language: String,
        flags: Map<String, Boolean>,
        json: JsonNode?
    ): Boolean
}
