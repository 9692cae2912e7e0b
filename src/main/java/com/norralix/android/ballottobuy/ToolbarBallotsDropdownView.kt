/*
 * Dropdown of ballot draws: refresh builds one ToolbarBallotView row per draw, and a
 * ToolbarBallotDetailsView placed directly after a row shows it expanded. Rows report taps through
 * viewClicked, which opens or closes details or, for a single draw, asks the BallotListCallback to
 * hide the list. collapseDetailsAt shrinks a details view to zero height before removing it and
 * running its callback; expandedIndex is the open details view's container index, -1 when none.
 */
package com.norralix.android.ballottobuy

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import settings.NNSettingsFloat
import com.norralix.android.ballottobuy.model.BallotDraw
import animation.ViewSizeAnimator
import callbacks.BallotClickListener
import callbacks.BallotListCallback
import callbacks.CollapseCallback
import callbacks.DropdownBindingFactory
import callbacks.LayoutChangeListener

class ToolbarBallotsDropdownView: LinearLayout, BallotClickListener {

	val binding by lazy(DropdownBindingFactory(this))

	var draws: List<BallotDraw> = listOf()
	var listener: BallotListCallback? = null

	constructor(context: Context, attrs: AttributeSet): super(context, attrs)
	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr)

	var expandedIndex: Int = -1
	/**
	 * The setting is in seconds: the 0.3 default gives 300 ms.
	 */
	val animationDuration: Long = (NNSettingsFloat("ActiveOrdersDropdownAnimationTime", 0.3f) * 1000).toLong()

	fun refresh(draws: List<BallotDraw>, callback: BallotListCallback) {
		this.listener = callback
		this.draws = draws
		// An empty list returns before the container is cleared, so rows already shown stay.
		if (draws.isEmpty()) return

        binding.dropdownContainer.removeAllViews()

		expandedIndex = -1

		// Rows are only built once the view has a settled layout; otherwise a LayoutChangeListener
		// is registered and the container stays empty for now.
		if (!ViewCompat.isLaidOut(this) || this.isLayoutRequested) {
			addOnLayoutChangeListener(LayoutChangeListener(this))
		} else {
            TransitionManager.beginDelayedTransition(binding.dropdownRoot, ChangeBounds())

            draws.forEach { draw ->
                binding.dropdownContainer.addView(ToolbarBallotView(context).also {
                    it.bind(draw, this)
                })
            }

            // With a single draw its details are always open: the arrow points up and the details
            // view goes in at index 1, right after the row.
            if (draws.size == 1) {
                (binding.dropdownContainer.getChildAt(0) as ToolbarBallotView).setArrow(true)
                binding.dropdownContainer.addView(ToolbarBallotDetailsView(context).also {
                    it.bind(draws.first(), this)
                }, 1)
            }
        }
	}

	override fun viewClicked(view: ToolbarBallotBaseView) {
        // Rows with no draw are ignored, as are taps from a ToolbarBallotDetailsView, which match
        // neither branch below.
        val draw = view.draw ?: return
		if (draws.size == 1 && view is ToolbarBallotView) {
			listener?.hideBallotList()
		} else if (view is ToolbarBallotView) {
			val index = binding.dropdownContainer.indexOfChild(view)
			if (index == -1) return

			// For the last row getChildAt(index + 1) returns null, so it counts as collapsed.
			val isExpanded = binding.dropdownContainer.getChildAt(index + 1) is ToolbarBallotDetailsView
			if (isExpanded) {
                collapseDetailsAt(binding.dropdownContainer.indexOfChild(view) + 1, {})
                expandedIndex = -1
			} else {
                view.setArrow(true)
                // Any other open details view is collapsed first; CollapseCallback receives the
                // tapped row and a freshly bound details view.
                collapseDetailsAt(expandedIndex, CollapseCallback(this, view, ToolbarBallotDetailsView(context).also { it.bind(draw, this) }))
			}
		}
	}

    // Animates the details view at [index] closed and removes it, then runs [onDone]
    fun collapseDetailsAt(index: Int, onDone: () -> Unit) {
        (binding.dropdownContainer.getChildAt(index-1) as? ToolbarBallotView)?.setArrow(false)
        // An out-of-range index, such as expandedIndex -1 with nothing open, gets null here, so
        // onDone runs at once without animating.
        binding.dropdownContainer.getChildAt(index)?.let {
            ViewSizeAnimator.animate(it).height(0).setDuration(animationDuration).addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    binding.dropdownContainer.removeView(it)
                    onDone()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).start()
        } ?: onDone()
    }

	companion object
}
