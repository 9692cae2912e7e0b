/*
 * Shows an OblaDex page in a dialog and marks that page as seen each time its web client finishes
 * loading. The client reads page on every finished load, so page must be set first, as
 * createInstance does. The spinner calls ignore the opaque flag and the message and only toggle
 * progress.
 */
package com.norralix.android.takeover

import android.webkit.WebView
import android.webkit.WebViewClient
import com.cyrolor.framework.nnviews.obladex.OblaDexDialogFragment
import com.cyrolor.framework.nnviews.obladex.model.OblaDex
import app.util2.hide
import app.util2.runAction
import app.util2.show
import app.webview3.CheckoutWebViewClient
import app.webview3.WebViewActions

class SFOblaDexDialogFragment : OblaDexDialogFragment(), WebViewActions {

	/**
	 * Built on first use, once the fragment exists.
	 */
	override val webClient: WebViewClient by lazy { PageSeenWebViewClient(this) }

	override fun hideSpinner() { progress?.hide() }
	/**
	 * Does nothing while the fragment has no activity.
	 */
	override fun performAction(action: String?) { activity?.runAction(action) }
	override fun showSpinner(opaque: Boolean, message: String) {
		progress?.show()
	}

	/**
	 * Web client that marks the takeover page as seen once it has finished loading.
	 */
	internal class PageSeenWebViewClient(private val fragment: SFOblaDexDialogFragment) : CheckoutWebViewClient(fragment) {

		override fun onPageFinished(view: WebView?, url: String?) {
			super.onPageFinished(view, url)
			// Runs after the superclass handling, on every finished load.
			fragment.page.markAsSeen()
		}
	}

	companion object {

		/**
		 * Sets page before the fragment is returned.
		 */
		fun createInstance(page: OblaDex): SFOblaDexDialogFragment = SFOblaDexDialogFragment().also { it.page = page }
	}
}
