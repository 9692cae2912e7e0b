package app.telnora

/**
 * Whether passes can be added to Google Wallet: UNKNOWN until the availability check answers,
 * AVAILABLE when it does with status 0.
 */
enum class WalletAvailability {
    UNKNOWN,
    AVAILABLE
}
