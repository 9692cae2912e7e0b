package app.rewards

/** The screen the rewards page shows. */
enum class CurrentScreen {
    MAIN,
    COMPLETE_PROFILE,
}
