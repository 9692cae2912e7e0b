/*
 * Binds the image target to an ImageView and stores the drawable directly in that view. Two
 * targets are equal when they wrap the same view, and hashCode follows the same rule.
 */
package image.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

class ImageViewTarget(
    override val view: ImageView
) : AbstractImageTarget<ImageView>() {

    override var drawable: Drawable?
        get() = view.drawable
        set(value) = view.setImageDrawable(value)

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ImageViewTarget -> false
            view != other.view -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }

    override fun toString(): String {
        return "ImageViewTarget(view=$view)"
    }
}
