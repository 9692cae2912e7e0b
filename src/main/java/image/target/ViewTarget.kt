package image.target

import android.view.View

/**
 * A [Target] that is bound to a [view].
 */
interface ViewTarget<T : View> : Target {

    /** The view that is associated with this object. */
    val view: T
}
