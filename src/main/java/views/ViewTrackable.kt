package views

import android.os.Bundle

/**
 * Marks a screen (fragment) whose views are tracked; its class name is the tracked view name.
 */
interface ViewTrackable {
    fun onViewStateRestored(savedInstanceState: Bundle?)
}
