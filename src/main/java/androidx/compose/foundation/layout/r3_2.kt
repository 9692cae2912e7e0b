/*
 * Builds window insets: fixed dp insets from four sides, a shared all-zero instance, and
 * combinators for exclusion and union.
 */
@file:JvmName("r3_2")

package androidx.compose.foundation.layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@JvmField
internal val a: FixedIntInsets = FixedIntInsets(0, 0, 0, 0)

fun WindowInsets(
    left: Dp = 0.dp,
    top: Dp = 0.dp,
    right: Dp = 0.dp,
    bottom: Dp = 0.dp
): WindowInsets = FixedDpInsets(left, top, right, bottom)

/**
 * Returns the one shared zero instance a rather than allocating new insets on each call.
 */
fun WindowInsets(): WindowInsets = a

fun WindowInsets.exclude(other: WindowInsets): WindowInsets =
    ExcludeInsets(this, other)

fun WindowInsets.union(other: WindowInsets): WindowInsets =
    UnionInsets(this, other)
