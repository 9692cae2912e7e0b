/*
 * Sizes an indicator: radius and stroke as plain floats, and padding in Compose Dp.
 */
package com.norralix.android.base.model

import androidx.compose.ui.unit.Dp

data class IndicatorDimensions(
    val indicatorRadius: Float,
    val strokeThickness: Float,
    val horizontalPadding: Dp
)
