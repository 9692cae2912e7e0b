/*
 * Shows a rotating service banner. At construction it loads a banner model from settings and keeps
 * the messages marked for the UK or for international users, depending on the session country. It
 * then cycles those messages with alternating fade-in and fade-out animations. Both animations
 * share one listener, which uses fadeInPhase to choose the next animation and bannerCounter to
 * choose the next message. The message is swapped only when a fade-in starts, while the banner is
 * transparent. With the default settings each message lasts about 5 s: 1000 ms fading in, a 3000
 * ms offset, then 1000 ms fading out.
 */
package com.norralix.android.views

import app.util2.gone
import app.util2.then
import listeners.MessageClickListener
import app.util2.parseColour
import account.Session
import databinding.ScrollingBannerBinding
import app.compose.extensions.orNegative
import config.Settings
import settings.NNSettingsLong
import settings.NNSettingsString
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.norralix.android.basket.model.Message
import com.norralix.android.basket.model.ServiceBannerModel
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Locale

/**
 * This is a banner that has scrolling text
 */
@SuppressLint("RestrictedApi")
class ScrollingBannerView : ConstraintLayout {
    val binding: ScrollingBannerBinding by lazy {
        ScrollingBannerBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
    private val fadeOutAnimation = AlphaAnimation(1.0f, 0.0f)
    private var bannerCounter = initialIndex
    private val serviceBannerModel: ServiceBannerModel?
    private val ukMessages: List<Message>
    private val internationalMessages: List<Message>

    private val visibleMessages: List<Message>
    // a track whether in fade in animation phase or fade out animation phase
    private var fadeInPhase = false

    // -1 when there are no messages to show
    private val bannerIndex: Int
        get() = (visibleMessages.isNotEmpty() then { bannerCounter % visibleMessages.size }).orNegative()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        // Durations come from settings, and the fade-out start offset is how long each message
        // stays fully visible.
        fadeInAnimation.duration = NNSettingsLong("CheckoutServiceBannerFadeInDuration", 1000L)
        fadeOutAnimation.duration = NNSettingsLong("CheckoutServiceBannerFadeOutDuration", 1000L)
        fadeOutAnimation.startOffset = NNSettingsLong("CheckoutServiceBannerStartOffsetDuration", 3000L)
        serviceBannerModel =
            Settings.delegate.obj("CheckoutServiceBannersArray", "", ServiceBannerModel::class.java)
        ukMessages = serviceBannerModel?.messages?.filter { it.showForUK }.orEmpty()
        internationalMessages = serviceBannerModel?.messages?.filter { it.showForInternational }.orEmpty()
        // Locale.UK.country is "GB", and a null session country falls through to the international
        // list.
        visibleMessages = (Session.country?.countryCode == Locale.UK.country) then { ukMessages } ?: internationalMessages
        // Tests all messages rather than the filtered list, so a model whose messages match
        // neither country still reaches startRotation, which then hides the banner.
        if (serviceBannerModel?.messages.isNullOrEmpty()) {
            binding.scrollingBannerRoot.gone()
        } else {
            binding.scrollingBannerRoot.startAnimation(AlphaAnimation(1f, 0f).apply { duration = 1 })
            startRotation()
        }
    }

    fun startRotation() {

        if (visibleMessages.isEmpty()) {
            binding.scrollingBannerRoot.gone()
            return
        }
        // A single message is shown statically at index 0 with no animation, but only while
        // fadeInPhase is false.
        if (!fadeInPhase && visibleMessages.size == 1) {
            setBannerStyle(initialIndex)
            return
        }

        val animationListener = object : Animation.AnimationListener {
            override fun onAnimationRepeat(arg0: Animation) {}

            // Starts the opposite animation and then flips the flag, so fadeInPhase is false while
            // a fade-in runs and true while a fade-out runs.
            override fun onAnimationEnd(arg0: Animation) {
                val animation =
                    fadeInPhase then { fadeInAnimation }
                        ?: fadeOutAnimation
                binding.scrollingBannerRoot.startAnimation(animation)
                fadeInPhase = !fadeInPhase
            }

            override fun onAnimationStart(arg0: Animation) {
                // only change banner while in down phase (behind the scene)
                if (!fadeInPhase) {
                    val indexOfCurrentBanner = bannerIndex

                    if (indexOfCurrentBanner == -1) {
                        binding.scrollingBannerRoot.gone()
                        return
                    }
                    setBannerStyle(indexOfCurrentBanner)
                    // With three messages the counter runs 0, 1, 2, 3 and bannerIndex gives 0, 1,
                    // 2, 0.
                    bannerCounter++
                }
            }
        }

        fadeInAnimation.setAnimationListener(animationListener)
        fadeOutAnimation.setAnimationListener(animationListener)
        binding.scrollingBannerRoot.startAnimation(fadeInAnimation)

    }

    private fun setBannerStyle(index: Int) {
        val message = visibleMessages.getOrNull(index) ?: return

        binding.bannerText.text = NNSettingsString(message.messageSettingKey)
        val foregroundColour = message.textColour
        val backgroundColour = message.backgroundColour

        // Colours change only when both are non-empty; otherwise the previous message's colours
        // stay.
        if (foregroundColour.isNotEmpty() && backgroundColour.isNotEmpty()) {
            binding.bannerText.setTextColor(
                foregroundColour.parseColour()
            )
            binding.scrollingBannerRoot.setBackgroundColor(backgroundColour.parseColour())
        }
        // The click listener is replaced on every swap, so a tap refers to the message now shown.
        binding.scrollingBannerRoot.setOnClickListener(MessageClickListener(message, this))
    }

    companion object {
        //-------------------------------------------------------------------
        // Configurable properties
        //-------------------------------------------------------------------
        private const val initialIndex = 0
    }
}
