package swipe

/**
 * Configuration for asking the user to confirm a swipe-to-delete before
 * invoking [SwipeToDeleteItem]'s deletion logic.
 *
 * The four [String] fields hold setting keys (rendered via `rememberSettingString`),
 * not translated labels.
 *
 * @property titleSetting setting key for the alert title
 * @property messageSetting setting key for the alert body message
 * @property positiveButtonSetting setting key for the confirm button label
 * @property negativeButtonSetting setting key for the cancel button label
 */
data class SwipeToDeleteConfirmationConfig(
    val titleSetting: String,
    val messageSetting: String,
    val positiveButtonSetting: String,
    val negativeButtonSetting: String,
)
