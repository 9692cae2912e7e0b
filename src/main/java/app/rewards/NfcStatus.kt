package app.rewards

/** The device's NFC state, read before a check-in. */
enum class NfcStatus {
    ENABLED,
    DISABLED,
    UNAVAILABLE,
}
