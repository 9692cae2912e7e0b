package app.viewsettings

import android.app.Activity
import app.mapping.RemoteConfig
import com.norralix.android.base.model.ViewSettings

/**
 * Reads a screen's toolbar/drawer settings from the remote setting named after the activity class
 * plus "ViewSettings" (e.g. "ProductDetailsActivityViewSettings"). A missing or unreadable setting
 * gives null, which leaves the toolbar at its defaults.
 */
object ViewSettingsFactory {

    fun getDefaultViewSettings(activity: Activity): ViewSettings? =
        getViewSettings("${activity::class.java.simpleName}ViewSettings")

    fun getViewSettings(key: String): ViewSettings? =
        RemoteConfig.delegate.obj(key, "", ViewSettings::class.java)
}
