package settings

import android.app.Activity
import app.bridge.ActionHandler
import session.AppContextHolder

/** The application base alone, for tests of the shared core that need no start-up. */
class SettingsTestApp : AppContextHolder() {
    override val actionManager: ActionHandler = object : ActionHandler {
        override fun checkAction(action: String?): Boolean = false
        override fun processAction(action: String?, activity: Activity?) {}
        override fun substitutionsToApply(): Map<String, *> = emptyMap<String, Any>()
        override fun killApp() {}
        override fun restartApp() {}
    }

    override fun init() {}

    override fun updateSettings() {}

    override fun clearAppData() {}
}
