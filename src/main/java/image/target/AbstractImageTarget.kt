/*
 * Shows each request result as the drawable of a view and runs an animated drawable only while the
 * lifecycle owner is started. The start, success and error callbacks all go through updateImage,
 * and the lifecycle onStart and onStop set the started flag. Both paths end in updateAnimation,
 * which starts or stops whichever drawable is current.
 */
package image.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.transition.TransitionCallback
import image.Image
import image.asDrawable

abstract class AbstractImageTarget<T : View> : ViewTarget<T>, TransitionCallback, DefaultLifecycleObserver {
    abstract var drawable: Drawable?

    private var started = false

    override fun onStart(result: Image?) {
        updateImage(result)
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    override fun onSuccess(result: Image) {
        updateImage(result)
    }

    override fun onError(result: Image?) {
        updateImage(result)
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    private fun updateAnimation() {
        (drawable as? Animatable)?.apply {
            if (started) start() else stop()
        }
    }

    private fun updateImage(result: Image?) {
        val newDrawable = result?.asDrawable(view.resources)
        val previous = drawable
        (previous as? Animatable)?.stop()
        drawable = newDrawable
        updateAnimation()
    }
}
