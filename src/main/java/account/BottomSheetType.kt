package account

/**
 * Where the sign-in bottom sheet was opened from; it picks the tracking label and the
 * registration keys.
 */
enum class BottomSheetType {
    REWARDS,
    WISHLIST
}
