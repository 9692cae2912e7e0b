package app.ui

import androidx.compose.ui.Modifier
import app.compose.extensions.testTagModifier

/** Test tag for a composable, chained with Modifier.then(...). Uses Modifier.testTagModifier. */
object ModifierTag {
    fun of(tag: String): Modifier = Modifier.testTagModifier(tag)
}
