package com.cyrolor.framework.nnviews.obladex

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.cyrolor.framework.nnviews.obladex.model.OblaDex
import com.cyrolor.framework.nnviews.obladex.model.PageTakeoversResponse

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.concurrent.TimeUnit
import settings.NNSettingsCollection
import settings.NNSettingsLong

/**
 * This singleton manages page takeovers globally.
 */
object OblaDexManager : LifecycleObserver {

    /**
     * Holds the full downloaded list, not the filtered one. Each successful refresh replaces it.
     */
    var pageTakeovers: List<OblaDex> = listOf()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set before the request and cleared on success or error, so a refresh that arrives while one
     * is in flight is dropped.
     */
    private var isRefreshing = false

    /**
     * This will subscribe to the Event Bus and setup the lifecycle observer.
     */
    fun init() {
        // EventBus throws if the same subscriber registers twice, so call this once.
        EventBus.getDefault().register(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Suppress("unused")
    fun appEnteredForeground() {
        refresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Suppress("unused")
    fun appEnteredBackground() {
        // Drops pending takeovers and retries. The refresh on the next resume schedules them
        // again.
        handler.removeCallbacksAndMessages(null)
    }

    @Suppress("unused") //THis method is used by EventBus.
    @Subscribe
    fun onSettingsDownloadedEvent(event: SettingsDownloadedEvent) {
        refresh()
    }

    /**
     * This method will refresh the takeovers and start pages from the settings collection.
     */
    fun refresh() {
        if(isRefreshing) return

        isRefreshing = true

        // Drop anything scheduled by a previous refresh before the takeovers are scheduled again.
        handler.removeCallbacksAndMessages(null)

        NetworkRequest
                .init(PageTakeoversResponse::class.java)
                .collection(NNSettingsCollection("PageTakeovers"))
                .listener(::handlePages)
                .errorListener(
                        ErrorHandler {
                            // Cleared here too, so a failed download doesn't block later
                            // refreshes.
                            isRefreshing = false
                        }
                )
                .go()
    }

    /**
     * Shows the first active takeover that can be presented and schedules the rest for their start dates.
     * @param response the downloaded takeovers
     */
    private fun handlePages(response: PageTakeoversResponse) {
        this.pageTakeovers = response.pages
        var takeoverShown = false
        val seenTakeovers = Preferences.getStringSet("PREF_SEEN_PAGE_TAKEOVERS")

        val filteredTakeovers = getInstance().filterContent(pageTakeovers).filter {
            // Grouped takeovers, expired ones and dismissible ones already seen are left out.
            !(it.group.isNotEmpty() || it.expired || (it.dismissible && seenTakeovers.contains(it.id)))
        }.sortedWith(TakeoverComparator())

        if (filteredTakeovers.isNotEmpty()) {
            filteredTakeovers.forEach {
                // At most one takeover is shown at once. Every other one, active or not, is posted
                // for its start date.
                if (!takeoverShown && it.active && showTakeover(it)) {
                    takeoverShown = true
                } else {
                    it.toString()
                    val triggerTime = upTimeForHandler(it.startDate)
                    handler.postAtTime(
                            { showTakeover(it) },
                            triggerTime
                    )
                }
            }
        }
        isRefreshing = false
    }

    /**
     * Records the page as seen so that a dismissible takeover is not shown again.
     * @param page the page to mark as seen
     */
    internal fun markAsSeen(page: OblaDex) {
        Preferences.putStringSet("PREF_SEEN_PAGE_TAKEOVERS", Preferences.getStringSet("PREF_SEEN_PAGE_TAKEOVERS") + page.id)
    }

    /**
     * This method will give the expected upTime that the handler will trigger.
     * @param epochTime the epoch time of the handler trigger
     */
    fun upTimeForHandler(epochTime: Long): Long {
        // Example: wall clock 50,000 ms and uptime 10,000 ms give an offset of 40,000. A startDate
        // of 100 s then maps to uptime 60,000, 50 s from now. A past start date gives an earlier
        // uptime, so the Handler runs it at once.
        val currentOffset = SystemClock.uptimeMillis()
        val currentTimeOffset = System.currentTimeMillis() - currentOffset
        return TimeUnit.SECONDS.toMillis(epochTime) - currentTimeOffset
    }

    /**
     * Posts the takeover to a subscribed activity, or schedules a retry when no one is listening. While the top
     * activity is an exception view, a takeover that isn't a hard kill is only retried later.
     * @param takeover the takeover to present
     * @return false if the takeover is inactive or held back by an exception view, true otherwise
     */
    private fun showTakeover(takeover: OblaDex): Boolean {
        if (!takeover.active) return false

        val topActivityName = ActivityTracker.getInstance().currentTopActivity

        // An exception view holds the takeover back unless it is a hard kill
        val isHardKill = takeover.hardKill
        // This retries every OblaDexActivePageTimerRepeatInterval seconds, 60 by default,
        // until the view changes.
        if (!isHardKill && topActivityName in Settings.list("OblaDexExceptionViews", listOf<String>())) {
            handler.postDelayed(
                    { showTakeover(takeover) },
                    TimeUnit.SECONDS.toMillis(NNSettingsLong("OblaDexActivePageTimerRepeatInterval", 60L))
            )
            takeover.toString()
            return false
        }

        if (EventBus.getDefault().hasSubscriberForEvent(OblaDex::class.java)) {
            EventBus.getDefault().post(takeover)
            takeover.toString()
        } else {
            // No one is listening for the event yet, so try again later
            handler.postDelayed(
                    { showTakeover(takeover) },
                    TimeUnit.SECONDS.toMillis(NNSettingsLong("OblaDexActivePageTimerRepeatInterval", 60L))
            )
            takeover.toString()
        }
        // This is also reached when only a retry was scheduled, so the caller counts it as shown.
        return true
    }
}
