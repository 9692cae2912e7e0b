/*
 * Collapsed header row for one ballot draw, showing its brand and a formatted product name, with
 * an arrow rotated to show whether its details are open. Taps on the header container go to the
 * BallotClickListener with this view.
 */
package com.norralix.android.ballottobuy

import databinding.ToolbarBallotBinding
import app.util2.orZero
import app.util2.then
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import settings.NNSettingsBool
import settings.NNSettingsString
import com.norralix.android.ballottobuy.model.BallotDraw
import callbacks.BallotClickListener

class ToolbarBallotView: ToolbarBallotBaseView {

	private val binding by lazy { ToolbarBallotBinding.inflate(LayoutInflater.from(context), this, true) }

	constructor(context: Context): super(context)
	constructor(context: Context, attrs: AttributeSet): super(context, attrs)
	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr)

	fun bind(draw: BallotDraw, callback: BallotClickListener) {
		this.draw = draw

        binding.ballotToBuyHeaderBrand.text = draw.brand

        val capitalise = NNSettingsBool("BallotToBuyHeaderListTextCapitalise")

        // productName is null unless the capitalise setting is true, so the format gets either the
        // uppercased name or the name unchanged.
        val productName = capitalise.then { draw.name.uppercase() }
        val headerText = NNSettingsString("BallotToBuyHeaderListTextFormat", mapOf("{PRODUCT_NAME}" to (productName ?: draw.name)))
        binding.ballotToBuyHeaderName.text = headerText

        binding.ballotToBuyHeaderContainer.setOnClickListener { callback.viewClicked(this) }
	}

	fun setArrow(up: Boolean) {
		// The arrow is turned round when pointing up, otherwise it rests at 0
		val targetRotation = up.then { UP_ROTATION_ANGLE }.orZero()
		// rotation sets an absolute target, so calling setArrow twice with the same value leaves
		// the arrow where it is.
		binding.ballotToBuyHeaderArrow.animate().rotation(targetRotation).start()
	}

	companion object {
		private const val UP_ROTATION_ANGLE = 180.0f
        const val DEFAULT_VISIBILITY = View.VISIBLE
    }
}
