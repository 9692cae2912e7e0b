/*
 * Chooses which analytics event ProfileViewModel.track sends.
 */
package com.norralix.android.profile

sealed class TrackingType {
    data class RowClick(val rowType: RowType): TrackingType()
    data object PageView: TrackingType()
    data object QRCodeBottomSheet: TrackingType()
}
