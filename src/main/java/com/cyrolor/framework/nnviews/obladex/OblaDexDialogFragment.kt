/*
 * Shows a full-screen dialog whose WebView loads the page's URL, or else its inline HTML, and
 * closes itself when the page's end date passes. onViewCreated registers with the default
 * EventBus, sets up the WebView, starts the load and arms the expiry timer. onDestroyView undoes
 * this. Background events clear the timer and foreground events re-arm it. Links that
 * SFActionManager recognises run as actions on the activity and close the dialog instead of
 * navigating.
 */
package com.cyrolor.framework.nnviews.obladex

import com.norralix.android.R
import actions2.SFActionManager
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.cyrolor.framework.nnviews.obladex.model.OblaDex
import app.fragment.FragmentArgumentDelegate
import app.obladex.OblaDexManager
import app.util2.gone
import app.util2.orFalse
import app.util2.runAction
import app.util2.show
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.webview2.configure
import session.AppLifecycleTracker

open class OblaDexDialogFragment : DialogFragment() {

	companion object

	var page: OblaDex by FragmentArgumentDelegate()

	/**
	 * The shown code posts only the expiry callback here, so cancelScheduledExpiry can clear
	 * everything with a null token.
	 */
	private val handler = Handler(Looper.getMainLooper())

	var webView: WebView? = null
		private set

	/**
	 * Built lazily on first use in onViewCreated; open so a subclass can supply its own client.
	 */
	open val webClient: WebViewClient by lazy {
		object : WebViewClient() {

			override fun onPageFinished(view: WebView?, url: String?) {
				super.onPageFinished(view, url)
				// Runs on every finished load, including later in-page navigations, not only the
				// first.
				page.markAsSeen()
				progress?.gone()
			}

			override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
				super.onPageStarted(view, url, favicon)
				progress?.show()
			}

			/**
			 * Returning true stops the WebView from loading an action URL; other URLs get default
			 * handling.
			 */
			override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
				return when {
					SFActionManager.isAction(url) -> {
						activity?.runAction(url)
						dismissAllowingStateLoss()
						true
					}
					else -> super.shouldOverrideUrlLoading(view, url)
				}
			}
		}
	}

	var progress: View? = null
		private set

	/**
	 * postAtTime counts in uptime, so the end date is converted first; an already expired page
	 * closes at once.
	 */
	fun scheduleExpiry() {
		if(page.hasExpired) dismissAllowingStateLoss()
		else handler.postAtTime({
			dismissAllowingStateLoss()
		}, OblaDexManager.upTimeForHandler(page.endDate))
	}

	/**
	 * onCancel and onDismiss pass true so dismiss is not requested twice; the background path
	 * passes false, which closes a non-dismissible page whose timer was just cleared.
	 */
	fun cancelScheduledExpiry(alreadyDismissing: Boolean) {
		handler.removeCallbacksAndMessages(null)
		if (!page.isDismissible && !alreadyDismissing) dismissAllowingStateLoss()
	}

	@Subscribe fun onAppEnteredBackground(event: AppLifecycleTracker.EmptyEvent) {
		cancelScheduledExpiry(false)
	}

	@Subscribe fun onAppEnteredForeground(event: AppLifecycleTracker.ForegroundEvent) {
		scheduleExpiry()
	}

	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)
		cancelScheduledExpiry(true)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Back first walks the WebView history and closes the dialog only when the page is
		// dismissible.
		return object : Dialog(requireContext(), android.R.style.Theme_NoTitleBar_Fullscreen) {
			override fun onBackPressed() {
				if (this@OblaDexDialogFragment.webView?.canGoBack().orFalse()) this@OblaDexDialogFragment.webView?.goBack()
				else if (this@OblaDexDialogFragment.page.isDismissible) super.onBackPressed()
			}
		}.apply {
			setCancelable(page.isDismissible)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = inflater.inflate(R.layout.fragment_page_takeover, container, false)

	override fun onDestroyView() {
		super.onDestroyView()

		EventBus.getDefault().unregister(this)

		webView?.destroy()
		webView = null
		progress = null
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		cancelScheduledExpiry(true)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// An expired page is dismissed before registering for events or loading anything.
		if(page.hasExpired) return dismissAllowingStateLoss()

		EventBus.getDefault().register(this)

		progress = view.findViewById<View>(R.id.null_progress)
		val webView = view.findViewById<WebView>(R.id.page_web_view)

		webView.webViewClient = webClient
		webView.configure("OblaDexWebViewConfig")

		val url = page.url
		if(url != null) webView.loadUrl(url) else {
			// With neither url nor html, the dialog is dismissed before webView is stored or the
			// timer is armed.
			val data = page.html?.toByteArray(Charsets.UTF_8)?.let { Base64.encodeToString(it, Base64.NO_PADDING) } ?: return dismissAllowingStateLoss()
			webView.loadData(data, "text/html", "base64")
		}

		this.webView = webView

		scheduleExpiry()
	}
}
