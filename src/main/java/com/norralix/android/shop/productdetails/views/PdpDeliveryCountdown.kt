/*
 * A ConstraintLayout subclass that builds its DeliveryCountdownBinding during construction instead
 * of on first use. The init block reads the lazy binding property to force that build. The init
 * block runs as part of either constructor, right after the ConstraintLayout super call, so every
 * instance has its binding ready once construction returns.
 */
package com.norralix.android.shop.productdetails.views

import databinding.DeliveryCountdownBinding
import initializers.DeliveryCountdownBindingInitializer
import settings.NNSettingsString
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class PdpDeliveryCountdown : ConstraintLayout {

    /**
     * This property must stay above the init block. Kotlin runs property initializers and init
     * blocks in source order, so the lazy delegate has to exist before init reads binding.
     */
    private val binding: DeliveryCountdownBinding by lazy(DeliveryCountdownBindingInitializer(this))

    /**
     * There is no Context-only constructor, so the view can be created only with an AttributeSet
     * argument, which may be null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs for both constructors, after the super call. The lazy binding is built here.
     */
    init {
        binding
        // Settings lookups whose results are not used
        NNSettingsString("CountdownTimerCountdownLabelText")
        NNSettingsString("ProductDetailsCountdownMultipleHourFormat")
        NNSettingsString("ProductDetailsCountdownSingleHourFormat")
        NNSettingsString("ProductDetailsCountdownMultipleMinuteFormat")
        NNSettingsString("ProductDetailsCountdownSingleMinuteFormat")
        NNSettingsString("ProductDetailsCountdownMultipleSecondFormat")
        NNSettingsString("ProductDetailsCountdownSingleSecondFormat")
        NNSettingsString("ProductDetailsCountdownHoursMinutesFormat")
        NNSettingsString("ProductDetailsCountdownMinutesSecondsFormat")
        NNSettingsString("ProductDetailsCountdownSecondsFormat")
    }

}
