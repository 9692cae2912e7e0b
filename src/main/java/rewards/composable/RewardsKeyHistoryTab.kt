package rewards.composable

/** The key history sheet's pager tabs; index is the tab's page in the pager. */
enum class RewardsKeyHistoryTab(val index: Int) {
    CURRENT(0),
    PREVIOUS(1);

    companion object {
        /** The tab shown on page [index]; a page past the last tab gives the last tab. */
        fun getTabType(index: Int): RewardsKeyHistoryTab = entries.firstOrNull { it.index == index } ?: entries.last()
    }
}
