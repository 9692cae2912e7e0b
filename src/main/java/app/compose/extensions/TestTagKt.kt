@file:JvmName("TestTagKt")

package app.compose.extensions

import androidx.compose.ui.Modifier

/** Test tag hook for Compose views; currently returns the modifier unchanged. */
fun Modifier.testTagModifier(tag: String): Modifier =
    this

/**
 * Also returns the receiver unchanged, so no surface tag is applied.
 */
fun Modifier.testTagSurfaceModifier(): Modifier =
    this
