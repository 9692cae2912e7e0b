/*
 * Shows the facility's map levels as a reversed vertical list with the current level highlighted,
 * fades the dialog in on start, and reports a level back to the attaching host through
 * LevelSelectionListener. The current level arrives in the arguments bundle written by
 * createInstance and is read in onCreate. Tapping the background or dismissing the dialog reports
 * that level and then runs fadeOut. fadeOut clears notifyOnDismiss before its own
 * dismissAllowingStateLoss call, so the dismiss that follows the fade does not report the level a
 * second time.
 */
package com.norralix.android.stores.instore

import app.base.core.utils.view.ViewUtils
import app.base.core.stores.maps.LevelClickListener
import app.base.core.stores.maps.LevelSelectionListener
import app.base.core.stores.maps.pointr.PointrSearchHelper
import app.base.core.decoration.SpacingItemDecoration
import android.animation.Animator
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabevel.core.management.Pointr
import com.norralix.android.R
import settings.NNSettings
import kotlinx.android.synthetic.main.dialog_fragment_instore_level_selection.*

class InstoreLevelSelectionDialogFragment : DialogFragment() {

    companion object Factory {
        /**
         * Returns null when no level is given, so a caller's safe-call show does nothing; the
         * level goes into the arguments bundle so it survives fragment recreation.
         */
        fun createInstance(level: Int?): InstoreLevelSelectionDialogFragment? {
            val currentLevel = level ?: return null

            val args = Bundle()
            args.putInt("current_level", currentLevel)

            val fragment = InstoreLevelSelectionDialogFragment()
            fragment.arguments = args

            return fragment
        }
    }

    inner class LevelViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class LevelAdapter(private val levels: List<Int>, private val selectedLevel: Int) :
        RecyclerView.Adapter<LevelViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LevelViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_instore_map_level_selection, parent, false)
        )

        override fun getItemCount() = levels.size

        override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
            val level = levels[position]

            val levelName = PointrSearchHelper.nameForLevel(level)
            val levelDescription = PointrSearchHelper.descriptionForLevel(level)

            // Exactly one row is highlighted when selectedLevel appears once in levels; if it is
            // absent, no row is.
            val isSelected = (levels[position] == selectedLevel)
            val levelSelectionView: LevelSelectionView? = holder.itemView as? LevelSelectionView
            levelSelectionView?.applyContentAsItem(levelName, levelDescription, isSelected)
            holder.itemView.setOnClickListener(LevelClickListener(this, holder))
        }
    }

    // Duration in milliseconds for both the fade-in and the fade-out, read from settings with 350
    // as the fallback.
    private val fadeTime: Long = NNSettings.NNSettingsInt("InstoreMapsLevelSelectionFadeTime", 350).toLong()

    // Cleared once the fade-out has started so that dismissing does not report the level again.
    private var notifyOnDismiss: Boolean = true
    private var listener: LevelSelectionListener? = null

    private var currentLevel: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement LevelSelectionListener, and every report
        // then becomes a no-op.
        listener = context as? LevelSelectionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // No frame, and a transparent window background set in onCreateView, leave the inflated
        // layout to draw the whole backdrop.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme)
        val args = arguments
        if (args != null) {
            // getInt yields 0 for a missing key, which matches the field's initial value.
            currentLevel = args.getInt("current_level")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.run {
            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        return inflater.inflate(R.layout.dialog_fragment_instore_level_selection, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // True for a back press or outside dismiss, which report the current level and then fade
        // out; false once fadeOut has started.
        if (notifyOnDismiss) {
            listener?.selectedLevel(currentLevel)
            fadeOut()
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.run {
            window?.run {
                decorView?.run {
                    // The window starts fully transparent and animates to opaque over fadeTime.
                    alpha = 0f
                    animate().alpha(1f).setDuration(fadeTime)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val facility = Pointr.getPointr().configurationManager?.currentConfiguration?.facilityConfiguration?.internalIdentifier
        val levels = Pointr.getPointr().mapManager?.levelList

        // The list and the background click handler are set up only when both the facility
        // identifier and the level list are available; otherwise the dialog shows nothing to pick.
        if (facility != null && levels != null) {
            // reverseLayout is true, so the first level sits at the bottom: for levels [0, 1, 2],
            // level 2 is shown on top.
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
            val adapter = LevelAdapter(levels, currentLevel)

            instore_level_selection_recycler_view.run {
                setLayoutManager(layoutManager)
                setAdapter(adapter)
                addItemDecoration(SpacingItemDecoration(spacingFromBottom = 15f))
            }

            // A tap on the root view outside the list reports the unchanged current level.
            view.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    listener?.selectedLevel(currentLevel)
                    fadeOut()
                }
            })
        }
    }

    private fun fadeOut() {
        // Cleared before the animation starts, so the onDismiss raised by dismissAllowingStateLoss
        // skips reporting; without a window the animator is null and this method does not dismiss.
        notifyOnDismiss = false

        val animator = dialog?.window?.decorView?.animate()
        animator?.apply {
            alpha(0f)
            setDuration(fadeTime)
            setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Allowing state loss lets the dismissal run even after the host's state has
                    // been saved.
                    dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
        }
    }
}
