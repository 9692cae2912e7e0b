package app.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import session.AppContextHolder
import java.util.UUID

/**
 * Device and view helpers: the soft keyboard, dp conversion, colour parsing, the app version, the
 * app's own device id and the user agent sent with requests.
 */
object KeyboardUtils {

    private const val PREF_NN_DEVICE_ID = "NNDeviceId"

    /** Hides the soft keyboard shown for [view]'s window. Null arguments do nothing. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?, view: View?) {
        val target = view ?: activity?.currentFocus ?: return
        val imm = (activity ?: target.context).getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(target.windowToken, 0)
    }

    /** Shows the soft keyboard for the focused view of [activity]. */
    @JvmStatic
    fun showKeyboard(activity: Activity?) {
        activity ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val focused = activity.currentFocus
        if (focused != null) {
            imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT)
        } else {
            @Suppress("DEPRECATION")
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    /** [dp] in pixels for the app's display, rounded to the nearest pixel. */
    @JvmStatic
    fun convertDpToPixel(dp: Float): Int =
        Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, AppContextHolder.getContext().resources.displayMetrics,
            ),
        )

    @JvmStatic
    fun convertDpToPixel(dp: Int): Int = convertDpToPixel(dp.toFloat())

    /** Parses "#RRGGBB" / "#AARRGGBB" (or a colour name); null, blank or bad text gives [default]. */
    @JvmStatic
    @JvmOverloads
    fun parseColour(colour: String?, default: Int = Color.BLACK): Int {
        val text = colour?.trim()?.takeIf { it.isNotEmpty() } ?: return default
        return runCatching { Color.parseColor(text) }.getOrDefault(default)
    }

    /** The installed version name, "" when it cannot be read. */
    @get:JvmName("appVersionValue")
    val appVersion: String
        get() = getAppVersion()

    @JvmStatic
    fun getAppVersion(): String = runCatching {
        val context = AppContextHolder.getContext()
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: ""

    /** A random id made on first use and kept in AppPreferences, so it lasts until app data is cleared. */
    @JvmStatic
    @Synchronized
    fun getNNDeviceId(): String {
        val stored = AppPreferences.getString(PREF_NN_DEVICE_ID)
        if (stored.isNotEmpty()) return stored
        val created = UUID.randomUUID().toString()
        AppPreferences.putString(PREF_NN_DEVICE_ID, created)
        return created
    }

    /** "<package>/<version> (Android <release>; <manufacturer> <model>)". */
    @get:JvmName("userAgentValue")
    val userAgent: String
        get() = getUserAgent()

    @JvmStatic
    fun getUserAgent(): String {
        val packageName = runCatching { AppContextHolder.getContext().packageName }.getOrDefault("")
        return "$packageName/${getAppVersion()} (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"
    }
}
