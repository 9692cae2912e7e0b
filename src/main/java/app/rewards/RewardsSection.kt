package app.rewards

/** A section of the rewards page that can be scrolled to. */
enum class RewardsSection {
    BENEFITS,
    FAQS,
}
