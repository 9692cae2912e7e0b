package app.caldatra

import app.env.EnvironmentSettings
import app.mapping.RemoteConfig
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.caldatra.model.CaldaTraConfig
import settings.NNSettings
import storage.JsonMapper

/**
 * Singleton object to manage the remote fetching of Queue It details and handle caching
 */
object CaldaTraManager {

    /**
     * The values inside the map are the multiple partnumbers that are part of the same queue, this could be a collection or one.
     */
    private var eventIdsByPartNumber: Map<String, List<String>>? = null
    private val configFetcher = CaldaTraConfigRequest()

    private var lastRemoteFetchTime: Long = 0L
    private val configCacheTime = NNSettings.NNSettingsLong("CaldaTraConfigurationCacheTime", 5 * 60 * 1000L)

    private val disabledQueueCacheTime = NNSettings.NNSettingsLong("CaldaTraDisabledQueueCacheTime", 3 * 60 * 1000L)
    private val disabledQueueTimes = mutableMapOf<String, Long>()

    /**
     * Sets the remote details for the Queue It SDK.
     * If the CaldaTraProductsEnabled setting is disabled this will do nothing
     * If config was fetched and cacheTime hasn't elapsed this will do nothing
     */
    private suspend fun setRemoteDetails() {

        // Cached while under configCacheTime has passed since the last fetch, e.g. fetched at t,
        // cached until t + 300000 ms by default.
        val configIsCached = (System.currentTimeMillis() - configCacheTime) <= lastRemoteFetchTime

        // A loaded map alone is not enough; lastRemoteFetchTime starts at 0, so the first remote
        // call always fetches.
        if (eventIdsByPartNumber != null && configIsCached) return
        if (!NNSettings.NNSettingsBool("CaldaTraProductsEnabled", true)) return

        // A failed response or null body leaves the map and fetch time unchanged, so the next call
        // fetches again.
        val response = configFetcher() as? SyncResponse.Success<String> ?: return

        if (response.response == null) return

        // Recorded before parsing, so a body yielding no triggers still caches an empty map until
        // the cache time elapses.
        lastRemoteFetchTime = System.currentTimeMillis()

        val isNotLiveEnv = NNSettings.NNSettingsString("LiveEnvironmentName", "Live") != EnvironmentSettings.getEnvironmentName()
        val actionTypeValue = NNSettings.NNSettingsString("CaldaTraActionTypeValue")

        // extract our json object from response
        var rawJson = response.response
        // Keeps the text from the first '{' through the last '}' inclusive, dropping anything
        // around the JSON object.
        val jsonStartIndex = rawJson?.indexOf("{") ?: -1
        val jsonEndIndex = rawJson?.lastIndexOf("}") ?: 0
        if (jsonStartIndex < 0) return
        rawJson = rawJson.substring(jsonStartIndex, jsonEndIndex + 1)

        val parsed = JsonMapper.`object`(rawJson, CaldaTraConfig::class.java)

        val tempMap = mutableMapOf<String, List<String>>()

        parsed?.triggers?.forEach { details ->
            // filter our actionType integrations
            if (details.actionType == actionTypeValue) {
                val eventId = details.eventId
                if (eventId.isNullOrEmpty()) return@forEach


                // Get our initial trigger obj from integration
                // One integration may contain multiple triggers with part numbers inside them
                val trigger = details.triggers.firstOrNull()
                // Only the first trigger decides whether the integration targets the test domain.
                val isTestConfig = trigger?.triggerParts?.any { it.validatorType == NNSettings.NNSettingsString("CaldaTraValidatorTypeValue") && it.urlPart == NNSettings.NNSettingsString("CaldaTraHostNameValue") && it.value == NNSettings.NNSettingsString("CaldaTraTestDomainValue")}
                // Non-live environments keep only test configs and the live one only non-test
                // ones; a null result counts as not test.
                if (isNotLiveEnv == (isTestConfig == true)) {
                    // filter the trigger obj parts for partNumbers
                    // if we have an obj get the values inside of it, there can be one or multiple partnumbers associated with each trigger
                    val allPartNumbers = details.triggers.fold(initial = ArrayList<String>()) { partNumbers, trigger ->
                        partNumbers += trigger.triggerParts
                            .filter { it.urlPart == NNSettings.NNSettingsString("CaldaTraPageUrlValue") && it.validatorType == NNSettings.NNSettingsString("CaldaTraValidatorTypeValue") }
                            .fold(initial = ArrayList<String>()) { acc, part ->

                                val parts = mutableListOf<String>()
                                parts.addAll(part.values)
                                part.value?.let { parts += it }
                                acc.addAll(parts)
                                acc
                            }
                        partNumbers
                    }
                    // A later integration with the same event id replaces the earlier list.
                    tempMap[eventId] = allPartNumbers
                }
            }
        }
        // Replaced wholesale, so events missing from the new config drop out.
        eventIdsByPartNumber = tempMap
    }

    fun addToDisabledQueue(eventId: String) {
        // Stores the expiry time, not when the queue was disabled.
        val time = System.currentTimeMillis() + disabledQueueCacheTime
        disabledQueueTimes[eventId] = time
    }

    suspend fun getAllPartNumbers(): List<String> {

        setCaldaTraDetails()
        // A part number may sit under several events, so duplicates are removed.
        return eventIdsByPartNumber?.values?.flatten()?.distinct() ?: emptyList()

    }

    /**
     * Gets the event that is associated to a product.
     * If the part number is null or the queue of the event is disabled this will return null.
     */
    suspend fun getEventIdFromPartNumber(partNumber: String?): String? {
        if (partNumber == null) {
            return null
        }

        setCaldaTraDetails()
        // Where several events hold the part number, the first in map iteration order wins.
        return eventIdsByPartNumber?.entries?.firstOrNull {
            it.value.contains(partNumber)
        }?.key?.let {
            // A disabled event yields null; no other event holding the same part number is tried.
            if (!isDisableCached(it)) {
                it
            } else {
                null
            }
        }
    }

    fun isDisableCached(eventId: String): Boolean {
        // No entry or an expired one counts as not disabled.
        return disabledQueueTimes[eventId]?.let {
            System.currentTimeMillis() < it
        } ?: false
    }
    /**
     * Sets the queue It details, either from the fallback waiting rooms or remotely.
     */
    suspend fun setCaldaTraDetails() {
        val shouldUseFallback = NNSettings.NNSettingsBool("CaldaTraShouldUseFallback", false)
        if (shouldUseFallback) {
            // Read on every call, bypassing both the cache check and lastRemoteFetchTime.
            eventIdsByPartNumber = RemoteConfig.instance.delegate.map(
                "CaldaTraFallBackWaitingRooms",
                emptyMap<String, String>(),
                emptyMap(),
                String::class.java,
                List::class.java
            ).toMutableMap() as MutableMap<String, List<String>>
        } else {
            setRemoteDetails()
        }
    }
}
