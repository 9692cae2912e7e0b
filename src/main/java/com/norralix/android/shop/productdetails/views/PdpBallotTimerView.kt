/*
 * Shows a countdown in days, hours and minutes to expiryTime, which is held in epoch seconds
 * because it is compared with the current time converted to seconds. Attaching to a window starts
 * a refresh that reschedules itself every second, and detaching cancels it. When time runs out,
 * the view hides itself, notifies the ExpiryListener and stops rescheduling.
 */
package com.norralix.android.shop.productdetails.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.util2.layoutInflater
import app.util2.gone

import com.norralix.android.R
import com.norralix.android.views.SFTextView

import java.util.concurrent.TimeUnit

class PdpBallotTimerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var expiryListener: ExpiryListener? = null
    var expiryTime: Long = 0

    private val remainingTime get() = expiryTime - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    /**
     * Uses the looper of the thread that builds the view; onDetachedFromWindow clears every
     * pending callback on it.
     */
    private val handler = Handler()

    fun refreshCountdown() {
        // With the default expiryTime of 0 this is true at once, so an unset timer hides itself
        // and notifies the listener as soon as it attaches.
        if (remainingTime < 0) {
            this@PdpBallotTimerView.gone()
            expiryListener?.updateWhenExpired()
            return
        }

        val timeLeft = remainingTime
        // Seconds are dropped: 90061 seconds gives 1 day, 1 hour and 1 minute, shown as 01, 01,
        // 01, and more than 99 days prints three digits.
        val timeLeftDays = timeLeft / 86400
        val timeLeftHours = (timeLeft / 3600) % 24
        val timeLeftMinutes = (timeLeft / 60) % 60

        val formattedDays = String.format("%02d", timeLeftDays)
        val formattedHours = String.format("%02d", timeLeftHours)
        val formattedMinutes = String.format("%02d", timeLeftMinutes)

        findViewById<SFTextView>(R.id.ballot_timer_days_text).text = formattedDays
        findViewById<SFTextView>(R.id.ballot_timer_hours_text).text = formattedHours
        findViewById<SFTextView>(R.id.ballot_timer_minutes_text).text = formattedMinutes
        handler.postDelayed({ refreshCountdown() }, 1_000)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshCountdown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    interface ExpiryListener {
        fun updateWhenExpired()
    }

    init {
        layoutInflater().inflate(R.layout.view_ballot_timer, this, true)

        val set = ConstraintSet()
        set.clone(findViewById<ConstraintLayout>(R.id.ballot_timer_layout))

        var paint = findViewById<SFTextView>(R.id.ballot_timer_days_text).paint
        // Each field is fixed to the width of two digits, and all three are measured with the days
        // field's paint.
        set.constrainWidth(R.id.ballot_timer_days_text, paint.measureText("44").toInt())
        paint = findViewById<SFTextView>(R.id.ballot_timer_days_text).paint
        set.constrainWidth(R.id.ballot_timer_hours_text, paint.measureText("44").toInt())
        paint = findViewById<SFTextView>(R.id.ballot_timer_days_text).paint
        set.constrainWidth(R.id.ballot_timer_minutes_text, paint.measureText("44").toInt())

        set.applyTo(findViewById(R.id.ballot_timer_layout))

        // Starts hidden; nothing in this class makes it visible.
        this.gone()
    }
}
