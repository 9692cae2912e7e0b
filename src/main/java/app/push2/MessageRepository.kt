package app.push2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.core.KeyboardUtils
import app.notifications2.MessageDao
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.cyrolor.framework.nnnotifications.notifications.database.PushDatabase
import com.cyrolor.framework.nnnotifications.notifications.database.model.Message
import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification
import com.norralix.android.SFRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.NNSettingsString
import settings.NNSettingsUrl
import storage.string

/**
 * The push inbox. Messages are kept in the local push database ([MessageDao]); the remote list
 * is merged into it by [retrieveRemoteMessages], and the screens observe [notifications],
 * [unreadCount] and [state].
 */
class MessageRepository(private val messageDao: MessageDao) : CoroutineScope by MainScope() {

    companion object {
        /** The shared repository, made on first use. */
        @get:JvmName("sharedInstance")
        val instance: MessageRepository by lazy { MessageRepository(PushDatabase.getInstance().messageDao()) }

        @JvmStatic
        fun getInstance(): MessageRepository = instance
    }

    /** The state of the last sync with the remote inbox; only SUCCESS counts as success. */
    enum class SyncState(val success: Boolean) {
        SYNCING(false),
        SUCCESS(true),
        FAILED(false),
    }

    /** The visible messages' notifications, sorted by the InboxSort setting. */
    val liveData = MediatorLiveData<List<Notification>>().apply {
        addSource(messageDao.visibleMessages()) { sortMessages(it) }
    }

    val notifications: LiveData<List<Notification>>
        get() = liveData

    val unreadCount: LiveData<Int> by lazy { messageDao.unreadCount() }

    val state = MutableLiveData<SyncState>()

    /** The job running a sync, so overlapping calls share it. */
    private var syncJob: Job? = null

    /**
     * Fetches the remote list of messages for this device and merges it into the local store:
     * new messages are added (stored read and visible flags are kept), messages gone from the
     * remote list are deleted, and unread messages without a payload get their notification
     * fetched. Returns the running job, or null when the RetrieveMessagesRemoteURL setting is
     * empty.
     */
    fun retrieveRemoteMessages(): Job? {
        syncJob?.takeIf { it.isActive }?.let { return it }
        val url = NNSettingsUrl("RetrieveMessagesRemoteURL")
        if (url.isEmpty()) return null
        state.postValue(SyncState.SYNCING)
        return launch {
            val synced = withContext(Dispatchers.IO) {
                val response = SFRequest.init(Array<Message>::class.java)
                    .url(url)
                    .replacements(mapOf("{DEVICEID}" to KeyboardUtils.getNNDeviceId()))
                    .sync()
                if (response !is SyncResponse.Success) return@withContext false
                val messages = response.response.toList()
                messageDao.insert(messages)
                messageDao.deleteRemovedMessages(messages.map { it.pushId })
                messageDao.newMessages().forEach { id ->
                    loadNotification(id)?.let { notification ->
                        string(notification)?.let { messageDao.updatePayload(id, it) }
                    }
                }
                true
            }
            state.value = if (synced) SyncState.SUCCESS else SyncState.FAILED
        }.also { syncJob = it }
    }

    /**
     * Fetches one message's notification by id from RetrieveMessageRemoteURL; null when the
     * setting is empty or the request fails.
     */
    suspend fun loadNotification(id: String): Notification? = withContext(Dispatchers.IO) {
        val url = NNSettingsUrl("RetrieveMessageRemoteURL")
        if (url.isEmpty()) return@withContext null
        val response = SFRequest.init(Notification::class.java)
            .url(url)
            .replacements(mapOf("{DEVICEID}" to KeyboardUtils.getNNDeviceId(), "{ID}" to id))
            .sync()
        (response as? SyncResponse.Success)?.response
    }

    /**
     * Each id is marked read in the local store, then sent in its own request to
     * MarkMessageAsReadRemoteURL, one id at a time.
     */
    fun markNotificationsAsRead(ids: List<String>, deviceId: String = KeyboardUtils.getNNDeviceId()) {
        launch(Dispatchers.IO) {
            ids.forEach {
                messageDao.markAsRead(it)
                // The {DEVICEID} and {ID} placeholders in the configured URL are filled
                // separately for each id.
                SFRequest.init(Unit::class.java)
                    .url(NNSettingsUrl("MarkMessageAsReadRemoteURL"))
                    .replacements(mapOf("{DEVICEID}" to deviceId, "{ID}" to it))
                    .sync()
            }
        }
    }

    /**
     * Publishes the messages' notifications; a null list publishes an empty list. Messages
     * without notification data are dropped; each remaining copy takes the message's read flag.
     * An unrecognised InboxSort setting falls back to received descending.
     */
    private fun sortMessages(messages: List<Message>?) {
        val notifications = messages?.mapNotNull<Message, Notification> { message ->
            message.notificationData?.copy(read = message.isRead)
        } ?: emptyList()
        val sorted = when (NNSettingsString("InboxSort")) {
            "expiryAsc" -> notifications.sortedWith(ExpiryAscComparator())
            "expiryDesc" -> notifications.sortedWith(ExpiryDescComparator())
            "receivedAsc" -> notifications.sortedWith(ReceivedAscComparator())
            else -> notifications.sortedWith(ReceivedDescComparator())
        }
        liveData.value = sorted
    }

    /** Hides a message from the inbox; it stays in the store, so the remote sync does not re-add it. */
    fun hideNotification(id: String): Job = launch(Dispatchers.IO) {
        messageDao.hideMessage(id)
    }
}

