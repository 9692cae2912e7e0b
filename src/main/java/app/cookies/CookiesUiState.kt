/*
 * Holds the cookie screen's loading flag, button status, all categories, and the current and
 * initial selections.
 */
package app.cookies

import app.telnora.SubmissionStatus
import com.norralix.android.cookiemanagement.models.CookieCategory

data class CookiesUiState(
    val isLoading: Boolean = false,
    val ctaStatus: SubmissionStatus = SubmissionStatus.READY,
    val allCategories: List<CookieCategory> = emptyList(),
    val selectedCookies: Set<CookieCategory> = emptySet(),
    val initialCookies: Set<CookieCategory> = emptySet()
)
