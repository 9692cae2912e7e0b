package app.actions

/**
 * UI state for the Communication Preferences screen.
 */
data class CommunicationPreferencesUiState(
    val isLoading: Boolean = true,
    val isLoggedIn: Boolean = false,
    val pushNotificationOptedIn: Boolean = false,
    val pushStockNotificationOptedIn: Boolean? = null,
    val emailNotificationOptedIn: Boolean = false,
    val error: String? = null,
)
