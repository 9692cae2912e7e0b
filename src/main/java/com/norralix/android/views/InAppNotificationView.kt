/*
 * A notification banner whose icon, text and cancel action callers set through three small update
 * methods on a view binding.
 */
package com.norralix.android.views

import M8.InAppNotificationBinding
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

class InAppNotificationView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The binding is created on first use against children already attached to this view, so the
     * layout must be inflated before any update method runs.
     */
    val binding by lazy { InAppNotificationBinding.bind(this) }

    fun updateCancelIconClick(click: () -> Unit) { binding.cancelIcon.setOnClickListener { click.invoke() } }
    fun updateIcon(@DrawableRes resourceId: Int) { binding.icon.setImageResource(resourceId) }
    fun updateNotificationText(text: CharSequence) { binding.notificationText.text = text }

    companion object { const val DEFAULT_OFFSET = 0 }
}
