@file:JvmName("PainterKt")

package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

/**
 * Painter for a drawable looked up by its resource name (icon names come from remote config).
 * A name with no drawable paints nothing.
 */
@Composable
fun painterNamedResource(name: String): Painter {
	val context = LocalContext.current
	val id = remember(name) { context.resources.getIdentifier(name, "drawable", context.packageName) }
	return if (id != 0) painterResource(id) else ColorPainter(Color.Transparent)
}
