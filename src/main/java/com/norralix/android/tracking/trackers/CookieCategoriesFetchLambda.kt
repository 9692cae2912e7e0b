/*
 * Private suspend wrapper delegating cookie-category fetching to CookieManager2.
 */
package com.norralix.android.tracking.trackers

import app.cookies.CookieManager2

private suspend fun fetchCookieCategories() {
  CookieManager2.fetchCookieCategories()
}
