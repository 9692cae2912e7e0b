package tracking

import android.app.Application
import android.view.MenuItem
import android.view.View

/**
 * Hooks that the monitoring agent's instrumentation places around the app's start and around
 * click handlers. Enter and exit calls come in pairs on the main thread; between them [current]
 * holds what is being clicked, so work triggered by the click can be attributed to it.
 */
object ClickInstrumentation {

    /** The application passed to [onCreate], before Application.onCreate runs. */
    @JvmStatic
    var application: Application? = null
        private set

    /** The view or menu item whose click handler is running, or null outside a click. */
    @JvmStatic
    var current: Any? = null
        private set

    @JvmStatic
    fun onCreate(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun onClick_enter(view: View?) {
        current = view
    }

    @JvmStatic
    fun onClick_exit() {
        current = null
    }

    @JvmStatic
    fun onMenuItemClick_enter(menuItem: MenuItem?) {
        current = menuItem
    }

    @JvmStatic
    fun onMenuItemClick_exit() {
        current = null
    }
}
