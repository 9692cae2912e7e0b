package app.rewards

/** The user's standing on the rewards page. */
enum class RewardsStatus {
    SIGNED_OUT,
    NON_MEMBER,
    MEMBER,
}
