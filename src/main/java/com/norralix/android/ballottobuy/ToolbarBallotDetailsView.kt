/*
 * Expanded details row for one ballot draw; bind sets the inherited draw field, then fills the
 * image, brand, name, colour, size, entry date and status. Header taps go to the
 * BallotClickListener with this view, so the listener can read the draw.
 */
package com.norralix.android.ballottobuy

import app.util2.show
import app.util2.showIf
import databinding.ToolbarBallotDetailsBinding
import images.ImageLoader
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.mapping.RemoteConfig
import com.norralix.android.ballottobuy.model.BallotDraw
import callbacks.BallotClickListener
import callbacks.DetailsImageListener

class ToolbarBallotDetailsView: ToolbarBallotBaseView {

	/**
	 * Inflating with attachToParent true adds the layout as this view's child on first access.
	 */
	val binding by lazy { ToolbarBallotDetailsBinding.inflate(LayoutInflater.from(context), this, true) }

	constructor(context: Context): super(context)
	constructor(context: Context, attrs: AttributeSet): super(context, attrs)
	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr)

	fun bind(draw: BallotDraw, callback: BallotClickListener) {
		this.draw = draw

        val imageURL = NNSettingsUrl("BallotImageUrl").replace("{IMAGEID}", draw.imageCode)
        // The spinner is only shown when a load actually starts.
        if (imageURL.isNotEmpty()) {
            binding.productDetails.fragmentProductImageProgress.show()
            ImageLoader.with(binding.root.context).load(imageURL).into(binding.productDetails.fragmentProductImage, DetailsImageListener(this))
        }

		binding.productDetails.fragmentProductBrand.text = draw.brand
		binding.productDetails.fragmentProductName.text = draw.name

		binding.ballotToBuyActiveColourLabel.text = NNSettingsString("BallotToBuyHeaderListColourLabel")
		binding.ballotToBuyActiveColour.text = draw.colour
		// Colour and size rows are hidden when the draw's value is empty; the date row's
		// visibility is not changed here.
		binding.ballotToBuyActiveColourGroup.showIf { draw.colour.isNotEmpty() }
		
		binding.ballotToBuyActiveSizeLabel.text = NNSettingsString("BallotToBuyHeaderListSizeLabel")
		binding.ballotToBuyActiveSize.text = draw.size
		binding.ballotToBuyActiveSizeGroup.showIf { draw.size.isNotEmpty() }

		binding.ballotToBuyActiveDateLabel.text = NNSettingsString("BallotToBuyHeaderListDateLabel")
		binding.ballotToBuyActiveDate.text = draw.entryDate

        // Status takes two lookups: this map turns draw.status into a settings key, then
        // NNSettingsString reads that key's text; a status missing from the map uses an empty key.
        val statusMap = RemoteConfig.delegate.map("BallotToBuyHeaderListStatusMap", emptyMap<String, String>(), emptyMap(), String::class.java, String::class.java)
        binding.ballotToBuyActiveStatusLabel.text = NNSettingsString("BallotToBuyHeaderListStatusLabel")
		binding.ballotToBuyActiveStatus.text = NNSettingsString(statusMap[draw.status] ?: "")

        binding.ballotToBuyActiveHeader.setOnClickListener { callback.viewClicked(this) }
	}

    companion object {
        const val DEFAULT_VISIBILITY = View.VISIBLE
    }
}
