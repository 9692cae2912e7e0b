package app.push2

import com.fasterxml.jackson.databind.JsonNode

interface PushRegistrar {

    /**
     * Suspends while registering and returns a Boolean result; the extra JSON argument may be
     * null.
     */
    suspend fun register(vendorId: String, deviceId: String, token: String, map: Map<String, Boolean>, any: JsonNode?): Boolean
}
