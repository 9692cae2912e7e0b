/*
 * Exposes the app's text styles under more names: getter-style functions and capitalised
 * properties on Typography each return the style of the lower-case name they wrap, and mText12 is
 * built from mText16. Because the file's JVM class is named TypographyGettersKt, Java sees all of
 * these as static methods of that class.
 */
@file:JvmName("TypographyGettersKt")

package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** Getter-style and capitalised names for the text styles declared in AppTypography.kt. */

fun getTypography(): Typography = typography

@Composable
fun Typography.getDinNextMedium16(): TextStyle = dinNextMedium16

@Composable
fun Typography.getDinNextRegular12(): TextStyle = dinNextRegular12

@Composable
fun Typography.getDinNextRegular16(): TextStyle = dinNextRegular16

@Composable
fun Typography.getLTextBold18(): TextStyle = lTextBold18

@Composable
fun Typography.getMText16(): TextStyle = mText16

@Composable
fun Typography.getMText40(): TextStyle = mText40

@Composable
fun Typography.getSText14(): TextStyle = sText14

@Composable
fun Typography.getSText32(): TextStyle = sText32

@Composable
fun Typography.getStandardTextFieldErrorText(): TextStyle = standardTextFieldErrorText

@Composable
fun Typography.getXsDisplay16(): TextStyle = xsDisplay16

/**
 * The Style suffix on the JVM getter name matters where a getter function of the same name exists
 * above (DinNextMedium16, SText14, XsDisplay16, DinNextRegular16). Without it, the property and
 * the function would compile to one static method signature and clash.
 */
@get:JvmName("getDinNextMedium14Style")
val Typography.DinNextMedium14: TextStyle
	@Composable get() = dinNextMedium14

@get:JvmName("getDinNextMedium16Style")
val Typography.DinNextMedium16: TextStyle
	@Composable get() = dinNextMedium16

@get:JvmName("getLText18Style")
val Typography.LText18: TextStyle
	@Composable get() = lText18

@get:JvmName("getSText14Style")
val Typography.SText14: TextStyle
	@Composable get() = sText14

@get:JvmName("getXsDisplay16Style")
val Typography.XsDisplay16: TextStyle
	@Composable get() = xsDisplay16

@get:JvmName("getAvalonDemi16Style")
val Typography.AvalonDemi16: TextStyle
	@Composable get() = avalonDemi16

@get:JvmName("getDinNextRegular14Style")
val Typography.DinNextRegular14: TextStyle
	@Composable get() = dinNextRegular14

@get:JvmName("getDinNextRegular16Style")
val Typography.DinNextRegular16: TextStyle
	@Composable get() = dinNextRegular16

/** The m-size regular text at 12sp, like xsText12. */
val Typography.mText12: TextStyle
	/**
	 * Only size and line height are replaced, so every other attribute comes from mText16. 18sp
	 * over 12sp gives a line height 1.5 times the font size.
	 */
	@Composable get() = mText16.copy(
		fontSize = 12.sp,
		lineHeight = 18.sp
	)
