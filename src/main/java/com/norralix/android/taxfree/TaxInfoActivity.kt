/*
 * Shows tax-free information as a modal pager that slides up from the bottom and slides back down
 * when closed. onCreate starts the entry animation, shows a progress bar and requests the page
 * list from a configured URL. When the response arrives, the pages are passed through
 * ContentFilterStore and the filtered pages are set as the pager's content. The pager indicator is
 * then bound to the pager, the cancel cross is wired to finish, and the progress bar is hidden. If
 * the request fails, the error is logged and the activity closes, using the same exit animation as
 * the cross.
 */
package com.norralix.android.taxfree

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import settings.NNSettingsUrl
import lib.app.core.logging.ErrorLogger
import lib.app.core.taxfree.adapters.TaxInfoPagerAdapter
import lib.framework.core.network.api.ErrorCallback
import lib.framework.core.network.api.ResponseCallback
import lib.framework.core.network.api.requests.RequestBuilder
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import app.util2.ViewVisibilityUtils
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import com.norralix.android.R
import com.norralix.android.taxfree.model.TaxInfoResponseModel
import com.norralix.android.views.AnimatedViewPager

class TaxInfoActivity : Activity() {
	
	companion object {
		const val zeroConstant = 0
	}

	/**
	 * Every way of closing, including the cross and the error path, runs this slide-down exit.
	 */
	override fun finish() {
		super.finish()
		overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom)
	}

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		
		// Slides the screen in from the bottom while the screen underneath stays in place.
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
		setContentView(R.layout.activity_tax_info)
		
		val progressBar = findViewById<ProgressBar>(R.id.tax_info_pager_spinner)
		
		ViewVisibilityUtils.show(progressBar)
		
		//Download and set the page data
		RequestBuilder.Builder(TaxInfoResponseModel::class.java).apply {
			url = NNSettingsUrl("TaxFreeInfoList")
			responseCallback = ResponseCallback<TaxInfoResponseModel> { response ->
				val viewPager = findViewById<AnimatedViewPager>(R.id.tax_info_pager)
				// Pages pass through ContentFilterStore before they reach the pager.
				viewPager.adapter = TaxInfoPagerAdapter(this@TaxInfoActivity, ContentFilterStore.getInstance().filterContent(response.pages).toMutableList())
				// The indicator is bound only after the adapter is set, so it has the page count
				// to show.
				viewPager.setAnimationEnabled(true)
				findViewById<NNPagerIndicators>(R.id.tax_info_pager_indicator).setViewPager(viewPager)
				findViewById<ImageView>(R.id.tax_info_pager_cancel_cross).setOnClickListener { finish() }
				
				// The spinner is hidden only on success; on error the activity closes instead.
				ViewVisibilityUtils.gone(progressBar)
			}
			errorCallback = ErrorCallback {
				ErrorLogger.logException(it)
				finish()
			}
		}.go()
		
	}
	
}
