package com.norralix.android.tracking.model

/**
 * The analytics libraries this application uses, each with its identifier.
 */
sealed class AnalyticsLibrary(val identifier: String) {
	/**
	 * Identifiers are lower case, except Tracking, which is capitalised as written.
	 */
	data object AppsFlyer	: AnalyticsLibrary("appsflyer")
	data object Crashlytics	: AnalyticsLibrary("crashlytics")
	data object Morelytics	: AnalyticsLibrary("morelytics")
	data object NewRelic	: AnalyticsLibrary("newrelic")
	data object Tealium		: AnalyticsLibrary("tealium")
	data object Tracking	: AnalyticsLibrary("Tracking")
}
