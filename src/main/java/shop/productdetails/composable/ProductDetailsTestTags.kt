package shop.productdetails.composable

import androidx.compose.ui.Modifier
import app.compose.extensions.testTagModifier

/**
 * Starting modifier for a PDP composable: carries [testTag] (through Modifier.testTagModifier).
 * [composableName] names the calling composable.
 */
internal fun createModifier(composableName: String, testTag: String): Modifier =
    Modifier.testTagModifier(testTag)

/** Adds the PDP test tag [testTag] to this modifier. */
internal fun Modifier.defaultTestTag(testTag: String): Modifier =
    testTagModifier(testTag)
