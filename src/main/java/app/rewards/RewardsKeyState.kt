package app.rewards

/**
 * Which sheet opens when the rewards page loads: WELCOME on a first tier, TIER after an upgrade.
 */
enum class RewardsKeyState {
    WELCOME,
    TIER,
}
