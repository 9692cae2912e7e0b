// Stand-in for the Haze blur library (dev.chrisbanes.haze:haze-android), which the registry does
// not serve; only the members the app calls. It draws no blur: a source marks the content that an
// effect would blur, and an effect area shows whatever is drawn over it (the app's own translucent layer).
package dev.chrisbanes.haze

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** Links the content drawn as a source with the areas that would blur it. */
class HazeState

@Composable
fun rememberHazeState(): HazeState = remember { HazeState() }

/** Marks this content as what the effects of [state] would blur. */
@Suppress("UNUSED_PARAMETER")
fun Modifier.hazeSource(state: HazeState): Modifier = this

/** The area that would show [state]'s source blurred; the stand-in leaves it as drawn. */
@Suppress("UNUSED_PARAMETER")
fun Modifier.hazeEffect(state: HazeState): Modifier = this
