package session

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.bridge.ActionHandler
import app.core.AppPreferences
import app.core.KeyboardUtils
import org.greenrobot.eventbus.EventBus

/**
 * The application base: holds the application context and instance for static access, tracks the
 * resumed activity through [AppLifecycleTracker], works out the [RunMode] and posts a
 * [ConnectivityEvent] when the network comes or goes. Subclasses do their own start-up in [init].
 */
abstract class AppContextHolder : Application() {

    /** Simple class name of the last resumed activity (set by [AppLifecycleTracker]). */
    @JvmField
    var activityName: String? = null

    /** When an activity was last paused, in epoch milliseconds; 0 before the first resume. */
    @JvmField
    var lastPausedTime: Long = 0L

    /** The activity in front, by simple class name. */
    val currentTopActivity: String?
        get() = activityName

    /**
     * FRESH_INSTALL when no app version was stored yet ("AppVersion", written at the end of a
     * start-up), UPDATE when the stored version differs from this build's, NORMAL otherwise.
     */
    var runMode: RunMode = RunMode.NORMAL
        private set

    /** The router for string actions. */
    abstract val actionManager: ActionHandler

    /** App start-up, called from [onCreate] once the context is available. */
    abstract fun init()

    /** Asks for fresh settings (called when the app comes back after a pause). */
    abstract fun updateSettings()

    /** Deletes the app's stored data. */
    abstract fun clearAppData()

    /** False until [AppLifecycleTracker] reports the app in the background. */
    fun isForeground(): Boolean = AppLifecycleTracker.instance?.inForeground ?: false

    override fun onCreate() {
        super.onCreate()
        holder = this
        appContext = applicationContext ?: this

        val tracker = AppLifecycleTracker()
        AppLifecycleTracker.instance = tracker
        registerActivityLifecycleCallbacks(tracker)

        val storedVersion = AppPreferences.getString("AppVersion")
        runMode = when {
            storedVersion.isEmpty() -> RunMode.FRESH_INSTALL
            storedVersion != KeyboardUtils.getAppVersion() -> RunMode.UPDATE
            else -> RunMode.NORMAL
        }

        init()
        registerConnectivityCallback()
    }

    @SuppressLint("MissingPermission")
    private fun registerConnectivityCallback() {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        runCatching {
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    EventBus.getDefault().post(ConnectivityEvent(true))
                }

                override fun onLost(network: Network) {
                    EventBus.getDefault().post(ConnectivityEvent(false))
                }
            })
        }
    }

    enum class RunMode { FRESH_INSTALL, UPDATE, NORMAL }

    /** Posted on the EventBus when the default network becomes available or is lost. */
    class ConnectivityEvent(val isConnected: Boolean)

    companion object {
        private lateinit var appContext: Context
        private lateinit var holder: AppContextHolder

        @get:JvmName("contextValue")
        val context: Context
            get() = appContext

        @JvmStatic
        fun getContext(): Context = appContext

        @get:JvmName("instanceValue")
        val instance: AppContextHolder
            get() = holder

        @JvmStatic
        fun getInstance(): AppContextHolder = holder
    }
}
