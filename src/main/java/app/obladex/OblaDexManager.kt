package app.obladex

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AppPreferences
import app.mapping.RemoteConfig
import app.mapping.SettingsDownloadedEvent
import app.network3.ResponseCallback
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.cyrolor.framework.nnviews.obladex.model.OblaDex
import com.cyrolor.framework.nnviews.obladex.model.PageTakeoversResponse
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import requests.ScrapeRequestFactory
import session.AppContextHolder
import settings.NNSettings
import timber.log.Timber

/**
 * Process-wide singleton. It observes the app lifecycle, so pending takeovers are dropped on pause
 * and rebuilt on resume.
 */
object OblaDexManager : LifecycleObserver {

    /**
     * Every retry and scheduled page runs on the main thread through this one handler.
     * removeCallbacksAndMessages(null) therefore clears all of them at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Displays a [OblaDex] if [OblaDex.isActive] is `true`.
     *
     * If the current top activity is listed in `OblaDexExceptionViews` (and the OblaDex isn't hard killed),
     * or nothing is subscribed to display it yet, the OblaDex is retried after the interval defined by
     * `OblaDexActivePageTimerRepeatInterval` (default 60 seconds).
     *
     * @param oblaDex The OblaDex to display
     *
     * @return `false` if the [OblaDex] is inactive or held back by an exception view, otherwise `true`.
     *
     * @see EventBus
     * @see OblaDex.isActive
     */
    private fun showTakeover(oblaDex: OblaDex): Boolean {
        if (!oblaDex.isActive) return false

        val currentTopActivity = AppContextHolder.getInstance().currentTopActivity

        val currentTopActivityIsAllowed =
            oblaDex.isHardKilled || currentTopActivity !in RemoteConfig.delegate.list(
                "OblaDexExceptionViews",
                emptyList<String>(),
                String::class.java
            )

        // Returning false here lets handlePages move on to the next active page. This page keeps
        // retrying on its own timer meanwhile.
        if (!currentTopActivityIsAllowed) {
            handler.postDelayed(
                { showTakeover(oblaDex) },
                TimeUnit.SECONDS.toMillis(
                    NNSettings.NNSettingsLong("OblaDexActivePageTimerRepeatInterval", 60L)
                )
            )
            Timber.d("Pending $oblaDex")
            return false
        }

        if (EventBus.getDefault().hasSubscriberForEvent(OblaDex::class.java)) {
            EventBus.getDefault().post(oblaDex)
            Timber.d("Displaying $oblaDex")
        } else {
            // With no subscriber yet, the page is retried later but still counts as handled
            // (true). No other active page is shown in its place.
            handler.postDelayed(
                { showTakeover(oblaDex) },
                TimeUnit.SECONDS.toMillis(
                    NNSettings.NNSettingsLong("OblaDexActivePageTimerRepeatInterval", 60L)
                )
            )
            Timber.d("Pending $oblaDex")
        }
        return true
    }

    private var pages: List<OblaDex> = emptyList()
    /**
     * Set by refresh and cleared only at the end of handlePages. It stops overlapping fetches.
     */
    internal var refreshing = false

    private fun handlePages(response: PageTakeoversResponse) {
        pages = response.pages

        val seenPageTakeoversIds = AppPreferences.getStringSet("PREF_SEEN_PAGE_TAKEOVERS").orEmpty()
        // Keeps ungrouped, unexpired pages and drops dismissible pages whose id is already marked
        // seen. The result is ordered by start date.
        val filteredPages = ContentFilterStore.getInstance()
            .filterContent(pages)
            .filter { page ->
                page.group.isEmpty() && !page.hasExpired && !(page.isDismissible && seenPageTakeoversIds.contains(page.id))
            }.sortedWith(OblaDexStartDateComparator())

        if (filteredPages.isNotEmpty()) {
            var hasHandledActivePage = false
            filteredPages.forEach {
                // Only the first active page that showTakeover accepts is shown now. Every other
                // page is posted for its start date, and showTakeover checks isActive again when
                // it runs. An active page that showTakeover holds back already retries on its own timer.
                if (!hasHandledActivePage && it.isActive) {
                    if (showTakeover(it)) hasHandledActivePage = true
                    return@forEach
                }

                Timber.d("Scheduling $it for [${it.startDate}]")
                handler.postAtTime(
                    { showTakeover(it) },
                    upTimeForHandler(it.startDate)
                )
            }
        }

        refreshing = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun appEnteredBackground() {
        // Cancels every pending retry and scheduled page. The refresh on resume schedules them
        // again.
        handler.removeCallbacksAndMessages(null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun appEnteredForeground() {
        refresh()
    }

    fun init() {
        // Registers for SettingsDownloadedEvent and lifecycle callbacks. Call once, because
        // EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Calculates the time for a [Handler] to run a specific runnable.
     * @param startDate The start date of the OblaDex in seconds
     *
     * @return The time to be passed to [Handler.postAtTime]
     */
    fun upTimeForHandler(startDate: Long): Long {
        // Converts wall-clock seconds to the uptime clock. Example: now 1,000,000 ms and uptime
        // 400,000 ms give diff 600,000. A start of 1,060 s gives 1,060,000 − 600,000 = 460,000,
        // which is 60 s ahead of current uptime. A past start date gives a past time, so the
        // handler runs it at once.
        val uptime = SystemClock.uptimeMillis()
        val now = System.currentTimeMillis()
        val diff = now - uptime
        return TimeUnit.SECONDS.toMillis(startDate) - diff
    }

    /**
     * Add the supplied [page] to page takeover seen preferences, so it won't be displayed again if it's dismissible
     */
    internal fun markAsSeen(page: OblaDex) {
        // Ids are kept in a set, so marking the same page again changes nothing.
        AppPreferences.putStringSet(
            "PREF_SEEN_PAGE_TAKEOVERS",
            AppPreferences.getStringSet("PREF_SEEN_PAGE_TAKEOVERS").orEmpty() + page.id
        )
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onSettingsDownloadedEvent(event: SettingsDownloadedEvent) {
        refresh()
    }

    /**
     * Called every time the app comes to the foreground and whenever settings are downloaded.
     * This fetches the latest [OblaDex], updates [pages] and reschedules handlers with the latest [OblaDex] represented by [pages].
     */
    fun refresh() {
        if (refreshing) return
        refreshing = true
        Timber.d("Refreshing page takeovers")

        // Old schedules are cleared before refetching, so pages from the previous response don't
        // fire alongside the new ones.
        handler.removeCallbacksAndMessages(null)
        ScrapeRequestFactory
            .init(PageTakeoversResponse::class.java)
            .collection(NNSettings.NNSettingsCollection("PageTakeovers"))
            .listener(object : ResponseCallback<PageTakeoversResponse> {
                override fun onResponse(response: PageTakeoversResponse) = handlePages(response)
            })
            .errorListener(OblaDexErrorListener())
            .go()
    }

}
