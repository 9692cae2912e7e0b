package com.norralix.android.settings

/**
 * The kind of a diagnostics row; rows name theirs as a string (dataType). titleDefaultSetting is the
 * title's settings key when the row names none.
 */
enum class RowDataType(val titleDefaultSetting: String) {
    ENVIRONMENT("SettingsEnvironmentTitle"),
    IDS("SettingsIDsTitle"),
    LAST_UPDATED("SettingsLastUpdatedTitle"),
    VERSION("SettingsVersionTitle"),
    QA("SettingsQATitle");

    companion object {
        /** The type named by an upper-case dataType, or null for a name that is not known. */
        fun getType(type: String): RowDataType? = entries.firstOrNull { it.name == type }
    }
}
