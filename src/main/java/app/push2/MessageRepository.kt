package app.push2

import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification

import settings.NNSettingsUrl
import requests.RequestBuilder

class MessageRepository {

    companion object {
        /** The shared repository, made on first use. */
        @get:JvmName("sharedInstance")
        val instance: MessageRepository by lazy { MessageRepository() }

        @JvmStatic
        fun getInstance(): MessageRepository = instance
    }

    private val notificationStore = NotificationStore()
    val liveData = MutableLiveData<List<Notification>>()

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun markNotificationsAsRead(ids: List<String>, deviceId: String) {
        // Each id is marked in the local store and then sent in its own blocking request, one id
        // at a time.
        ids.forEach {
            notificationStore.markAsRead(it)
            // The {DEVICEID} and {ID} placeholders in the configured URL are filled separately for
            // each id.
            RequestBuilder(Unit::class.java)
                .url(NNSettingsUrl("MarkMessageAsReadRemoteURL"))
                .replacements(mapOf("{DEVICEID}" to deviceId, "{ID}" to it))
                .sync()
        }
    }

    suspend fun retrieveRemoteMessages(id: String): Pair<Notification, String> {
        return fetchMessage(id)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun fetchMessage(id: String): Pair<Notification, String> {
        return notificationStore.fetchMessage(id)
    }
}

/**
 * Adapts the lambda to an Observer by passing each changed value to invoke.
 */
class FunctionObserver(private val function: DispatchLambda) : Observer<Any?> {
    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }
}
