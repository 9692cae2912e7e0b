package toolbar

/**
 * Where a row sits in its drawer section; decides which corners are rounded and whether a divider
 * is drawn under it.
 */
enum class DrawerRowPosition {
    FIRST,
    LAST,
    SINGLE,
    OTHER
}
