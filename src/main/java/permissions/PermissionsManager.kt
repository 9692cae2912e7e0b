package permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/**
 * Asks for runtime permissions on behalf of the activity at the front. Activities register
 * themselves with [setActiveActivity] (in onCreate and onResume) and forward their
 * onRequestPermissionsResult here, which hands the outcome to the callback of that request.
 */
object PermissionsManager {

    private var activeActivity: WeakReference<Activity>? = null

    /** Pending callbacks by request code. */
    private val pending = mutableMapOf<Int, PermissionCallback>()
    private var nextRequestCode = 4200

    @JvmStatic
    fun setActiveActivity(activity: Activity) {
        activeActivity = WeakReference(activity)
    }

    /**
     * A permission already held is reported as granted at once; otherwise the system asks the
     * user through the active activity. With no active activity the request counts as denied.
     */
    @JvmStatic
    fun requestPermission(permission: String, callback: PermissionCallback) {
        val activity = activeActivity?.get()
        if (activity == null) {
            callback.onPermissionsDenied()
            return
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionsGranted()
            return
        }
        val requestCode = nextRequestCode++
        pending[requestCode] = callback
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    /** The same request with the outcome as one boolean (true when granted). */
    @JvmStatic
    fun requestPermission(permission: String, result: (Boolean) -> Unit) {
        requestPermission(permission, object : PermissionCallback {
            override fun onPermissionsGranted() = result(true)
            override fun onPermissionsDenied() = result(false)
        })
    }

    /**
     * Results for request codes this manager did not issue are ignored. A request counts as
     * granted only when every permission in it was granted.
     */
    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val callback = pending.remove(requestCode) ?: return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.onPermissionsGranted()
        } else {
            callback.onPermissionsDenied()
        }
    }
}
