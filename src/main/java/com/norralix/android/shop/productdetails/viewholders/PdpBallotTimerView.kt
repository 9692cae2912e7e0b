/*
 * Shows a days/hours/minutes countdown to an end time in epoch seconds and hides itself once that
 * time has passed. Each constructor inflates the layout, fixes the three number columns to the
 * measured width of a two-digit string, and starts hidden. init stores the end time and callback,
 * fills the labels from NNSettingsString, and starts a loop in which updateCountdown redraws and
 * reposts itself on the shared handler every second. init and onAttachedToWindow clear the
 * handler's queue before restarting, so at most one loop runs. Detaching or pause stops the loop.
 */
package com.norralix.android.shop.productdetails.viewholders

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.norralix.android.R
import settings.NNSettingsString
import app.util2.gone
import app.util2.layoutInflater
import app.util2.show
import kotlinx.android.synthetic.main.view_ballot_timer.view.*
import java.util.concurrent.TimeUnit

/**
 * View displaying the PDP ballot timer.
 */
class PdpBallotTimerView : FrameLayout {

    /**
     * Callback for when the PDP countdown timer expires
     */
    interface ExpiryCallback {
        /**
         * Called from updateCountdown once the remaining time is negative. Because
         * onAttachedToWindow reruns updateCountdown, it can fire again on each attach after
         * expiry.
         */
        fun updateWhenExpired()
    }

    /**
     * Bound to the looper of the thread that creates the view. All scheduled ticks share this
     * handler, so clearing its queue stops the countdown.
     */
    private val handler = Handler()
    // countdown end, in epoch seconds
    private var endTime: Long = 0
    private var expiryCallback: ExpiryCallback? = null

    constructor(
        context: Context
    ) : super(context) {
        layoutInflater().inflate(R.layout.view_ballot_timer, this, true)

        val set = ConstraintSet()
        set.clone(ballot_timer_layout)

        // One fixed width for every number column keeps the layout from shifting as the digits
        // change.
        val width = ballot_timer_days_text.paint.measureText("44").toInt()

        set.constrainWidth(R.id.ballot_timer_days_text, width)
        set.constrainWidth(R.id.ballot_timer_hours_text, width)
        set.constrainWidth(R.id.ballot_timer_minutes_text, width)

        set.applyTo(ballot_timer_layout)
        gone()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(
        context, attrs
    ) {
        layoutInflater().inflate(R.layout.view_ballot_timer, this, true)

        val set = ConstraintSet()
        set.clone(ballot_timer_layout)

        val width = ballot_timer_days_text.paint.measureText("44").toInt()

        set.constrainWidth(R.id.ballot_timer_days_text, width)
        set.constrainWidth(R.id.ballot_timer_hours_text, width)
        set.constrainWidth(R.id.ballot_timer_minutes_text, width)

        set.applyTo(ballot_timer_layout)
        gone()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context, attrs, defStyleAttr
    ) {
        layoutInflater().inflate(R.layout.view_ballot_timer, this, true)

        val set = ConstraintSet()
        set.clone(ballot_timer_layout)

        val width = ballot_timer_days_text.paint.measureText("44").toInt()

        set.constrainWidth(R.id.ballot_timer_days_text, width)
        set.constrainWidth(R.id.ballot_timer_hours_text, width)
        set.constrainWidth(R.id.ballot_timer_minutes_text, width)

        set.applyTo(ballot_timer_layout)
        gone()
    }

    /**
     * Seconds left; this is negative once the current time is past endTime.
     */
    private fun getRemainingTime(): Long {
        return endTime - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    }

    fun updateCountdown() {
        if (getRemainingTime() < 0) {
            gone()
            expiryCallback?.updateWhenExpired()
        } else {
            val remainingTime = getRemainingTime()
            // For example, 93784 seconds left gives days 1, hours 93784/3600 = 26 mod 24 = 2, and
            // minutes 1563 mod 60 = 3. These are shown as 01, 02 and 03, and the leftover seconds
            // are dropped.
            val days = remainingTime / 86400
            val hours = remainingTime / 3600 % 24
            val minutes = remainingTime / 60 % 60

            ballot_timer_days_text.text = "%02d".format(days)
            ballot_timer_hours_text.text = "%02d".format(hours)
            ballot_timer_minutes_text.text = "%02d".format(minutes)

            // Only the non-expired branch reposts, so the loop ends by itself after expiry.
            handler.postDelayed({ updateCountdown() }, 1000)
        }
    }

    /**
     * Initialises the PDP ballot timer & starts the countdown.
     */
    fun init(endTime: Long, callback: ExpiryCallback) {

        expiryCallback = callback

        // Clears any running loop before the new end time is used, so two loops never tick
        // together.
        handler.removeCallbacksAndMessages(null)

        if (endTime >= TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) {
            this.endTime = endTime

            ballot_timer_label.text = NNSettingsString("BTBCountdownTimerTitleText")
            ballot_timer_colon1.text = NNSettingsString("BTBCountdownTimerColon")
            ballot_timer_colon2.text = NNSettingsString("BTBCountdownTimerColon")
            ballot_timer_days_footer.text = NNSettingsString("BTBCountdownTimerDaysFooterText")
            ballot_timer_hours_footer.text = NNSettingsString("BTBCountdownTimerHoursFooterText")
            ballot_timer_minutes_footer.text = NNSettingsString("BTBCountdownTimerMinutesFooterText")

            updateCountdown()
            show()
        } else {
            // A past end time resets endTime to 0. A later updateCountdown, for example on
            // reattach, then sees negative time, keeps the view hidden and calls the callback.
            this.endTime = 0
            gone()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts from a clean queue, so ticks stopped in onDetachedFromWindow resume here.
        handler.removeCallbacksAndMessages(null)
        updateCountdown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Stops ticking without hiding the view. The digits stay as last drawn until init or a
     * reattach restarts the loop.
     */
    fun pause() {
        handler.removeCallbacksAndMessages(null)
    }
}
