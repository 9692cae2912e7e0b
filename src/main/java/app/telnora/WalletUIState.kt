/*
 * Holds one immutable snapshot of the wallet screen's state, with empty defaults.
 */
package app.telnora

data class WalletUiState(
    val loading: Boolean = false,
    val firstName: String = "",
    val lastName: String = "",
    val username: String = "",
    val state: WalletAvailability = WalletAvailability.UNKNOWN
)
