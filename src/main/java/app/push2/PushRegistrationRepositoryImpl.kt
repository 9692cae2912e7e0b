/*
 * Registers a device for push by posting its identifiers, app details and flags to a configurable
 * endpoint, and reports the outcome as a Boolean.
 */
package app.push2

import app.mapping.SettingsManager
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.push.PushRequest
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.fasterxml.jackson.databind.JsonNode
import session.AppContextHolder
import session.DeviceIdentity

/**
 * register returns true only for a SyncResponse.Success; any other response gives false.
 */
class PushRegistrationRepositoryImpl : PushRegistrar {

    /**
     * Each entry of [flags] is sent as "1" (enabled) or "0" (disabled); [json] is not sent.
     */
    override suspend fun register(
        regId: String,
        deviceId: String,
        language: String,
        flags: Map<String, Boolean>,
        json: JsonNode?,
    ) = PushRequest(Unit::class.java)
        .url(NNSettingsUrl("RegisterDevice", "https://device.push.example/pushDevicePushRegistrationSNS.php"))
        .post(buildMap {
            // The fixed keys are added first, so a flag with the same name as one of them
            // overwrites that value, because the map keeps one value per key.
            put("regID", regId)
            put("deviceID", deviceId)
            put("androidID", DeviceIdentity.getAndroidId())
            put("package", AppContextHolder.context.packageName)
            put("version", SettingsManager.getInstance().appVersion)
            // The second argument, "FCM", is passed as the fallback value for this setting.
            put("pushSystem", NNSettingsString("PushSystem", "FCM"))
            put("language", language)
            for ((k, v) in flags) put(k, if (v) "1" else "0")
        })
        .sync() is SyncResponse.Success
}
