package com.norralix.android.shop.productdetails.views

import databinding.CtaSelectorBinding
import initializers.CtaSelectorBindingInitializer
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Constraint Layout view for the PDP CTA Component
 */
class PdpCtaSelector : ConstraintLayout {

    /**
     * Built on first access, which the init block below makes during construction.
     */
    private val binding: CtaSelectorBinding by lazy(CtaSelectorBindingInitializer(this))

    init {
        binding
    }

    /**
     * There is no context-only constructor; code that creates this view must pass attrs, null if
     * none.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

}
