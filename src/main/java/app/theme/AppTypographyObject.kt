/*
 * Exposes the app typography's text styles as members of one object, so Java and Kotlin callers
 * can reach them by name. The properties read app.theme.typography each time they are accessed,
 * while the get functions read the Typography they are passed. Styles with a @Composable getter
 * can only be read during composition; typography and h1 to h3 can be read anywhere.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Object access to the app typography and its text styles, for callers that name AppTypography
 * (or import it as Typography/AppTheme). Each style reads the top-level extension in AppTypography.kt.
 */
object AppTypography {

	@JvmStatic
	val typography: Typography
		get() = app.theme.typography

	val h1: TextStyle
		get() = app.theme.typography.h1

	val h2: TextStyle
		get() = app.theme.typography.h2

	val h3: TextStyle
		get() = app.theme.typography.h3

	@JvmStatic
	val avalonBook14: TextStyle
		@Composable get() = app.theme.typography.avalonBook14

	@JvmStatic
	val avalonDemi: TextStyle
		@Composable get() = app.theme.typography.avalonDemi

	@JvmStatic
	val avalonDemi16: TextStyle
		@Composable get() = app.theme.typography.avalonDemi16

	@JvmStatic
	val avalonDemi18: TextStyle
		@Composable get() = app.theme.typography.avalonDemi18

	@JvmStatic
	val dinNextMedium14: TextStyle
		@Composable get() = app.theme.typography.dinNextMedium14

	@JvmStatic
	val dinNextMedium16: TextStyle
		@Composable get() = app.theme.typography.dinNextMedium16

	@JvmStatic
	val dinNextRegular14: TextStyle
		@Composable get() = app.theme.typography.dinNextRegular14

	@JvmStatic
	val dinNextRegular16: TextStyle
		@Composable get() = app.theme.typography.dinNextRegular16

	@JvmStatic
	val mDisplay32: TextStyle
		@Composable get() = app.theme.typography.mDisplay32

	@JvmStatic
	val mText16: TextStyle
		@Composable get() = app.theme.typography.mText16

	@JvmStatic
	val mText40: TextStyle
		@Composable get() = app.theme.typography.mText40

	@JvmStatic
	val mTextBold16: TextStyle
		@Composable get() = app.theme.typography.mTextBold16

	@JvmStatic
	val sDisplay24: TextStyle
		@Composable get() = app.theme.typography.sDisplay24

	@JvmStatic
	val sText14: TextStyle
		@Composable get() = app.theme.typography.sText14

	@JvmStatic
	val sText32: TextStyle
		@Composable get() = app.theme.typography.sText32

	@JvmStatic
	val sTextBold14: TextStyle
		@Composable get() = app.theme.typography.sTextBold14

	@JvmStatic
	val xsDisplay16: TextStyle
		@Composable get() = app.theme.typography.xsDisplay16

	@JvmStatic
	val xxsDisplay14: TextStyle
		@Composable get() = app.theme.typography.xxsDisplay14

	@get:JvmName("getAvalonDemi16Style")
	val AvalonDemi16: TextStyle
		@Composable get() = app.theme.typography.avalonDemi16

	@get:JvmName("getDinNextRegular14Style")
	val DinNextRegular14: TextStyle
		@Composable get() = app.theme.typography.dinNextRegular14

	@get:JvmName("getDinNextRegular16Style")
	val DinNextRegular16: TextStyle
		@Composable get() = app.theme.typography.dinNextRegular16

	/**
	 * The functions take the Typography explicitly, so a caller can pass another instance. Their
	 * JVM names match the property getters but take a parameter, so the signatures do not clash.
	 */
	@JvmStatic
	@Composable
	fun getAvalonDemi16(typography: Typography): TextStyle = typography.avalonDemi16

	@JvmStatic
	@Composable
	fun getDinNextMedium16(typography: Typography): TextStyle = typography.dinNextMedium16

	/**
	 * In this object, dinNextRegular12 is reachable only through this function; the same holds for
	 * lTextBold18, standardTextFieldErrorText and xlTextBold20.
	 */
	@JvmStatic
	@Composable
	fun getDinNextRegular12(typography: Typography): TextStyle = typography.dinNextRegular12

	@JvmStatic
	@Composable
	fun getDinNextRegular14(typography: Typography): TextStyle = typography.dinNextRegular14

	@JvmStatic
	@Composable
	fun getDinNextRegular16(typography: Typography): TextStyle = typography.dinNextRegular16

	@JvmStatic
	@Composable
	fun getLTextBold18(typography: Typography): TextStyle = typography.lTextBold18

	@JvmStatic
	@Composable
	fun getMDisplay32(typography: Typography): TextStyle = typography.mDisplay32

	@JvmStatic
	@Composable
	fun getMText16(typography: Typography): TextStyle = typography.mText16

	@JvmStatic
	@Composable
	fun getMText40(typography: Typography): TextStyle = typography.mText40

	@JvmStatic
	@Composable
	fun getMTextBold16(typography: Typography): TextStyle = typography.mTextBold16

	@JvmStatic
	@Composable
	fun getSText14(typography: Typography): TextStyle = typography.sText14

	@JvmStatic
	@Composable
	fun getSText32(typography: Typography): TextStyle = typography.sText32

	@JvmStatic
	@Composable
	fun getSTextBold14(typography: Typography): TextStyle = typography.sTextBold14

	@JvmStatic
	@Composable
	fun getStandardTextFieldErrorText(typography: Typography): TextStyle = typography.standardTextFieldErrorText

	@JvmStatic
	@Composable
	fun getXlTextBold20(typography: Typography): TextStyle = typography.xlTextBold20

	@JvmStatic
	@Composable
	fun getXsDisplay16(typography: Typography): TextStyle = typography.xsDisplay16

	/**
	 * xxsDisplay14 is also available as the property above, which reads app.theme.typography
	 * instead of the argument.
	 */
	@JvmStatic
	@Composable
	fun getXxsDisplay14(typography: Typography): TextStyle = typography.xxsDisplay14
}
