/*
 * Holds one diagnostic row's title, subtitle, row type, and the setting keys for its click and
 * long-click labels.
 */
package settings.ui

import com.norralix.android.settings.RowDataType

data class DiagnosticItem(
    val clickLabelSettingKey: String,
    val longClickLabelSettingKey: String,
    val rowDataType: RowDataType,
    val subtitle: String,
    val title: String,
)
