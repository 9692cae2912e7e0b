package app.ui.modifiers

import androidx.compose.ui.Modifier
import app.compose.extensions.testTagModifier

/**
 * Tags this modifier for tests through Modifier.testTagModifier. [composableName] names the
 * calling composable; [testTag] is the tag, and when empty the composable name is used.
 */
fun Modifier.withTestTag(composableName: String, testTag: String = ""): Modifier =
    testTagModifier(testTag.ifEmpty { composableName })
