package app.caldatra

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.useragent.QueueConfig
import app.useragent.QueueDisabledInfo
import app.useragent.QueueEngine
import app.useragent.CaldaTraError
import app.useragent.CaldaTraException
import app.useragent.QueueListener
import app.useragent.QueuePassedInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import settings.NNSettings

class QueueViewModel : ViewModel() {
    

    /**
     * Unbounded, so trySend from listener callbacks never fails for lack of space; results wait
     * until collected.
     */
    private val actionChannel = Channel<QueueResult>(Int.MAX_VALUE)

    fun getActions(): Flow<QueueResult> {
        return actionFlow
    }
    /**
     * Each result reaches only one collector and is consumed once.
     */
    private val actionFlow: Flow<QueueResult> = actionChannel.receiveAsFlow()

    private var queueViewOpen = false
    private var currentEventId: String? = null

    private val listener = QueueEventListener()


    fun onActivityResumed() {
       // Resuming while the queue view is open is treated as the user returning without passing.
       if (queueViewOpen) {
           // todo - possible race here?
           queueViewOpen = false
           actionChannel.trySend(QueueResult.QueueClosed)
       }
    }

    fun runQueue(activity: Activity, eventId: String) {
         try {
            val customerId = NNSettings.NNSettingsString("CaldaTraCustomerId")
            val config = QueueConfig()
            config.setBackButtonDisabledFromWR(false)
            val engine = QueueEngine(activity, customerId, eventId, "", "", listener, config)
            engine.run(activity)
            // Updated only once run returns without throwing.
            currentEventId = eventId
        } catch (e: CaldaTraException) {
           actionChannel.trySend(QueueResult.QueueError)
        }
    }

    internal inner class QueueEventListener : QueueListener {
        override fun onError(error: CaldaTraError?, message: String?) {
            // Called when an error occurs
            // todo - does this mean we need to fall back? Should we log?
            actionChannel.trySend(QueueResult.QueueError)
        }

        override fun onQueueDisabled(queueDisabledInfo: QueueDisabledInfo) {
            // Called when the queue is disabled; the event is cached as disabled and the user passes on
            currentEventId?.let {
                // While cached as disabled, getEventIdFromPartNumber returns null for this event.
                CaldaTraManager.addToDisabledQueue(it)
            }
            actionChannel.trySend(QueueResult.QueuePassed)
        }

        override fun onCaldaTraUnavailable() {
            // todo - what do we do here?
            actionChannel.trySend(QueueResult.QueueError)
        }

        override fun onQueuePassed(queuePassedInfo: QueuePassedInfo) {
            // Called when user passes the queue
            queueViewOpen = false
            actionChannel.trySend(QueueResult.QueuePassed)
        }

        override fun onQueueViewWillOpen() {
            // Called when the queue view is about to show
            queueViewOpen = true
        }

        override fun onUserExited() {
            // Called when user is exiting the queue
            // todo - do we want to revert to the caller?
            queueViewOpen = false
            actionChannel.trySend(QueueResult.QueueClosed)
        }

        override fun onWebViewClosed() {
            // Called when the webview is closed
            // todo - do we want to revert to the caller?
            queueViewOpen = false
            actionChannel.trySend(QueueResult.QueueClosed)
        }
    }
}
