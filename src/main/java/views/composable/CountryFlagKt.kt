/*
 * Draws a 24dp-wide flag for a country code by looking up, at runtime, a drawable named flag_
 * followed by the lowercased code. When no such drawable exists, it falls back to flag_no_flag.
 * The image is decorative and has no content description.
 */
@file:JvmName("CountryFlagKt")

package views.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norralix.android.R

@Composable
fun CountryFlag(
	countryCode: String,
	flagPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
) {
	val context = LocalContext.current
	// For example, "DE" becomes "flag_de". The lookup is remembered per name, so recomposing with
	// the same code skips it.
	val resourceName = "flag_${countryCode.lowercase()}"
	// getIdentifier returns 0 when no drawable with that name exists
	val resourceId = remember(resourceName) {
		context.resources.getIdentifier(resourceName, "drawable", context.packageName)
	}.takeIf { it != 0 }
	val painter = resourceId?.let { painterResource(it) }
		?: painterResource(R.drawable.flag_no_flag)

	// Padding is applied before width, so the image itself stays 24dp and flagPadding is added
	// around it. For example, 4dp of horizontal padding gives 32dp overall.
	Image(
		modifier = Modifier
			.padding(flagPadding).width(24.dp),
		painter = painter,
		contentDescription = null
	)
}
