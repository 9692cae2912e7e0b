/*
 * Builds a LinearLayout for Ballot To Buy information whose children come from the
 * ViewBallotInfoBinding layout, inflated into this view.
 */
package com.norralix.android.shop.productdetails.ballottobuy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import databinding.ViewBallotInfoBinding

/** ----------------------------------------------------------------------------------------------------
 *  Displays Ballot To Buy information.
 *
 * ---------------------------------------------------------------------------------------------------- */
class BallotInfoView : LinearLayout {

    /**
     * Constructor for creating the view from code.
     */
    constructor(context: Context) : super(context)

    /**
     * Constructor used when the view is inflated from XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Constructor that also applies a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Because of lazy, the layout is inflated and attached to this view only on the first read of
     * binding, not during construction.
     */
    private val binding: ViewBallotInfoBinding by lazy { ViewBallotInfoBinding.inflate(LayoutInflater.from(context), this) }
}
