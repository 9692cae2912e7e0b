// Stand-in for the Tealium Kotlin SDK (com.tealium:kotlin-core), which the registry does not serve;
// only the members the app calls.
package com.tealium.core

import android.content.Context
import com.tealium.core.consent.ConsentCategory
import com.tealium.core.consent.ConsentManager
import com.tealium.core.consent.ConsentStatus
import com.tealium.core.consent.consentManagerLoggingEnabled
import com.tealium.dispatcher.Dispatch
import com.tealium.dispatcher.TealiumEvent
import java.util.UUID

/**
 * One Tealium instance. Nothing goes over the network: [track] adds the standard values to the
 * dispatch and hands it to the config's dispatchers, which keep what they receive. Under a consent
 * policy, dispatches wait in memory while consent is UNKNOWN, are sent once the user consents and
 * are dropped when the user declines. The visitor id is kept in the app's shared preferences.
 */
class Tealium private constructor(val key: String, val config: TealiumConfig) {

    val dispatchers: List<Dispatcher> = config.dispatchers.map { it.create(config) }

    private val preferences = config.application.getSharedPreferences(
        "tealium.datalayer.${config.accountName}.${config.profileName}", Context.MODE_PRIVATE
    )

    /** Anonymous id of this install (32 hex digits), made once and kept. */
    val visitorId: String = preferences.getString(KEY_VISITOR_ID, null)
        ?: UUID.randomUUID().toString().replace("-", "").also {
            preferences.edit().putString(KEY_VISITOR_ID, it).apply()
        }

    /** The current session; a new one starts after [Session.SESSION_LENGTH_MILLIS] without events. */
    var session: Session = Session(System.currentTimeMillis())
        private set

    private val queue: MutableList<Dispatch> = mutableListOf()

    /** The consent decisions logged while consent logging is enabled, oldest first. */
    val consentLog: MutableList<Dispatch> = mutableListOf()

    val consentManager: ConsentManager = ConsentManager(config) { status -> onConsentChanged(status) }

    @Synchronized
    fun track(dispatch: Dispatch) {
        val now = System.currentTimeMillis()
        if (now - session.lastEventTime > Session.SESSION_LENGTH_MILLIS) session = Session(now)
        session.lastEventTime = now
        session.eventCount++

        dispatch.addAll(
            mapOf(
                "tealium_account" to config.accountName,
                "tealium_profile" to config.profileName,
                "tealium_environment" to config.environment.environment,
                "tealium_datasource" to (config.dataSourceId ?: ""),
                "tealium_visitor_id" to visitorId,
                "tealium_session_id" to session.id.toString()
            )
        )

        if (!consentManager.enabled) {
            send(dispatch)
            return
        }
        when (consentManager.userConsentStatus) {
            ConsentStatus.CONSENTED -> send(dispatch)
            ConsentStatus.UNKNOWN -> queue.add(dispatch)
            ConsentStatus.NOT_CONSENTED -> Logger.dev(LOG_TAG, "dropped ${dispatch.id}: user declined consent")
        }
    }

    private fun send(dispatch: Dispatch) {
        if (consentManager.enabled) dispatch.addAll(consentManager.consentData())
        dispatchers.forEach { it.onDispatchSend(dispatch) }
    }

    @Synchronized
    private fun onConsentChanged(status: ConsentStatus) {
        if (config.consentManagerLoggingEnabled == true) {
            val categories = consentManager.userConsentCategories
            val eventName = when {
                status != ConsentStatus.CONSENTED -> "decline_consent"
                categories == null || categories.containsAll(ConsentCategory.ALL) -> "grant_full_consent"
                else -> "grant_partial_consent"
            }
            consentLog.add(TealiumEvent(eventName, consentManager.consentData()))
        }
        when (status) {
            ConsentStatus.CONSENTED -> queue.toList().also { queue.clear() }.forEach { send(it) }
            ConsentStatus.NOT_CONSENTED -> queue.clear()
            ConsentStatus.UNKNOWN -> {}
        }
    }

    companion object {
        private const val LOG_TAG = "Tealium"
        private const val KEY_VISITOR_ID = "tealium_visitor_id"
        private val instances = mutableMapOf<String, Tealium>()

        /** Makes the instance named [name] (replacing one of that name), then runs [onReady] on it. */
        @JvmStatic
        @JvmOverloads
        fun create(name: String, config: TealiumConfig, onReady: (Tealium.() -> Unit)? = null): Tealium {
            val tealium = Tealium(name, config)
            synchronized(instances) { instances[name] = tealium }
            onReady?.invoke(tealium)
            return tealium
        }

        @JvmStatic
        operator fun get(name: String): Tealium? = synchronized(instances) { instances[name] }

        @JvmStatic
        fun destroy(name: String) {
            synchronized(instances) { instances.remove(name) }
        }
    }
}
