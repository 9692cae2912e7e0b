/*
 * Stand-in for the virtual-waiting-room (queue) SDK that app/caldatra/QueueViewModel.kt calls; the
 * SDK is not served by any registry. The real service decides from its server whether the user
 * waits in a queue page; this stand-in has no server and answers every run as a queue the user has
 * passed, so the app goes on (QueueViewModel sends QueueResult.QueuePassed). Only the members the
 * app calls.
 */
package app.useragent

import android.app.Activity
import android.os.Handler
import android.os.Looper

/** Options for the queue page. */
class QueueConfig {
    /** Whether the back button is disabled while the waiting-room page shows. */
    private var backButtonDisabledFromWR = false

    fun setBackButtonDisabledFromWR(disabled: Boolean) {
        backButtonDisabledFromWR = disabled
    }
}

/** Callbacks of a queue run; all arrive on the main thread. */
interface QueueListener {
    fun onQueuePassed(queuePassedInfo: QueuePassedInfo)
    fun onQueueViewWillOpen()
    fun onUserExited()
    fun onQueueDisabled(queueDisabledInfo: QueueDisabledInfo)
    fun onCaldaTraUnavailable()
    fun onError(error: CaldaTraError?, message: String?)
    fun onWebViewClosed()
}

/** What the service reports when the user passes the queue. */
class QueuePassedInfo(val eventId: String)

/** What the service reports when the event's queue is switched off. */
class QueueDisabledInfo(val eventId: String)

/** An error the service reports through [QueueListener.onError]. */
class CaldaTraError(val description: String)

/** Thrown by [QueueEngine.run] when a run cannot start. */
class CaldaTraException(message: String) : Exception(message)

/**
 * One queue run for [eventId] of [customerId]. [layoutName] and [language] choose the queue page's
 * look; empty means the event's defaults.
 */
class QueueEngine(
    activity: Activity,
    customerId: String,
    private val eventId: String,
    layoutName: String,
    language: String,
    private val listener: QueueListener,
    config: QueueConfig,
) {
    /**
     * Starts the run. The answer comes afterwards on the main thread, as it would after the
     * server's reply: here always [QueueListener.onQueuePassed].
     */
    @Throws(CaldaTraException::class)
    fun run(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            listener.onQueuePassed(QueuePassedInfo(eventId))
        }
    }
}
