@file:JvmName("TestTagKt")

package app.compose.extensions

import androidx.compose.ui.Modifier

/** Test tag hook for Compose views; currently returns the modifier unchanged. */
fun Modifier.testTagModifier(testTag: String): Modifier =
    this

/**
 * Also returns the receiver unchanged, so no surface tag is applied.
 */
fun Modifier.testTagSurfaceModifier(): Modifier =
    this

/** Function form of [testTagModifier] for callers that pass the modifier in. */
@JvmName("testTagModifierOf")
fun testTagModifier(modifier: Modifier, tag: String): Modifier =
    modifier.testTagModifier(tag)
